/*
 * Shows a short toast of the string resource textRes with the application as context; 0 is
 * Toast.LENGTH_SHORT.
 */
package app.image.filter;

import android.widget.Toast;

import pdf.scanner.pdf.reader.image.scan.application.MyApplication;

public final class ToastIntRunnable implements Runnable {

    public final int textRes;

    public ToastIntRunnable(int i2) {
        this.textRes = i2;
    }

    @Override
    public final void run() {
        Toast.makeText(MyApplication.instance, this.textRes, 0).show();
    }
}
