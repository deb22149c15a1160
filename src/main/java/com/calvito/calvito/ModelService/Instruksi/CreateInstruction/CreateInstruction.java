package com.calvito.calvito.ModelService.Instruksi.CreateInstruction;

public class CreateInstruction {
}
