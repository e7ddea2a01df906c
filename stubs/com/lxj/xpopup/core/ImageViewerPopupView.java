// Replaces com.lxj.xpopup.core.ImageViewerPopupView of the XPopup library (not served here):
// a popup showing its content centred over the whole screen. All behaviour is in BasePopupView.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

public abstract class ImageViewerPopupView extends BasePopupView {
    public ImageViewerPopupView(Context context) {
        super(context);
    }

    @Override
    protected int getPopupGravity() {
        return Gravity.CENTER;
    }
}
