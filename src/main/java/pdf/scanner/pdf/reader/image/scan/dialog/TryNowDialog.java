package pdf.scanner.pdf.reader.image.scan.dialog;

import app.dialog.anim.AnimatedDialogHolder;

public class TryNowDialog extends AnimatedDialogHolder {
	/**
	 * Built with no context and zero width and height.
	 */
	protected TryNowDialog() {
		super(null, 0, 0);
	}

}
