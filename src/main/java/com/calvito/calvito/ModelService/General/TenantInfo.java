package com.calvito.calvito.ModelService.General;

import com.calvito.calvito.ModelService.LoginService.Tenant;

/** The success object of api/tenant_info: the signed-in user's tenant, as in the sign-in response. */
public class TenantInfo extends Tenant {
}
