// Replaces com.lxj.xpopup.util.XPopupUtils of the XPopup library (not served here): only the
// activity lookup the callers use.
package com.lxj.xpopup.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

public final class XPopupUtils {
    private XPopupUtils() {
    }

    /** The activity a view belongs to (unwrapping context wrappers), or null. */
    public static Activity context2Activity(View view) {
        Context context = view == null ? null : view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
