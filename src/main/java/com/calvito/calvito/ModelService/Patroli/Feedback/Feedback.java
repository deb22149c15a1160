package com.calvito.calvito.ModelService.Patroli.Feedback;

public class Feedback {
}
