package com.calvito.calvito.ModelService.Patroli.DutyList;

public class DutyList {
}
