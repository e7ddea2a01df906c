/*
 * Holds two r values: a is chosen by flag p.a, and b is read from g1.b_2.
 */
package c.a

internal object b0 {
    @JvmField
    val a: r = if (p.a) c.a.g1.b_2 else i_2.c_5

    @JvmField
    val b: r

    init {
        d1
        b = c.a.g1.b_2.g
    }

}
