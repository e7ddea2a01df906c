/*
 * Anything that can report a count as an Int.
 */
package app.recycler.model

interface Countable {
    fun count():Int
}
