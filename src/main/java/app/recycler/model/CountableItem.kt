/*
 * Marker extending Countable that adds no members of its own.
 */
package app.recycler.model

interface CountableItem:Countable {
    
}
