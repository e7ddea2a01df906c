/*
 * Popup window that places itself relative to an anchor view. showAnchored measures the content
 * view first, so the offsets can use its real size. It then shifts x and y by the vertical and
 * horizontal position codes. It shows the popup as a drop-down with no gravity, and showAsDropDown
 * takes those offsets from the anchor's bottom-left corner.
 */
package app.ui.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.core.widget.PopupWindowCompat;

public class AnchorPopupWindow extends PopupWindow {

    public AnchorPopupWindow(Context context) {
        super(context);
    }

    @SuppressLint("RestrictedApi")
    public void showAnchored(@NonNull View anchor, int vertAnchorPos, int horzAnchorPos, int x, int y) {
        setClippingEnabled(true);
        View contentView = getContentView();
        // A WRAP_CONTENT dimension is measured UNSPECIFIED so the content picks its own size. Any
        // other width or height is forced EXACTLY.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(getWidth()), getWidth() == ViewGroup.LayoutParams.WRAP_CONTENT ? View.MeasureSpec.UNSPECIFIED : View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(getHeight()), getHeight() == ViewGroup.LayoutParams.WRAP_CONTENT ? View.MeasureSpec.UNSPECIFIED : View.MeasureSpec.EXACTLY));
        int measuredWidth = contentView.getMeasuredWidth();
        int measuredHeight = contentView.getMeasuredHeight();

        // vertical offset relative to the anchor; other values leave y unchanged
        switch (vertAnchorPos) {
            case 1:
                // Example with a 100 px anchor, a 300 px popup and y = 0: code 1 gives -400, so
                // the popup sits above the anchor; code 4 gives -300, so the bottoms align. Code 0
                // gives -200, so the popup is centered on the anchor, and code 3 gives -100, so
                // the tops align.
                y -= anchor.getHeight() + measuredHeight;
                break;
            case 4:
                y -= measuredHeight;
                break;
            case 0:
                y -= anchor.getHeight() / 2 + measuredHeight / 2;
                break;
            case 3:
                y -= anchor.getHeight();
                break;
            default:
                break;
        }

        // horizontal offset relative to the anchor; other values leave x unchanged
        switch (horzAnchorPos) {
            case 0:
                // Code 0 centers the popup horizontally on the anchor. Code 1 places it left of
                // the anchor, code 2 to its right, and code 4 lines up the right edges.
                x += (anchor.getWidth() / 2) - (measuredWidth / 2);
                break;
            case 1:
                x -= measuredWidth;
                break;
            case 2:
                x += anchor.getWidth();
                break;
            case 4:
                x -= measuredWidth - anchor.getWidth();
                break;
            default:
                break;
        }
        PopupWindowCompat.showAsDropDown(this, anchor, x, y, Gravity.NO_GRAVITY);
    }

}
