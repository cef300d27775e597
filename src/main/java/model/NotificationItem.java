package model;

/**
 * One notice of the session's notification_array, shown as a page of the dashboard's carousel.
 */
public class NotificationItem {
    public String title, message, date;
}
