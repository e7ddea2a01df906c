/*
 * Shows text as a short toast with the application as context; concatenating with "" turns a null
 * text into the word null.
 */
package app.image.filter;

import android.widget.Toast;

import pdf.scanner.pdf.reader.image.scan.application.MyApplication;

public final class ToastTextRunnable implements Runnable {

    public final CharSequence text;

    public ToastTextRunnable(CharSequence charSequence) {
        this.text = charSequence;
    }

    @Override
    public final void run() {
        Toast.makeText(MyApplication.instance, "" + this.text, 0).show();
    }
}
