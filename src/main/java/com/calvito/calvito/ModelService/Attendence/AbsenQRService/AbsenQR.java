package com.calvito.calvito.ModelService.Attendence.AbsenQRService;

public class AbsenQR {
}
