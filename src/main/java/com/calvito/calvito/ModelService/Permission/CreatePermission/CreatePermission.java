package com.calvito.calvito.ModelService.Permission.CreatePermission;

public class CreatePermission {
}
