package com.calvito.calvito.ModelService.Regu.ListRegu;

public class ListRegu {
}
