// Stand-in for CalendarView's month view (not served): draws one month as a 7-column grid of 6 weeks through its subclass's hooks.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class MonthView extends View {
    /** Text of the shown month's days. */
    public final Paint mCurMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Text of the adjacent months' days. */
    public final Paint mOtherMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** A plain paint for what the hooks draw besides text. */
    public final Paint mSchemePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Text of days with a scheme. */
    public final Paint mSchemeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Text of today. */
    public final Paint mCurDayTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Item height. */
    public int mItemHeight;
    /** Item width. */
    public int mItemWidth;
    /** Text baseline inside an item. */
    public float mTextBaseLine;
    /** The 42 days shown, week by week from Sunday. */
    public final List<Calendar> days = new ArrayList<>();

    public MonthView(Context context) {
        super(context);
        mCurMonthTextPaint.setColor(0xff333333);
        mOtherMonthTextPaint.setColor(0xffe1e1e1);
        mSchemeTextPaint.setColor(0xff333333);
        mCurDayTextPaint.setColor(Color.RED);
        for (Paint paint : new Paint[]{mCurMonthTextPaint, mOtherMonthTextPaint, mSchemeTextPaint, mCurDayTextPaint}) {
            paint.setTextAlign(Paint.Align.CENTER);
        }
    }

    /** Draws a day that has a scheme (none are set here). */
    public abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    /** Draws the selection of a day and returns whether to go on drawing it (no day is selected here). */
    public abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    /** Draws a day's text. */
    public abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    /** Sets the item height and text size, and works out the text baseline. */
    void setup(int itemHeight, float textSize) {
        mItemHeight = itemHeight;
        for (Paint paint : new Paint[]{mCurMonthTextPaint, mOtherMonthTextPaint, mSchemeTextPaint, mCurDayTextPaint}) {
            paint.setTextSize(textSize);
        }
        Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - metrics.descent + (metrics.bottom - metrics.top) / 2;
    }

    /** Fills the grid with the month (1 to 12) and the days around it. */
    void setMonth(int year, int month) {
        days.clear();
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.clear();
        day.set(year, month - 1, 1);
        day.add(java.util.Calendar.DAY_OF_MONTH, java.util.Calendar.SUNDAY - day.get(java.util.Calendar.DAY_OF_WEEK));
        for (int i = 0; i < 42; i++) {
            int y = day.get(java.util.Calendar.YEAR);
            int m = day.get(java.util.Calendar.MONTH) + 1;
            int d = day.get(java.util.Calendar.DAY_OF_MONTH);
            boolean isToday = y == today.get(java.util.Calendar.YEAR) && m == today.get(java.util.Calendar.MONTH) + 1
                    && d == today.get(java.util.Calendar.DAY_OF_MONTH);
            days.add(new Calendar(y, m, d, y == year && m == month, isToday));
            day.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), mItemHeight * 6);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mItemWidth = getWidth() / 7;
        // No day has a scheme or is selected here, so every day is drawn by onDrawText alone.
        for (int i = 0; i < days.size(); i++) {
            onDrawText(canvas, days.get(i), (i % 7) * mItemWidth, (i / 7) * mItemHeight, false, false);
        }
    }
}
