package com.calvito.calvito.ModelService.Instruksi.InstructionById;

import com.calvito.calvito.ModelService.Instruksi.ListInstruksi.InstructionFeedBack;

/**
 * A recipient's feedback as api/get_instruction_by_id returns it; same fields as
 * InstructionFeedBack, so the feedback list adapter shows it directly.
 */
public class FeedbacksBean extends InstructionFeedBack {
}
