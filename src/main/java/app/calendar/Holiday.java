package app.calendar;

/**
 * One holiday of the school calendar.
 */
public class Holiday {
    public String name, date;
}
