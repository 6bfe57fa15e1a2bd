// Stand-in for CalendarView's day type (not served): one day of the month grid.
package g.k.a;

public class b {
    public final int year;
    public final int month;
    public final int day;
    public final boolean currentMonth;
    public final boolean currentDay;

    public b(int year, int month, int day, boolean currentMonth, boolean currentDay) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.currentMonth = currentMonth;
        this.currentDay = currentDay;
    }

    /** Year. */
    public int l() {
        return year;
    }

    /** Month, 1 to 12. */
    public int f() {
        return month;
    }

    /** Day of the month. */
    public int d() {
        return day;
    }

    /** Whether the day belongs to the month shown. */
    public boolean p() {
        return currentMonth;
    }

    /** Whether the day is today. */
    public boolean o() {
        return currentDay;
    }
}
