package com.calvito.calvito.ModelService.Instruksi.DetailInstruction;

public class DetailInstruction {
}
