package com.calvetec.saver.toolkit.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Typeface;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;
import com.lordelin.t6jx.a0kit.R;
import com.lordelin.t6jx.a0kit.app.App;

import com.blankj.utilcode.util.SizeUtils;

/**
 * @Description : 记录页面日历的月份分布的样式
 */

public class CalendarMonthView extends MonthView {

    public CalendarMonthView(Context context) {
        super(context);
    }
    /**
     * 标记的天不额外绘制
     **/
    @Override
    public void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
    }

    /**
     * 绘制日历的天（包含标记和非标记）
     **/
    @Override
    public void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        // The number is centred horizontally in the cell, and raised by a sixth of the cell
        // height.
        final int cx = x + mItemWidth / 2;
        final int cy = y - mItemHeight / 6;
        //日期
        String monthString = calendar.getMonth() < 10 ? "0" + calendar.getMonth() :
                calendar.getMonth() + "";
        String dayString = calendar.getDay() < 10 ? "0" + calendar.getDay() : calendar.getDay()
                + "";
        // The key has the form year, then two-digit month, then two-digit day, for example 2 and 5
        // give "...0205". It must match the format of the entries in App.chargedDates.
        String currentDate = String.format("%s%s%s", calendar.getYear(), monthString, dayString);

        // The font asset is loaded again for every day drawn. Every paint used for text below gets
        // the same face.
        mSchemeTextPaint.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "open_sans_semi_bold.ttf"));

        mOtherMonthTextPaint.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "open_sans_semi_bold.ttf"));
        mCurMonthTextPaint.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "open_sans_semi_bold.ttf"));
        mCurDayTextPaint.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "open_sans_semi_bold.ttf"));
        mCurMonthTextPaint.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "open_sans_semi_bold.ttf"));

        // A marked day uses the scheme text paint in the shown month and the other-month paint
        // otherwise. An unmarked day prefers the current-day paint for today.
        if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + cy,
                    calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);
            // The charging icon is drawn under the number on any day in the record set, marked or
            // not, and is decoded on each draw.
            if (App.chargedDates.contains(currentDate)) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_charging_record_calendar);
                canvas.drawBitmap(bitmap, cx - SizeUtils.dp2px(10.0F), mTextBaseLine + y
                        + mItemHeight / 10 - SizeUtils.dp2px(5.0F), mSchemePaint);
            }
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + cy,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
            if (App.chargedDates.contains(currentDate)) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_charging_record_calendar);
                canvas.drawBitmap(bitmap, cx - SizeUtils.dp2px(10.0F), mTextBaseLine + y
                        + mItemHeight / 10 - SizeUtils.dp2px(5.0F), mSchemePaint);
            }
        }

    }

    @Override
    public boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        // Returning true lets the base view go on to draw the day through onDrawText.
        return true;
    }

}
