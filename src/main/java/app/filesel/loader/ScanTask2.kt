/*
 * Lists the top-level entries of rootPath and splits them into groups of groupSize. It first stops
 * every registered executor and clears FileStore.cacheMap, then resets the counters. Finally it
 * runs a ScanTask with this task and the groups on the SCAN_PARENT executor. The counters are
 * shared with group listeners, which update them.
 */
package app.filesel.loader

import app.filesel.listener.ScanListener
import app.filesel.model.FileStore
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

class ScanTask2(path:String,listener: ScanListener): Runnable{
    @JvmField var rootPath: String = ""
    var listener: ScanListener? = null
    @JvmField val remainingGroups = AtomicInteger(0)
    val finishedGroups = AtomicInteger(0)
    @JvmField val running = AtomicBoolean(true)
    @JvmField val resultCount = AtomicInteger(0)
    val groupSize = 2
    @JvmField val retryLimit = 15

    init {
        this.rootPath = path
        this.listener = listener
    }

    override fun run() {
        ExecutorRegistry.RegistryHolder.instance.shutdownAll()
        FileStore.cacheMap.clear()
        // This is null when rootPath is missing or unreadable, and that yields an empty group
        // list.
        val files = File(rootPath).listFiles()?.asList()
        // Split the top-level entries into groups of groupSize
        val split: ArrayList<List<File>>
        if (files == null || files.isEmpty()) {
            split = ArrayList()
        } else {
            val size = files.size
            // Ceiling division: 5 entries with groupSize 2 give 3 groups, covering [0,2), [2,4)
            // and [4,5).
            val groupCount = (size + groupSize - 1) / groupSize
            split = ArrayList(groupCount)
            var index = 0
            while (index < groupCount) {
                val start = index * groupSize
                index++
                val end = minOf(index * groupSize, size)
                split.add(files.subList(start, end))
            }
        }
        finishedGroups.set(0)
        remainingGroups.set(0)
        resultCount.set(0)
        running.set(true)
        ExecutorRegistry.RegistryHolder.instance.executorFor("SCAN_PARENT").execute(ScanTask(this, split))
    }
}
