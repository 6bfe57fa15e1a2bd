// Stand-in for CalendarView's day type (not served): one day of the month grid.
package com.haibin.calendarview;

public class Calendar {
    public final int year;
    public final int month;
    public final int day;
    public final boolean currentMonth;
    public final boolean currentDay;

    public Calendar(int year, int month, int day, boolean currentMonth, boolean currentDay) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.currentMonth = currentMonth;
        this.currentDay = currentDay;
    }

    /** Year. */
    public int getYear() {
        return year;
    }

    /** Month, 1 to 12. */
    public int getMonth() {
        return month;
    }

    /** Day of the month. */
    public int getDay() {
        return day;
    }

    /** Whether the day belongs to the month shown. */
    public boolean isCurrentMonth() {
        return currentMonth;
    }

    /** Whether the day is today. */
    public boolean isCurrentDay() {
        return currentDay;
    }
}
