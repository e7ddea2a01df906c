package app.filesel.loader

import app.filesel.listener.ScanListener
import app.filesel.model.FileStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import java.io.File
import java.util.concurrent.atomic.AtomicInteger

class ScanAllCoroutine(
    private val scanner: FileCoroutineScan,
    private val path: String,
    private val listener: ScanListener?)
{

    fun run() {

        // Earlier jobs are cancelled and corList is cleared first, so results from a previous run
        // do not mix in.
        scanner.cancelAll()
        FileStore.corList.clear()

        // A missing or unreadable root gives an empty list, and nothing is scanned.
        val list = File(path).listFiles()?.toList() ?: ArrayList()
        val foldersToScan = ArrayList<File>()
        var i = 0
        // Files at the root and one level down are handled here; folders found one level down go
        // to foldersToScan for background scanning.
        while (i < list.size) {
            if (list[i].isDirectory) {
                val children = list[i].listFiles()?.toList()
                if (children == null || children.isEmpty()) {

                } else {
                    for (file in children) {
                        if (file.isDirectory) {
                            foldersToScan.add(file)
                        } else {
                            scanner.handleFile(file)
                        }
                    }
                }
            } else {
                scanner.handleFile(list[i])
            }
            i++
        }

        // the two top levels are done; deeper folders are scanned below
        listener?.onCancel()

        // onComplete fires when the counter reaches foldersToScan.size, or at once when foldersToScan is
        // empty.
        val counter = AtomicInteger(0)
        if (foldersToScan.isEmpty()) {
            listener?.onComplete()
        }
        for (file in foldersToScan) {

            val job = GlobalScope.async(Dispatchers.IO) {
                scanner.listFile(file)

                if (counter.incrementAndGet() == foldersToScan.size) {
                    listener?.onComplete()
                }
            }
            //store job.
            scanner.jobs[job.toString()] = job
            job.start()
        }
    }
}
