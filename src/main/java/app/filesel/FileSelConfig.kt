/*
 * Shares one config, ConfigHolder.config, whose scan settings the file scanners read when
 * filtering files.
 */
package app.filesel

import app.filesel.model.ScanSettings
import java.io.Serializable

class FileSelConfig: Serializable {

    @JvmField var settings: ScanSettings? = null

    class ConfigHolder: Serializable {

        companion object {
            val config = FileSelConfig()
            val instance = ConfigHolder()
        }

    }

}
