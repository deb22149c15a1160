package com.calvito.calvito.ModelService.ForgotPassword;

public class ForgotPassword {
}
