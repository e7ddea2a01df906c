package pdf.scanner.pdf.reader.image.scan.ui.dialog;

import android.content.Context;
import android.view.View;

import app.dialog.anim.AnimatedDialogHolder;

/**
 * Base of the centred confirm dialogs of the crop and page screens: the subclass names its layout
 * and gets its ButterKnife fields and clicks bound; the dialog (width and height in pixels) is
 * shown with dialog.show().
 */
public abstract class BaseDialog extends AnimatedDialogHolder {

    public BaseDialog(Context context, int width, int height) {
        super(context, width, height);
    }

    @Override
    public abstract int getLayoutRes();

    @Override
    public abstract void initViews(View contentView);
}
