package util

/**
 * Random letters and digits: the ids a shown form posts its feedback under (feedback id 10
 * characters, customer id 20).
 */
object StringGenerator {
    private val characters = ('a'..'z') + ('A'..'Z') + ('0'..'9')

    fun generate(length: Int): String = (1..length).map { characters.random() }.joinToString("")
}
