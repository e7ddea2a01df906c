/*
 * Scan options; suffixes should be lowercase, because the scanners compare lowercased extensions.
 */
package app.filesel.model

import java.io.Serializable

class ScanSettings : Serializable{

    @JvmField var suffixes: MutableList<String> = ArrayList()
    @JvmField var viewType: Int = 1
    @JvmField var sortType:Int = 1
}
