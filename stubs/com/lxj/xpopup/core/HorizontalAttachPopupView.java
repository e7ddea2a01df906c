// Replaces com.lxj.xpopup.core.HorizontalAttachPopupView of the XPopup library (not served here):
// an attached popup laid out beside its anchor; the callers set no anchor, so it shows where
// AttachPopupView does. All behaviour is in BasePopupView.
package com.lxj.xpopup.core;

import android.content.Context;

public abstract class HorizontalAttachPopupView extends AttachPopupView {
    public HorizontalAttachPopupView(Context context) {
        super(context);
    }
}
