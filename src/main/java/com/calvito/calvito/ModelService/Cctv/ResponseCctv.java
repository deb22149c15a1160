package com.calvito.calvito.ModelService.Cctv;

public class ResponseCctv {
}
