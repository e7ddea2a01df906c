package app.filesel.model

import java.io.Serializable

class ScanSettings : Serializable{

    /**
     * Entries must be lower case without a dot, because scanners compare the lowered extension
     * exactly.
     */
    var suffixes: MutableList<String> = ArrayList()
    var viewType: Int = 1
    var sortType:Int = 1
}
