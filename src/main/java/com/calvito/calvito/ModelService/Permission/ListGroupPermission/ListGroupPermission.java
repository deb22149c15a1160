package com.calvito.calvito.ModelService.Permission.ListGroupPermission;

public class ListGroupPermission {
}
