package com.calvito.calvito.ModelService.Attendence.AttendenceService;

public class Group {
}
