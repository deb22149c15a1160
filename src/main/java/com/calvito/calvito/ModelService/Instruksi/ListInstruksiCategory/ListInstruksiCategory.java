package com.calvito.calvito.ModelService.Instruksi.ListInstruksiCategory;

public class ListInstruksiCategory {
}
