/*
 * Walks a list of root directories depth-first and adds each matching file to FileStore's "local"
 * list as a FileInfo. A file matches when its suffix is in the configured suffix set. run scans
 * the roots in order, then reports onComplete, or onError with the exception message. It then
 * clears the listener, so one run reports at most once. FileStore.cancelled is checked before each
 * root and each directory. A cancel therefore stops the walk early, but it still reports
 * completion.
 */
package app.filesel.loader

import app.filesel.FileSelConfig.ConfigHolder
import app.filesel.listener.ScanListener
import app.filesel.model.FileInfo
import app.filesel.model.FileStore
import java.io.File
import java.util.Locale

class FileScanner(var roots: List<File>, var tag: String, callback: ScanListener) :
    Runnable {

    var listener: ScanListener? = null
    init {
        listener = callback
        // onCancel fires as soon as the scanner is built, before any scanning; with
        // GroupCompletionListener this sets the task's running flag to true.
        listener!!.onCancel()
    }
    fun scanDirectory(directory: File, tag: String) {
        if (FileStore.cancelled.get()) return
        // listFiles gives null for unreadable or non-directory paths, and such entries are
        // skipped.
        val snapshot: Array<out File>? = directory.listFiles()
        snapshot?.let {
            for (f in it){
                if(f.isDirectory){
                    if (f.isDirectory) scanDirectory(f, tag)
                }else{
                    val loadOptions = ConfigHolder.config.settings
                    // The suffix is everything after the first dot, lowercased: "a.tar.gz" gives
                    // "tar.gz", and a name without a dot gives the whole name. The part after the
                    // last dot ("gz") is accepted as well.
                    val suffix = f.name.substring(f.name.indexOf(".") + 1).lowercase(Locale.getDefault())
                    val lastSuffix = f.name.substring(f.name.lastIndexOf(".") + 1).lowercase(Locale.getDefault())
                    // If settings is null, no file is collected, even though the walk continues.
                    if (loadOptions != null) {
                        if ( loadOptions.suffixes.contains(suffix) || loadOptions.suffixes.contains(lastSuffix) ) {
                            val displayName: String =f.name
                            val fileService = FileInfo()
                            fileService.fileName = displayName
                            fileService.filePath = f.absolutePath
                            fileService.modifyTime = f.lastModified()
                            fileService.fileLength = f.length()
                            fileService.parentPath = f.parent
                            FileStore.getList("local").add(fileService)
                        }
                    }
                }
            }
        }
    }
    override fun run() {
        try {
            for (directory in roots) {
                if (FileStore.cancelled.get()) break
                scanDirectory(directory, tag)
            }
            listener?.onComplete()
        } catch (e: Exception) {
            listener?.onError(e.message)
        } finally {
            listener = null
        }
    }
}
