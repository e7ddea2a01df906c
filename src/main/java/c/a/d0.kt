/*
 * An m0 with no y0; a() returns the constructor flag, shown as Active or New.
 */
package c.a

internal class d0(@JvmField val a_4: Boolean) : m0 {
    override fun d(): y0? = null
    override fun a(): Boolean = a_4
    override fun toString(): String = "Empty{${if (a_4) "Active" else "New"}}"
}
