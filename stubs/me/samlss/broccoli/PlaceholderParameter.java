// Replaces me.samlss.broccoli.PlaceholderParameter of the Broccoli placeholder library (not served
// here): a view and the drawable shown over it while its content loads.
package me.samlss.broccoli;

import android.graphics.drawable.Drawable;
import android.view.View;

public class PlaceholderParameter {
    public View view;
    /** Placeholder background; null shows Broccoli.DEFAULT_PLACEHOLDER_COLOR. */
    public Drawable drawable;
}
