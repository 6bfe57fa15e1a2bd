/*
 * Binds PowerSaveActivity's progress ring, tip text, spinning icon, adjust and result panels and
 * time text by id, and sends clicks on four views to its onClick(View). Those four views are kept
 * in fields so unbind can remove their listeners. unbind also nulls the activity's view fields and
 * throws on a second call.
 */
package com.lordelin.t6jx.a0kit;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.timqi.sectorprogressview.ColorfulRingProgressView;

public class PowerSaveActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and its being null is how a repeat unbind is
   * detected.
   */
  public PowerSaveActivity target;

  public View ivPageBackView;

  public View tvCheckNowView;

  public View tvSeeNowView;

  public View tvDetailInfoView;

  /**
   * Needs a source that contains every id below. A missing id or a wrong view type throws
   * IllegalStateException, naming the field or method in the message.
   */
  @UiThread
  public PowerSaveActivity_ViewBinding(PowerSaveActivity target, View source) {
    this.target = target;

    View view;
    target.progressView = Utils.findRequiredViewAsType(source, R.id.progressView, "field 'progressView'", ColorfulRingProgressView.class);
    target.tvAdjustTip = Utils.findRequiredViewAsType(source, R.id.tvAdjustTip, "field 'tvAdjustTip'", TextView.class);
    target.ivPowerMode = Utils.findRequiredViewAsType(source, R.id.ivPowerMode, "field 'ivPowerMode'", ImageView.class);
    target.clAdjust = Utils.findRequiredViewAsType(source, R.id.clAdjust, "field 'clAdjust'", ConstraintLayout.class);
    target.clResult = Utils.findRequiredViewAsType(source, R.id.clResult, "field 'clResult'", LinearLayout.class);
    target.tvIncreaseTime = Utils.findRequiredViewAsType(source, R.id.tvIncreaseTime, "field 'tvIncreaseTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivPageBack, "method 'onClick'");
    ivPageBackView = view;
    // All four listeners forward the clicked view, so PowerSaveActivity.onClick can switch on its
    // id. The debouncing listener ignores clicks that arrive before the main thread has handled
    // the current one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCheckNow, "method 'onClick'");
    tvCheckNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSeeNow, "method 'onClick'");
    tvSeeNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDetailInfo, "method 'onClick'");
    tvDetailInfoView = view;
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
    PowerSaveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first so the check above fails on any later call.
    this.target = null;

    target.progressView = null;
    target.tvAdjustTip = null;
    target.ivPowerMode = null;
    target.clAdjust = null;
    target.clResult = null;
    target.tvIncreaseTime = null;

    // Removing the listeners drops the reference to the activity that each one captured.
    ivPageBackView.setOnClickListener(null);
    ivPageBackView = null;
    tvCheckNowView.setOnClickListener(null);
    tvCheckNowView = null;
    tvSeeNowView.setOnClickListener(null);
    tvSeeNowView = null;
    tvDetailInfoView.setOnClickListener(null);
    tvDetailInfoView = null;
  }
}
