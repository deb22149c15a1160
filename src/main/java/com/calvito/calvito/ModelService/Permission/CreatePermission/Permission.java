package com.calvito.calvito.ModelService.Permission.CreatePermission;

/**
 * EventBus event posted after a permission request was created, so that the list reloads.
 */
public class Permission {
}
