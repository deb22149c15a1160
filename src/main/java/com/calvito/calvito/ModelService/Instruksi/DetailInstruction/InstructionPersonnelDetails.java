package com.calvito.calvito.ModelService.Instruksi.DetailInstruction;

import com.calvito.calvito.ModelService.Instruksi.InstructionById.InstructionPersonnelDetailsBean;

/**
 * A recipient entry inside an Instruction; the same record as InstructionPersonnelDetailsBean.
 */
public class InstructionPersonnelDetails extends InstructionPersonnelDetailsBean {
}
