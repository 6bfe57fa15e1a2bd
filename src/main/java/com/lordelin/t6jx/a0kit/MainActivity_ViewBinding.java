/*
 * Connects MainActivity's fields to views in its inflated layout and wires three of those views to
 * its click handler. The constructor looks up each view by resource id, casts it to the field's
 * type and stores it in the activity. The clickable views are also kept here so that unbind can
 * later detach their listeners. unbind reverses all of this and may run only once per binding,
 * after which the activity's view fields are null.
 */
package com.lordelin.t6jx.a0kit;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.calvetec.saver.toolkit.view.RingCombinationView;
import com.calvetec.saver.toolkit.view.WaveLoadingView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * The activity receiving the views. It is set in the constructor and cleared by unbind, and its
   * being null is how a second unbind call is detected.
   */
  public MainActivity target;

  /**
   * Clickable views are held here as well as in the activity, so unbind can still remove their
   * listeners after it has nulled the activity's fields.
   */
  public View ivConfigView;

  public View ivBrushView;

  public View tvEarlyAccessView;

  /**
   * Must run on the main thread with a source that contains every id below. Butter Knife's
   * findRequiredView and castView throw IllegalStateException when an id is missing or the view
   * has another type, and the quoted description is put in the message.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivConfig, "field 'ivConfig' and method 'onClick'");
    target.ivConfig = Utils.castView(view, R.id.ivConfig, "field 'ivConfig'", ImageView.class);
    ivConfigView = view;
    // DebouncingOnClickListener drops further clicks that arrive before the main thread has
    // handled the current one, so a double tap calls onClick once. The clicked view is passed
    // through so MainActivity can tell the three buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Views without a click handler need only the combined find-and-cast helper.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.clDischarging = Utils.findRequiredViewAsType(source, R.id.clDischarging, "field 'clDischarging'", ConstraintLayout.class);
    target.tvPageTitle = Utils.findRequiredViewAsType(source, R.id.tvPageTitle, "field 'tvPageTitle'", TextView.class);
    target.clCharging = Utils.findRequiredViewAsType(source, R.id.clCharging, "field 'clCharging'", ConstraintLayout.class);
    target.slidingLayout = Utils.findRequiredViewAsType(source, R.id.slidingLayout, "field 'slidingLayout'", SlidingUpPanelLayout.class);
    target.tvChargingState = Utils.findRequiredViewAsType(source, R.id.tvChargingState, "field 'tvChargingState'", TextView.class);
    target.waveLoadingView = Utils.findRequiredViewAsType(source, R.id.waveLoadingView, "field 'waveLoadingView'", WaveLoadingView.class);
    target.ivBgWave = Utils.findRequiredViewAsType(source, R.id.ivBgWave, "field 'ivBgWave'", ImageView.class);
    target.tvBatteryPercent = Utils.findRequiredViewAsType(source, R.id.tvBatteryPercent, "field 'tvBatteryPercent'", TextView.class);
    target.tvPercentUnit = Utils.findRequiredViewAsType(source, R.id.tvPercentUnit, "field 'tvPercentUnit'", TextView.class);
    target.tvChargingTime = Utils.findRequiredViewAsType(source, R.id.tvChargingTime, "field 'tvChargingTime'", TextView.class);
    target.ringCombinationView = Utils.findRequiredViewAsType(source, R.id.ringCombinationView, "field 'ringCombinationView'", RingCombinationView.class);
    view = Utils.findRequiredView(source, R.id.ivBrush, "field 'ivBrush' and method 'onClick'");
    target.ivBrush = Utils.castView(view, R.id.ivBrush, "field 'ivBrush'", ImageView.class);
    ivBrushView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvEarlyAccess, "field 'tvEarlyAccess' and method 'onClick'");
    target.tvEarlyAccess = Utils.castView(view, R.id.tvEarlyAccess, "field 'tvEarlyAccess'", TextView.class);
    tvEarlyAccessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // target is nulled before anything else, so any later call fails here instead of touching
    // fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivConfig = null;
    target.viewPager = null;
    target.tabLayout = null;
    target.clDischarging = null;
    target.tvPageTitle = null;
    target.clCharging = null;
    target.slidingLayout = null;
    target.tvChargingState = null;
    target.waveLoadingView = null;
    target.ivBgWave = null;
    target.tvBatteryPercent = null;
    target.tvPercentUnit = null;
    target.tvChargingTime = null;
    target.ringCombinationView = null;
    target.ivBrush = null;
    target.tvEarlyAccess = null;

    // Each anonymous listener captured the constructor's target, so the listeners are removed to
    // stop the views keeping the activity reachable.
    ivConfigView.setOnClickListener(null);
    ivConfigView = null;
    ivBrushView.setOnClickListener(null);
    ivBrushView = null;
    tvEarlyAccessView.setOnClickListener(null);
    tvEarlyAccessView = null;
  }
}
