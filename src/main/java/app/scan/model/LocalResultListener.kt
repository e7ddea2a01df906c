/*
 * Reports a scan's end to the controller's current callback. Completion hands over FileStore's
 * "local" list, errors pass through, and cancellation is ignored.
 */
package app.scan.model

import app.filesel.listener.ScanListener
import app.filesel.model.FileStore

class LocalResultListener(val controller: ScanController) : ScanListener {
    override fun onError(message: String?) {
        controller.callback?.onError(message)
    }

    override fun onComplete() {
        controller.callback?.onResults(FileStore.getList("local"))
    }

    override fun onCancel() {
    }
}
