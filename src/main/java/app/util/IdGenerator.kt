/*
 * Makes random UUID strings, with or without hyphens.
 */
package app.util

import java.util.UUID

object IdGenerator {

    fun randomUuid() = UUID.randomUUID().toString()

    /**
     * Strips all four hyphens, so 36 characters become 32 hex digits.
     */
    fun generateId(): String = Regex("-").replace(randomUuid(), "")

}
