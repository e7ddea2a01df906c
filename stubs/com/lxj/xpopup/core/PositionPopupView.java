// Replaces com.lxj.xpopup.core.PositionPopupView of the XPopup library (not served here):
// a popup whose content sits at the top left of the screen. All behaviour is in BasePopupView.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

public abstract class PositionPopupView extends BasePopupView {
    public PositionPopupView(Context context) {
        super(context);
    }

    @Override
    protected int getPopupGravity() {
        return Gravity.TOP | Gravity.START;
    }
}
