/*
 * An f0 whose v() returns the thread given to its constructor.
 */
package c.a

internal class c_2(@JvmField val g: Thread) : f0() {
    override fun v(): Thread = g
}
