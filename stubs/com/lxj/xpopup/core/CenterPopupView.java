// Replaces com.lxj.xpopup.core.CenterPopupView of the XPopup library (not served here):
// a popup whose content sits in the middle of the screen. All behaviour is in BasePopupView.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

public abstract class CenterPopupView extends BasePopupView {
    public CenterPopupView(Context context) {
        super(context);
    }

    @Override
    protected int getPopupGravity() {
        return Gravity.CENTER;
    }
}
