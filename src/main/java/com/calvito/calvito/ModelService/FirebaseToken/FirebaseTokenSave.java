package com.calvito.calvito.ModelService.FirebaseToken;

public class FirebaseTokenSave {
}
