package com.calvito.calvito.ModelService.Report.ListReport;

public class Success {
}
