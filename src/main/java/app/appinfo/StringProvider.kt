/*
 * Interface with one method that maps an integer id to a string.
 */
package app.appinfo

interface StringProvider {
    fun getString(resId: Int): String
}
