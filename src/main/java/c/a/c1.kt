package c.a

/**
 * Holds one event loop per thread, created on first use.
 */
internal object c1 {
    @JvmField
    val a: ThreadLocal<e0> = ThreadLocal()

    /**
     * Each thread gets its own instance, created on first call and bound to that thread.
     */
    @JvmStatic
    fun a(): e0 =
        a.get() ?: c_2(Thread.currentThread()).also { a.set(it) }
}
