// Stand-in for CalendarView's month view (not served): draws one month as a 7-column grid of 6 weeks through its subclass's hooks.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import g.k.a.b;

public abstract class MonthView extends View {
    /** Text of the shown month's days. */
    public final Paint b = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Text of the adjacent months' days. */
    public final Paint c = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** A plain paint for what the hooks draw besides text. */
    public final Paint d = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Text of days with a scheme. */
    public final Paint j = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Text of today. */
    public final Paint l = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Item height. */
    public int p;
    /** Item width. */
    public int q;
    /** Text baseline inside an item. */
    public float r_2;
    /** The 42 days shown, week by week from Sunday. */
    public final List<b> days = new ArrayList<>();

    public MonthView(Context context) {
        super(context);
        b.setColor(0xff333333);
        c.setColor(0xffe1e1e1);
        j.setColor(0xff333333);
        l.setColor(Color.RED);
        for (Paint paint : new Paint[]{b, c, j, l}) {
            paint.setTextAlign(Paint.Align.CENTER);
        }
    }

    /** Draws a day that has a scheme (none are set here). */
    public abstract void s(Canvas canvas, b calendar, int x, int y);

    /** Draws the selection of a day and returns whether to go on drawing it (no day is selected here). */
    public abstract boolean t(Canvas canvas, b calendar, int x, int y, boolean hasScheme);

    /** Draws a day's text. */
    public abstract void u(Canvas canvas, b calendar, int x, int y, boolean hasScheme, boolean isSelected);

    /** Sets the item height and text size, and works out the text baseline. */
    void setup(int itemHeight, float textSize) {
        p = itemHeight;
        for (Paint paint : new Paint[]{b, c, j, l}) {
            paint.setTextSize(textSize);
        }
        Paint.FontMetrics metrics = b.getFontMetrics();
        r_2 = p / 2f - metrics.descent + (metrics.bottom - metrics.top) / 2;
    }

    /** Fills the grid with the month (1 to 12) and the days around it. */
    void setMonth(int year, int month) {
        days.clear();
        Calendar today = Calendar.getInstance();
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(year, month - 1, 1);
        day.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - day.get(Calendar.DAY_OF_WEEK));
        for (int i = 0; i < 42; i++) {
            int y = day.get(Calendar.YEAR);
            int m = day.get(Calendar.MONTH) + 1;
            int d = day.get(Calendar.DAY_OF_MONTH);
            boolean isToday = y == today.get(Calendar.YEAR) && m == today.get(Calendar.MONTH) + 1
                    && d == today.get(Calendar.DAY_OF_MONTH);
            days.add(new b(y, m, d, y == year && m == month, isToday));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), p * 6);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        q = getWidth() / 7;
        // No day has a scheme or is selected here, so every day is drawn by u alone.
        for (int i = 0; i < days.size(); i++) {
            u(canvas, days.get(i), (i % 7) * q, (i / 7) * p, false, false);
        }
    }
}
