package com.calvito.calvito.Patroli.Activity;

import com.calvito.calvito.ModelService.Patroli.MyGroupPatrol.CheckedTime_;

/**
 * Read-only view of one guard check of a group member (MenuPatroli.checkedTime), opened by the
 * leader from DetailListJagaDandru.
 */
public class DetailInfoZonaDanruGuard extends DetailInfoZonaGuard {

    /**
     * Reads the group check type from MyGroupPatrol instead of the own-check type. The layout and
     * show() are shared.
     */
    @Override
    protected void showCheck() {
        CheckedTime_ c = MenuPatroli.checkedTime;
        show(c.getZoneCheckedAt(), c.getSubject(), c.getMessage(), c.getLatitude(), c.getLongitude(), c.getFeedbacks());
    }
}
