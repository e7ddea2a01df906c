/*
 * Serializable record of one cached file: path, name, parent, modify time, length, kind and a
 * selection flag.
 */
package app.filesel.model

import java.io.Serializable

class CacheEntry: Serializable {

    @JvmField var path: String? = null

    @JvmField var name: String? = null

    @JvmField var parentPath: String? = null
    @JvmField var modifyTime: Long = 0
    @JvmField var length: Long = 0
    @JvmField var fileKind: Int = 0

    @JvmField var selected: Boolean = false

}
