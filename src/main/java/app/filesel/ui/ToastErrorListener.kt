/*
 * Shows each adapter error message as a short Toast, using the fragment's context.
 */
package app.filesel.ui

import android.widget.Toast
import com.draleren.light.libfilesel.adapter.FileInfoAdapter
import com.draleren.light.libfilesel.ui.FileSelFragment

class ToastErrorListener(val fragment: FileSelFragment):FileInfoAdapter.ErrorListener {
    override fun onError(message: String) {
        Toast.makeText(fragment.context, message, Toast.LENGTH_SHORT).show()
    }
}
