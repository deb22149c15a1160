package com.calvito.calvito.ModelService.Instruksi.Feedback;

public class InstructionPersonnelSuccess {
}
