package c.a

/**
 * A handle that can be disposed.
 */
interface c0 {
    /**
     * Disposes the corresponding object.
     */
    fun dispose()
}
