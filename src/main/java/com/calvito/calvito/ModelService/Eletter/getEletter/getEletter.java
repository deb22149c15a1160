package com.calvito.calvito.ModelService.Eletter.getEletter;

public class getEletter {
}
