/*
 * Serializable description of one found file, identified by fileId: equality and hash depend only
 * on that id, so collections treat entries with the same id as one file.
 */
package app.filesel.model

import java.io.Serializable

open class FileInfo : Serializable{

    @JvmField var fileId: String? = null
    @JvmField var fileName: String? = null
    @JvmField var filePath: String? = null
    @JvmField var parentPath: String? = null
    @JvmField var modifyTime: Long = 0
    @JvmField var modifyDate: String? = null
    @JvmField var fileLength: Long = 0
    @JvmField var fileLengthFormat: String? = null

    /**
     * Two FileInfo objects with null ids are equal; any other type falls back to identity through
     * Any.equals.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is FileInfo) {
            if(this.fileId == null){
                other.fileId == null
            }else{
                this.fileId == other.fileId
            }
        }else{
            super.equals(other)
        }
    }

    override fun hashCode(): Int {
        // A null id hashes to 0, in line with equals treating all null-id entries alike.
        return fileId?.hashCode() ?: 0
    }

    /**
     * The uri, haveCollection, password and newFile fields are printed as fixed null or false
     * values.
     */
    override fun toString(): String {
        return "FileInfo{" +
                "fileId='" + fileId + '\''.toString() +
                "uri='" + null + '\''.toString() +
                "fileName='" + fileName + '\''.toString() +
                ", filePath='" + filePath + '\''.toString() +
                ", fileLength='" + fileLength + '\''.toString() +
                ", fileModifyTime='" + modifyDate + '\''.toString() +
                ", fileModifyDate='" + modifyTime + '\''.toString() +
                ", fileLengthFormat='" + fileLengthFormat + '\''.toString() +
                ", haveCollection='" + false + '\''.toString() +
                ", password='" + null + '\''.toString() +
                ", newFile='" + false + '\''.toString() +
                '}'.toString()
    }

}
