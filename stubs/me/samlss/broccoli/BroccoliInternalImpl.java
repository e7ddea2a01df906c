// Replaces me.samlss.broccoli.BroccoliInternalImpl of the Broccoli placeholder library (not served
// here): the placeholder registry and the saved look of each view, restored on removal.
package me.samlss.broccoli;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BroccoliInternalImpl {
    /** Placeholders by view. Concurrent, so callers may remove while iterating over it. */
    public final Map<View, PlaceholderParameter> placeholders = new ConcurrentHashMap<>();
    private final Map<PlaceholderParameter, PlaceholderPreStateSaver> savedStates = new HashMap<>();

    /** The saved look of the placeholder's view (created empty on first use). */
    public PlaceholderPreStateSaver getPreStateSaver(PlaceholderParameter parameter) {
        PlaceholderPreStateSaver saver = savedStates.get(parameter);
        if (saver == null) {
            saver = new PlaceholderPreStateSaver();
            savedStates.put(parameter, saver);
        }
        return saver;
    }

    /** Drops the view's placeholder, stops its animation and restores the saved look. */
    public void removePlaceholder(View view) {
        if (view == null) {
            return;
        }
        PlaceholderParameter parameter = placeholders.remove(view);
        if (parameter == null) {
            return;
        }
        Drawable current = view.getBackground();
        if (current instanceof BroccoliGradientDrawable) {
            ((BroccoliGradientDrawable) current).stop();
        }
        PlaceholderPreStateSaver saver = savedStates.remove(parameter);
        if (saver == null) {
            return;
        }
        if (view instanceof ImageView && saver.imageDrawable != null) {
            ((ImageView) view).setImageDrawable(saver.imageDrawable);
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            text.setCompoundDrawables(saver.drawableLeft, saver.drawableTop, saver.drawableRight,
                    saver.drawableBottom);
            if (saver.textColors != null) {
                text.setTextColor(saver.textColors);
            }
        }
        view.setBackground(saver.background);
    }
}
