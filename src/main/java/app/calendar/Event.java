package app.calendar;

/**
 * One event of the school calendar.
 */
public class Event {
    public String name, date;
}
