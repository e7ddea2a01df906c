/*
 * Toggles the soft keyboard through the application's InputMethodManager, showing it if hidden and
 * otherwise hiding it unless it was forced; as a TimerTask it runs on its Timer's thread.
 */
package app.image.filter;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

import pdf.scanner.pdf.reader.image.scan.application.MyApplication;

public class KeyboardShowTask extends TimerTask {
    @Override
    public void run() {
        InputMethodManager inputMethodManager = (InputMethodManager) MyApplication.instance.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
