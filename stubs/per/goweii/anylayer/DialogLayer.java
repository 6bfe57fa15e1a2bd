// Stand-in for AnyLayer's dialog layer (not served): a layer added over the activity's content with a backdrop, the content view, its animations and listeners.
package per.goweii.anylayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class DialogLayer {
    public final Activity activity;
    public int layoutId;
    public int backdropColor = Color.TRANSPARENT;
    public int gravity = Gravity.CENTER;
    public boolean cancelOnBack = true;
    public boolean cancelOnOutside = true;
    public Layer.AnimatorCreator animatorCreator;
    public final List<Layer.DataBinder> binders = new ArrayList<>();
    public final SparseArray<View.OnClickListener> clicks = new SparseArray<>();
    public Layer.OnVisibleChangeListener visibilityListener;
    public Layer.OnShowListener showListener;

    /** The full-size layer (backdrop) and the inflated content inside it; made on the first show. */
    public FrameLayout layer;
    public View content;
    public boolean showing;
    /** The in or out animation currently running, if any. */
    public Animator running;

    public DialogLayer(Activity activity) {
        this.activity = activity;
    }

    /** The content's layout. */
    public DialogLayer contentView(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    /** The backdrop colour behind the content. */
    public DialogLayer backgroundColorInt(int color) {
        backdropColor = color;
        return this;
    }

    /** Where the content sits in the layer. */
    public DialogLayer gravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    /** Whether the back key dismisses the layer. */
    public DialogLayer cancelableOnClickKeyBack(boolean cancelable) {
        cancelOnBack = cancelable;
        return this;
    }

    /** Whether a touch outside the content dismisses the layer. */
    public DialogLayer cancelableOnTouchOutside(boolean cancelable) {
        cancelOnOutside = cancelable;
        return this;
    }

    /** The content's in and out animations. */
    public DialogLayer contentAnimator(Layer.AnimatorCreator creator) {
        animatorCreator = creator;
        return this;
    }

    /** Binds views once the layer is shown; binders run in the order they were added. */
    public DialogLayer bindData(Layer.DataBinder binder) {
        binders.add(binder);
        return this;
    }

    /** A view of the content. */
    public <V extends View> V getView(int id) {
        return content.findViewById(id);
    }

    /** A click on the view with this id. */
    public DialogLayer onClick(int id, Layer.OnClickListener click) {
        clicks.put(id, v -> click.onClick(this, v));
        return this;
    }

    /** A click on the view with this id, then dismiss. */
    public DialogLayer onClickToDismiss(int id, Layer.OnClickListener click) {
        clicks.put(id, v -> {
            click.onClick(this, v);
            dismiss();
        });
        return this;
    }

    /** Dismisses on a click on the view with this id. */
    public DialogLayer onClickToDismiss(int id) {
        clicks.put(id, v -> dismiss());
        return this;
    }

    public DialogLayer onVisibleChangeListener(Layer.OnVisibleChangeListener listener) {
        visibilityListener = listener;
        return this;
    }

    public DialogLayer onShowListener(Layer.OnShowListener listener) {
        showListener = listener;
        return this;
    }

    /** Adds the layer over the activity's content, binds it and runs the in animation. */
    public void show() {
        if (showing) {
            return;
        }
        if (running != null) {
            // An out animation still running ends here and removes the layer first.
            running.cancel();
        }
        if (layer == null) {
            createLayer();
        }
        layer.setBackgroundColor(backdropColor);
        showing = true;
        ViewGroup root = activity.findViewById(android.R.id.content);
        root.addView(layer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layer.requestFocus();
        for (Layer.DataBinder binder : binders) {
            binder.bindData(this);
        }
        if (visibilityListener != null) {
            visibilityListener.onShow(this);
        }
        if (showListener != null) {
            showListener.onShowing(this);
        }
        if (animatorCreator == null) {
            if (showListener != null) {
                showListener.onShown(this);
            }
            return;
        }
        // The in animation starts once the content is laid out, so it knows its size.
        layer.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                layer.getViewTreeObserver().removeOnPreDrawListener(this);
                if (showing) {
                    Animator in = animatorCreator.inAnim(content);
                    in.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (running == animation && showing) {
                                running = null;
                                if (showListener != null) {
                                    showListener.onShown(DialogLayer.this);
                                }
                            }
                        }
                    });
                    running = in;
                    in.start();
                }
                return true;
            }
        });
    }

    /** Runs the out animation, then removes the layer. */
    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        if (running != null) {
            running.cancel();
        }
        if (animatorCreator == null) {
            detach();
            return;
        }
        Animator out = animatorCreator.outAnim(content);
        out.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                detach();
            }
        });
        running = out;
        out.start();
    }

    /** Whether the layer is showing (false from the moment it is dismissed). */
    public boolean isShow() {
        return showing;
    }

    private void createLayer() {
        layer = new FrameLayout(activity) {
            @Override
            public boolean dispatchKeyEvent(KeyEvent event) {
                // The layer holds the focus, so the back key reaches it first.
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_UP && cancelOnBack) {
                        dismiss();
                    }
                    return true;
                }
                return super.dispatchKeyEvent(event);
            }
        };
        layer.setFocusableInTouchMode(true);
        // A click on the backdrop is a touch outside the content; the layer takes every touch.
        layer.setOnClickListener(v -> {
            if (cancelOnOutside) {
                dismiss();
            }
        });
        content = LayoutInflater.from(activity).inflate(layoutId, layer, false);
        // Touches on the content do not reach the backdrop.
        content.setClickable(true);
        ((FrameLayout.LayoutParams) content.getLayoutParams()).gravity = gravity;
        layer.addView(content);
        for (int index = 0; index < clicks.size(); index++) {
            content.findViewById(clicks.keyAt(index)).setOnClickListener(clicks.valueAt(index));
        }
    }

    private void detach() {
        running = null;
        ViewGroup parent = (ViewGroup) layer.getParent();
        if (parent != null) {
            parent.removeView(layer);
        }
        if (visibilityListener != null) {
            visibilityListener.onDismiss(this);
        }
    }
}
