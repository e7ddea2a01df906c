// Replaces com.lxj.xpopup.core.BottomPopupView of the XPopup library (not served here):
// a popup whose content sits at the bottom of the screen. All behaviour is in BasePopupView.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

public abstract class BottomPopupView extends BasePopupView {
    public BottomPopupView(Context context) {
        super(context);
    }

    @Override
    protected int getPopupGravity() {
        return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    }
}
