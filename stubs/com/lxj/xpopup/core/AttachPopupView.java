// Replaces com.lxj.xpopup.core.AttachPopupView of the XPopup library (not served here):
// a popup attached near the top end of the screen (no anchor view is ever set by the callers). All behaviour is in BasePopupView.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

public abstract class AttachPopupView extends BasePopupView {
    public AttachPopupView(Context context) {
        super(context);
    }

    @Override
    protected int getPopupGravity() {
        return Gravity.TOP | Gravity.END;
    }
}
