package com.calvito.calvito.ModelService.Instruksi.ProceedInstruction;

public class ProceedInstruction {
}
