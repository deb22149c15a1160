package com.calvito.calvito.ModelService.Panic.SendPanic;

public class SendPanic {
}
