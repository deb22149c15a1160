package com.calvito.calvito.ModelService.LupaPassword;

public class LupaPassword {
}
