package com.calvito.calvito.ModelService.Panic.MyGroupPanic;

public class MyGroupPanic {
}
