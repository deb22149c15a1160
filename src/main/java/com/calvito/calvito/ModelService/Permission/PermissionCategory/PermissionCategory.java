package com.calvito.calvito.ModelService.Permission.PermissionCategory;

public class PermissionCategory {
}
