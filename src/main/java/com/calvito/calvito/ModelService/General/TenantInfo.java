package com.calvito.calvito.ModelService.General;

public class TenantInfo {
}
