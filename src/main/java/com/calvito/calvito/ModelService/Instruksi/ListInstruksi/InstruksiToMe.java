package com.calvito.calvito.ModelService.Instruksi.ListInstruksi;

public class InstruksiToMe {
}
