// Replaces me.samlss.broccoli.Broccoli of the Broccoli placeholder library (not served here): keeps
// the placeholders registered for views while their content loads and removes them afterwards,
// giving each view back its own look.
package me.samlss.broccoli;

import android.graphics.Color;
import android.view.View;

public class Broccoli {
    /** Background of a placeholder view that has no drawable of its own. */
    public static final int DEFAULT_PLACEHOLDER_COLOR = Color.parseColor("#DDDDDD");

    public final BroccoliInternalImpl internal = new BroccoliInternalImpl();

    public Broccoli addPlaceholders(PlaceholderParameter... parameters) {
        if (parameters != null) {
            for (PlaceholderParameter parameter : parameters) {
                if (parameter != null && parameter.view != null) {
                    internal.placeholders.put(parameter.view, parameter);
                }
            }
        }
        return this;
    }

    public Broccoli removePlaceholder(View view) {
        internal.removePlaceholder(view);
        return this;
    }
}
