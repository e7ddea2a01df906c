package app.filesel.model

import java.io.Serializable

/**
 * Numeric fields default to zero and string fields to null.
 */
class CacheEntry: Serializable {

    var path: String? = null

    var name: String? = null

    var parentPath: String? = null
    var modifyTime: Long = 0
    var length: Long = 0
    var count: Int = 0

    var selected: Boolean = false

}
