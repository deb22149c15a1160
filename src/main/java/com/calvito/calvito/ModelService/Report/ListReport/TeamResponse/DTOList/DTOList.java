package com.calvito.calvito.ModelService.Report.ListReport.TeamResponse.DTOList;

public class DTOList<T> {
}
