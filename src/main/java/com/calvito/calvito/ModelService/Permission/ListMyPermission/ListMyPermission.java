package com.calvito.calvito.ModelService.Permission.ListMyPermission;

public class ListMyPermission {
}
