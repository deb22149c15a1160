package com.calvito.calvito.ModelService.Permission.Approval.Approve;

public class Approve {
}
