/*
 * Starts file scans and routes their results and errors to one Callback, and ControllerHolder
 * holds a shared instance. Each start method first resets FileStore.cancelled. startScan stops all
 * registered executors, then runs PdfMediaScanTask on the LOCAL_DATABASE executor and reports
 * FileStore.databaseList. The other two methods walk external storage, one through
 * ScanAllCoroutine and one on a new thread with ScanTask2. callback is read only when a result
 * arrives, so it can be set or replaced at any time before then.
 */
package app.scan.model

import android.content.Context
import android.os.Environment
import app.filesel.listener.ScanListener
import app.filesel.loader.ExecutorRegistry
import app.filesel.loader.FileCoroutineScan
import app.filesel.loader.ScanAllCoroutine
import app.filesel.loader.ScanTask2
import app.filesel.loader.PdfMediaScanTask
import app.filesel.model.FileInfo
import app.filesel.model.FileStore
import java.io.Serializable
import java.util.concurrent.atomic.AtomicBoolean

class ScanController : Serializable {
    object ControllerHolder {
        val instance = ScanController()
    }

    @JvmField var context: Context? = null

    @JvmField var callback: Callback? = null

    fun startScan() {
        // Without a context nothing is started, and only the error callback fires.
        if (context == null) {
            callback?.onError("初始化失败，停止扫描")
            return
        }
        // This replaces the flag object rather than calling set(false), so any code still holding
        // the previous object keeps its old value.
        FileStore.cancelled = AtomicBoolean(false)
        val registry = ExecutorRegistry.RegistryHolder.instance
        registry.shutdownAll()
        registry.executorFor("LOCAL_DATABASE").execute(
            PdfMediaScanTask(object : ScanListener {
                override fun onError(message: String?) {
                    callback?.onError(message)
                }

                override fun onComplete() {
                    callback?.onResults(FileStore.databaseList)
                }

                override fun onCancel() {
                }
            })
        )
    }

    /** Walks external storage with coroutines (ScanAllCoroutine); results come from FileStore.corList. */
    fun startCoroutineAllScan() {
        FileStore.cancelled = AtomicBoolean(false)
        ScanAllCoroutine(FileCoroutineScan.Holder.scanner, Environment.getExternalStorageDirectory().absolutePath,
            CachedResultListener(this)).run()
    }

    /** Walks external storage on fixed executors (ScanTask2); results come from FileStore's "local" list. */
    fun launchFixedThreadScan() {
        FileStore.cancelled = AtomicBoolean(false)
        Thread(ScanTask2(Environment.getExternalStorageDirectory().absolutePath, LocalResultListener(this))).start()
    }

    interface Callback {
        fun onError(message: String?)
        fun onResults(list: MutableList<FileInfo>?)
    }
}
