/*
 * Passes ScanController errors and result lists unchanged to the fragment's onScanError and
 * onScanResult methods.
 */
package app.filesel.ui

import app.filesel.model.FileInfo
import app.scan.model.ScanController
import com.draleren.light.libfilesel.ui.BaseFileSelFragment

class FragmentScanCallback(val fragment: BaseFileSelFragment) : ScanController.Callback {
    override fun onError(message: String?) {
        fragment.onScanError(message)
    }

    override fun onResults(list: MutableList<FileInfo>?) {
        fragment.onScanResult(list)
    }
}
