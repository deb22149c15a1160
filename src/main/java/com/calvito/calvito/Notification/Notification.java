package com.calvito.calvito.Notification;

public class Notification {
}
