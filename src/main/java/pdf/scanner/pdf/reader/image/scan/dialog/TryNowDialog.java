/*
 * Declares a dialog holder with an image field; it is built with a null context and zero sizes and
 * has no layout or view logic of its own.
 */
package pdf.scanner.pdf.reader.image.scan.dialog;

import android.widget.ImageView;

import app.dialog.anim.AnimatedDialogHolder;

public class TryNowDialog extends AnimatedDialogHolder {
	public ImageView ivTryNowImage;

	protected TryNowDialog() {
		super(null, 0, 0);
	}

}
