// Replaces com.lxj.xpopup.core.PopupInfo of the XPopup library (not served here): the display
// options a popup is shown with. Written from the callers (EditWatermarkActivity sets them).
package com.lxj.xpopup.core;

public class PopupInfo {
    /** Back key dismisses the popup (null = yes). */
    public Boolean isDismissOnBackPressed = Boolean.TRUE;
    /** A tap outside the popup content dismisses it (null = yes). */
    public Boolean isDismissOnTouchOutside = Boolean.TRUE;
    /** Dims the activity behind the popup (null = yes). */
    public Boolean hasShadowBg = Boolean.TRUE;
    /** Focuses the first text field of the popup and opens the soft keyboard on show. */
    public Boolean autoOpenSoftInput = Boolean.FALSE;
    /** Drag-to-dismiss of bottom popups; this stand-in never drags, so only false is honoured. */
    public boolean enableDrag = true;
    /**
     * The popup lives in the activity's content view instead of its own dialog window. This
     * stand-in always shows popups in the content view, so BasePopupView.dialog stays null.
     */
    public boolean isViewMode = false;
}
