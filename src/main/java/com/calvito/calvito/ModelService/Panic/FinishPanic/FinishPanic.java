package com.calvito.calvito.ModelService.Panic.FinishPanic;

public class FinishPanic {
}
