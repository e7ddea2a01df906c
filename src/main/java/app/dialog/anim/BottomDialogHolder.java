package app.dialog.anim;

import android.content.Context;

/**
 * An AnimatedDialogHolder shown as a sheet along the bottom edge, sliding up when shown and down
 * when closed. A width of -1 makes it as wide as the screen.
 */
public abstract class BottomDialogHolder extends AnimatedDialogHolder {

    public BottomDialogHolder(Context context, int width, int height) {
        super(context, width, height, true);
    }
}
