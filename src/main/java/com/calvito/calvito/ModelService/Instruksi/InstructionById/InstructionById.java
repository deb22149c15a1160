package com.calvito.calvito.ModelService.Instruksi.InstructionById;

public class InstructionById {
}
