package com.calvito.calvito.ModelService.Panic.HavePanic;

public class HavePanic {
}
