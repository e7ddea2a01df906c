/*
 * Walks a directory tree depth-first and records each file whose extension is in the shared scan
 * settings, adding it to FileStore's database and cor lists. listFile recurses into subfolders and
 * passes every other entry to handleFile. The jobs map holds running Deferred tasks by key, so
 * cancelAll can stop and drop them; Holder offers one shared instance.
 */
package app.filesel.loader

import app.filesel.FileSelConfig
import app.filesel.model.FileInfo
import app.filesel.model.FileStore
import kotlinx.coroutines.Deferred
import java.io.File
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

class FileCoroutineScan: Serializable {

    val jobs = ConcurrentHashMap<String, Deferred<*>>()

    object Holder {
        val scanner = FileCoroutineScan()
    }


    suspend fun listFile(file: File) {
        // The cancelled flag is checked only when a folder is entered, so a folder already being
        // listed finishes its loop.
        if(FileStore.cancelled.get()) return

        // listFiles returns null for unreadable entries or non-folders, which are skipped.
        val files = file.listFiles()
        if(files == null) return

        for (file2 in files) {
            if (!file2.isDirectory) {
                handleFile(file2)
            } else if (file2.isDirectory) {
                listFile(file2)
            }
        }
    }

    fun handleFile(file: File) {
        try {
            // Without settings, no file is recorded.
            val settings = FileSelConfig.ConfigHolder.config.settings ?: return

            val name = file.name
            // Takes everything after the first dot, so "a.tar.gz" gives "tar.gz" and a name with
            // no dot gives the whole name; the part after the last dot is also accepted.
            val type: String = name.substring(file.name.indexOf(".") + 1).lowercase()
            val lastType: String = name.substringAfterLast(".").lowercase()
            if (!settings.suffixes.contains(type) && !settings.suffixes.contains(lastType)) {
                return
            }
            val fileInfo = FileInfo()
            fileInfo.fileName = file.name
            fileInfo.filePath = file.absolutePath
            fileInfo.modifyTime = file.lastModified()
            fileInfo.fileLength = file.length()
            fileInfo.parentPath = file.parent

            FileStore.databaseList.add(fileInfo)
            FileStore.corList.add(fileInfo)
        } catch (e: Exception) {
        }
    }


    fun cancelAll() {
        for (job in jobs) {
            try{
                job.value.cancel(null)
                // ConcurrentHashMap allows entries to be removed while its entries are being
                // iterated.
                jobs.remove(job.key)
            }catch (e:Exception){}
        }
    }
}
