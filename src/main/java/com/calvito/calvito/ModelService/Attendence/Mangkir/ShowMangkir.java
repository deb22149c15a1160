package com.calvito.calvito.ModelService.Attendence.Mangkir;

public class ShowMangkir {
}
