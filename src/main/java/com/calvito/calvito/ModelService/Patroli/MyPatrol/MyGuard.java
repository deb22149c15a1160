package com.calvito.calvito.ModelService.Patroli.MyPatrol;

public class MyGuard {
}
