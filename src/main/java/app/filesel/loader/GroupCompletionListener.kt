/*
 * Adapts one group's scan to its ScanTask2. Each onComplete bumps finishedGroups, and the call
 * that reaches groups.size forwards completion. Errors pass straight through.
 */
package app.filesel.loader

import app.filesel.listener.ScanListener
import java.io.File

class GroupCompletionListener(val task: ScanTask2,val groups: List<List<File>>) :
    ScanListener {
    override fun onError(message: String?) {
        task.listener?.onError(message)
    }

    override fun onComplete() {
        task.remainingGroups.decrementAndGet()
        val finished = task.finishedGroups.incrementAndGet()
        if (finished == groups.size) {
            this.task.listener?.onComplete()
        }
    }
    override fun onCancel() {
        task.running.set(true)
    }
}
