package com.calvito.calvito.Panic.Activity;

import com.calvito.calvito.ModelService.Panic.MyGroupPanic.Panic;

/**
 * A finished panic of my group with its report, handed over by the group list or a notification.
 */
public class DetailListPanicGroup extends DetailListPanic {

    /**
     * Only the source of the panic differs. The layout and display come from DetailListPanic.
     */
    @Override
    protected Panic panic() {
        return ListSignalPanicGroupRedesign.myPanic;
    }
}
