package com.calvito.calvito.ModelService.Eletter.createEletter;

public class createEletter {
}
