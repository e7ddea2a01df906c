package app.scan.model

import app.filesel.listener.ScanListener
import app.filesel.model.FileStore

class CachedResultListener(val controller: ScanController) : ScanListener {
    override fun onError(message: String?) {
        controller.callback?.onError(message)
    }

    override fun onComplete() {

        // On completion the callback receives FileStore's corList contents; cancellation is
        // ignored.
        controller.callback?.onResults(FileStore.corList)
    }

    override fun onCancel() {
    }
}
