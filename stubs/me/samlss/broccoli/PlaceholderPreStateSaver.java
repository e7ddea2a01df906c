// Replaces me.samlss.broccoli.PlaceholderPreStateSaver of the Broccoli placeholder library (not
// served here): the look a view had before its placeholder was shown.
package me.samlss.broccoli;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

public class PlaceholderPreStateSaver {
    public ColorStateList textColors;
    public Drawable drawableLeft;
    public Drawable drawableTop;
    public Drawable drawableRight;
    public Drawable drawableBottom;
    public Drawable imageDrawable;
    public Drawable background;
}
