package app.dialog.anim;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

/**
 * Base of the app's small dialogs. The constructor inflates getLayoutRes(), binds the subclass's
 * ButterKnife fields and clicks to it, calls initViews, builds the AnimatedDialog of the given
 * size in pixels (0 or WRAP_CONTENT wraps, -1 fills) and then calls onViewBound. Callers show it
 * with holder.dialog.show(). A holder built without a context builds no view and no dialog.
 */
public abstract class AnimatedDialogHolder {
    public final Context context;
    public AnimatedDialog dialog;
    public View rootView;

    public AnimatedDialogHolder(Context context, int width, int height) {
        this(context, width, height, false);
    }

    protected AnimatedDialogHolder(Context context, int width, int height, boolean fromBottom) {
        this.context = context;
        if (context == null) {
            return;
        }
        int layoutRes = getLayoutRes();
        if (layoutRes == 0) {
            throw new IllegalStateException(getClass().getName() + " names no layout (getLayoutRes)");
        }
        rootView = LayoutInflater.from(context).inflate(layoutRes, null, false);
        ButterKnife.bind(this, rootView);
        initViews(rootView);
        dialog = new AnimatedDialog(context, rootView, width, height, fromBottom);
        onViewBound();
    }

    /** The layout of the dialog's content; every subclass that is shown must name one. */
    public int getLayoutRes() {
        return 0;
    }

    /** Called with the inflated content once the bound fields are set. */
    public void initViews(View rootView) {
    }

    /** Called last in the constructor, when dialog exists. */
    public void onViewBound() {
    }
}
