package com.calvito.calvito.ModelService.Permission.Approval.Decline;

public class Decline {
}
