package com.calvito.calvito.ModelService.LoginService;

public class Personnel {
}
