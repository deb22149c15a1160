package com.calvito.calvito.ModelService.Attendence.ShowQR;

public class ShowQR {
}
