package com.calvetec.saver.toolkit.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Typeface;

import com.haibin.calendarview.MonthView;
import com.lordelin.t6jx.a0kit.R;
import com.lordelin.t6jx.a0kit.app.App;

import com.blankj.utilcode.util.SizeUtils;
import g.k.a.b;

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
    public void s(Canvas canvas, b calendar, int x, int y) {
    }

    /**
     * 绘制日历的天（包含标记和非标记）
     **/
    @Override
    public void u(Canvas canvas, b calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        // The number is centred horizontally in the cell, and raised by a sixth of the cell
        // height.
        final int cx = x + q / 2;
        final int cy = y - p / 6;
        //日期
        String monthString = calendar.f() < 10 ? "0" + calendar.f() :
                calendar.f() + "";
        String dayString = calendar.d() < 10 ? "0" + calendar.d() : calendar.d()
                + "";
        // The key has the form year, then two-digit month, then two-digit day, for example 2 and 5
        // give "...0205". It must match the format of the entries in App.chargedDates.
        String currentDate = String.format("%s%s%s", calendar.l(), monthString, dayString);

        // The font asset is loaded again for every day drawn. Every paint used for text below gets
        // the same face.
        j.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "open_sans_semi_bold.ttf"));

        c.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "open_sans_semi_bold.ttf"));
        b.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "open_sans_semi_bold.ttf"));
        l.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "open_sans_semi_bold.ttf"));
        b.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "open_sans_semi_bold.ttf"));

        // A marked day uses j when p() is true and c otherwise. An unmarked day prefers l when o()
        // is true.
        if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.d()), cx, r_2 + cy, calendar.p() ?  j
                    : c);
            // The charging icon is drawn under the number on any day in the record set, marked or
            // not, and is decoded on each draw.
            if (App.chargedDates.contains(currentDate)) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_charging_record_calendar);
                canvas.drawBitmap(bitmap, cx - SizeUtils.dp2px(10.0F), r_2 + y
                        + p / 10 - SizeUtils.dp2px(5.0F),  d);
            }
        } else {
            canvas.drawText(String.valueOf(calendar.d()), cx, r_2 + cy,
                    calendar.o() ? l :
                            calendar.p() ?  b  : c);
            if (App.chargedDates.contains(currentDate)) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_charging_record_calendar);
                canvas.drawBitmap(bitmap, cx - SizeUtils.dp2px(10.0F), r_2 + y
                        + p / 10 - SizeUtils.dp2px(5.0F),  d);
            }
        }

    }

    @Override
    public boolean t(Canvas canvas, b calendar, int x, int y, boolean hasScheme) {
        // Returning true lets the base view go on to draw the day through u.
        return true;
    }

}
