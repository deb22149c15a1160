package com.calvito.calvito.ModelService.Patroli.NotifPatrol;

public class PatrolBean {
}
