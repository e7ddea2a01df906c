/*
 * Callbacks that scan tasks invoke; onError gets a message that may be null.
 */
package app.filesel.listener

interface ScanListener {

    fun onError(message: String?)

    fun onComplete()
    fun onCancel()
}
