package com.calvito.calvito.ModelService.Patroli.PatrolScanQR;

public class Zone {
}
