// Stand-in for AnyLayer's entry point (not served): hands out a dialog layer over an activity.
package per.goweii.anylayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class AnyLayer {

    /** A new layer over the activity the context belongs to. */
    public static DialogLayer dialog(Context context) {
        while (!(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return new DialogLayer((Activity) context);
    }
}
