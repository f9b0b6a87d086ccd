/*
 * A base store that maps string ids to arbitrary items in a HashMap, which subclasses cast back to
 * their own type.
 */
package app.repository

import io.scer.pdfx.resources.RepositoryItemNotFoundException

abstract class Repository {

    val items: HashMap<String, Any> = HashMap()

    /**
     * Empties the map without calling remove, so no subclass close logic runs.
     */
    fun clear() {
        items.clear()
    }

    open fun remove(id: String) {
        items.remove(id)
    }

    fun contains(id: String): Boolean {
        return items.containsKey(id)
    }

    fun getItem(id: String): Any {
        // A missing id throws instead of returning null.
        if (contains(id)) return items.get(id)!!
        throw RepositoryItemNotFoundException(id)
    }

    fun putItem(id: String, item: Any) {
        items.put(id, item)
    }

}
