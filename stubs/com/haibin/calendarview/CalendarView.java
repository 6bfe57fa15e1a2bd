// Stand-in for CalendarView (not served): shows one month through the app:month_view class, a horizontal swipe changes the month.
package com.haibin.calendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.lordelin.t6jx.a0kit.R;


public class CalendarView extends FrameLayout {

    /** Hears the month (1 to 12) the calendar moved to. */
    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public final MonthView monthView;
    public final int todayYear;
    public final int todayMonth;
    /** The month shown. */
    public int year;
    public int month;
    /** The range as year * 12 + month - 1; unbounded until setRange sets it. */
    public int minMonth = Integer.MIN_VALUE;
    public int maxMonth = Integer.MAX_VALUE;
    public OnMonthChangeListener monthChangeListener;
    public final int touchSlop;
    public float downX;
    public float downY;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CalendarView);
        String monthViewClass = a.getString(R.styleable.CalendarView_month_view);
        try {
            monthView = (MonthView) Class.forName(monthViewClass).getConstructor(Context.class).newInstance(context);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create month view " + monthViewClass, e);
        }
        float density = getResources().getDisplayMetrics().density;
        monthView.setup(a.getDimensionPixelSize(R.styleable.CalendarView_calendar_height, Math.round(56 * density)),
                a.getDimension(R.styleable.CalendarView_day_text_size, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics())));
        monthView.mCurMonthTextPaint.setColor(a.getColor(R.styleable.CalendarView_current_month_text_color, monthView.mCurMonthTextPaint.getColor()));
        monthView.mOtherMonthTextPaint.setColor(a.getColor(R.styleable.CalendarView_other_month_text_color, monthView.mOtherMonthTextPaint.getColor()));
        monthView.mSchemeTextPaint.setColor(a.getColor(R.styleable.CalendarView_scheme_text_color, monthView.mSchemeTextPaint.getColor()));
        monthView.mCurDayTextPaint.setColor(a.getColor(R.styleable.CalendarView_current_day_text_color, monthView.mCurDayTextPaint.getColor()));
        a.recycle();
        addView(monthView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        java.util.Calendar today = java.util.Calendar.getInstance();
        todayYear = today.get(java.util.Calendar.YEAR);
        todayMonth = today.get(java.util.Calendar.MONTH) + 1;
        year = todayYear;
        month = todayMonth;
        monthView.setMonth(year, month);
    }

    /** Today's year. */
    public int getCurYear() {
        return todayYear;
    }

    /** Today's month, 1 to 12. */
    public int getCurMonth() {
        return todayMonth;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    /** Sets the range of months a swipe may reach (the days are not used). */
    public void setRange(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        this.minMonth = minYear * 12 + minMonth - 1;
        this.maxMonth = maxYear * 12 + maxMonth - 1;
    }

    /** Redraws the month; safe from any thread. */
    public void update() {
        monthView.postInvalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                // Unlike CalendarView, which pages between months with a ViewPager that follows
                // the finger, this stub changes the month only when a mostly horizontal swipe
                // ends. The swipe must be wider than both the touch slop and a fifth of the view's
                // width, and the month then switches with no animation.
                if (Math.abs(dx) > Math.abs(dy) && Math.abs(dx) > Math.max(touchSlop, getWidth() / 5f)) {
                    // A swipe to the left shows the next month, to the right the previous one.
                    moveMonth(dx < 0 ? 1 : -1);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void moveMonth(int step) {
        int target = year * 12 + month - 1 + step;
        if (target < minMonth || target > maxMonth) {
            return;
        }
        year = target / 12;
        month = target % 12 + 1;
        monthView.setMonth(year, month);
        if (monthChangeListener != null) {
            monthChangeListener.onMonthChange(year, month);
        }
    }
}
