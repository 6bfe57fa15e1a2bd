/*
 * Connects the charging record layout to ChargingRecordActivity: the constructor looks up each
 * view by id into the activity's public fields and routes taps on the back and question icons to
 * its onClick. unbind reverses this by nulling the fields and detaching both listeners, and it may
 * run only once per binding.
 */
package com.lordelin.t6jx.a0kit;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarView;

/**
 * Description: ButterKnife automatically generates code
 */
public class ChargingRecordActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which nulls it and so marks the binding as cleared.
   */
  public ChargingRecordActivity target;

  /**
   * This view and viewPageBack are kept only so that unbind can detach their click listeners.
   */
  public View viewQuestion;

  public View viewPageBack;

  @UiThread
  public ChargingRecordActivity_ViewBinding(final ChargingRecordActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is absent or the view has another type, naming the field in
    // the message, so a layout mismatch fails at bind time rather than as a later
    // NullPointerException.
    target.clBgView = Utils.findRequiredViewAsType(source, R.id.clBgView, "field 'clBgView'", ConstraintLayout.class);
    target.chargingProgressBar = Utils.findRequiredViewAsType(source, R.id.chargingProgressBar, "field 'chargingProgressBar'", ProgressBar.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.ivCharging = Utils.findRequiredViewAsType(source, R.id.ivCharging, "field 'ivCharging'", ImageView.class);
    target.tvBatteryPercent = Utils.findRequiredViewAsType(source, R.id.tvBatteryPercent, "field 'tvBatteryPercent'", TextView.class);
    target.tvBatteryTime = Utils.findRequiredViewAsType(source, R.id.tvBatteryTime, "field 'tvBatteryTime'", TextView.class);
    target.tvChargingCount = Utils.findRequiredViewAsType(source, R.id.tvChargingCount, "field 'tvChargingCount'", TextView.class);
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
    target.ivShadow = Utils.findRequiredViewAsType(source, R.id.ivShadow, "field 'ivShadow'", ImageView.class);
    target.tvCurrentMonth = Utils.findRequiredViewAsType(source, R.id.tvCurrentMonth, "field 'tvCurrentMonth'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivPageBack, "method 'onClick'");
    viewPageBack = view;
    // The debouncing listener drops rapid repeat taps, so one press does not finish the screen or
    // open the tip dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivQuestion, "method 'onClick'");
    viewQuestion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargingRecordActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clBgView = null;
    target.chargingProgressBar = null;
    target.progressBar = null;
    target.ivCharging = null;
    target.tvBatteryPercent = null;
    target.tvBatteryTime = null;
    target.tvChargingCount = null;
    target.calendarView = null;
    target.ivShadow = null;
    target.tvCurrentMonth = null;

    // Removing the listeners stops the views from holding the activity through them.
    viewPageBack.setOnClickListener(null);
    viewPageBack = null;
    viewQuestion.setOnClickListener(null);
    viewQuestion = null;
  }
}
