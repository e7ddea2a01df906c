/*
 * Queries the media store for files whose MIME type is the one mapped from "pdf". It keeps each
 * existing, non-empty file whose extension is in the shared scan settings and adds a filled
 * FileInfo to FileStore's database list. The context comes from the shared ScanController holder,
 * and the loop stops early once the cancelled flag is set. Completion or an error message goes to
 * the listener, which is then dropped.
 */
package app.filesel.loader

import android.provider.MediaStore
import android.webkit.MimeTypeMap
import app.filesel.FileSelConfig
import app.filesel.listener.ScanListener
import app.filesel.model.FileInfo
import app.filesel.model.FileStore
import app.image.filter.AppUtils
import app.scan.model.ScanController
import java.io.File

class PdfMediaScanTask(lr: ScanListener): Runnable{

    var listener: ScanListener? = lr

    override fun run() {
        try {
            val context = ScanController.ControllerHolder.instance.context

            val contentResolver = context?.contentResolver
            val projection = arrayOf(
                MediaStore.Files.FileColumns._ID,
                MediaStore.Files.FileColumns.MIME_TYPE,
                MediaStore.Files.FileColumns.SIZE,
                MediaStore.Files.FileColumns.DATE_MODIFIED,
                MediaStore.Files.FileColumns.DATA
            )

            val sel = MediaStore.Files.FileColumns.MIME_TYPE + "=?"
            val selectionArgs = arrayOf(MimeTypeMap.getSingleton().getMimeTypeFromExtension("pdf"))

            val cursor =
                contentResolver?.query(MediaStore.Files.getContentUri("external"), projection, sel, selectionArgs, null)

            if (cursor != null) cursor.use {
                val columnIndex =
                    cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA)

                // Clearing the map discards the existing cor and database lists, so getList builds
                // fresh ones and this scan's results start empty.
                FileStore.cacheMap.clear()
                while (cursor.moveToNext()) {
                    if (FileStore.cancelled.get()) {
                        break
                    }
                    val fileName = cursor.getString(columnIndex)
                    val file = File(fileName)
                    if (!file.isDirectory) {
                        // Missing settings skip every row rather than ending the loop.
                        val settings = FileSelConfig.ConfigHolder.config.settings ?: continue
                        // For "a.b.PDF" this gives "pdf"; a name with no dot yields the whole name
                        // lowercased.
                        val type = file.name.substring(file.name.lastIndexOf(".") + 1).lowercase()
                        if (!settings.suffixes.contains(type)) {
                            continue
                        }
                        if (file.length() == 0L || !file.exists()) {
                            continue
                        }
                        val fileInfo = FileInfo()
                        // FileInfo equality compares fileId, so two entries for the same path
                        // compare equal.
                        fileInfo.fileId = "${file.hashCode()}"
                        fileInfo.fileName = file.name
                        fileInfo.filePath = file.absolutePath
                        fileInfo.modifyTime = file.lastModified()
                        fileInfo.modifyDate = AppUtils.formatDate(file.lastModified(), "yyyy-MM-dd")
                        fileInfo.fileLength = file.length()
                        fileInfo.fileLengthFormat = AppUtils.formatFileSize(file.length())
                        fileInfo.parentPath = file.parent

                        FileStore.databaseList.add(fileInfo)
                    }
                }
            }
            cursor!!.close()

            listener?.onComplete()

        }catch (e:Exception){
            listener?.onError(e.message)
        }
        // Once the listener is cleared, a second run reports nothing.
        listener = null
    }

}
