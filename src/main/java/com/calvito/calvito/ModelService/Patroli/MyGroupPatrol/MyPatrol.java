package com.calvito.calvito.ModelService.Patroli.MyGroupPatrol;

public class MyPatrol {
}
