package app.filesel.model

import android.text.TextUtils
import java.io.Serializable
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

object FileStore: Serializable {

    var cacheMap = ConcurrentHashMap<String, MutableList<FileInfo>>()
    @JvmField var cancelled = AtomicBoolean(false)

    val corList: MutableList<FileInfo>
        get() {
            val key = "cor"
            return getList(key)
        }

    val databaseList: MutableList<FileInfo>
        get() {
            val key = "database"
            return getList(key)
        }

    /**
     * Returns the live list stored under key, creating one when it is absent, so adds
     * through corList and databaseList are kept.
     */
    fun getList(key: String): MutableList<FileInfo> {
        if (TextUtils.isEmpty(key)) {
            return mutableListOf()
        }
        var ml = cacheMap[key]
        if (ml == null) {
            cacheMap.putIfAbsent(key, Collections.synchronizedList(mutableListOf()))
        }
        ml = cacheMap[key]
        return ml ?: mutableListOf()
    }


}
