package icons

/**
 * Font Awesome icons of the form's elements: the icon's code point in hex ("f00c") becomes the
 * glyph to draw in the font_awesome font; anything else gives no glyph.
 */
object IconMapper {
    fun map(icon: String): String = icon.trim().toIntOrNull(16)?.let { String(Character.toChars(it)) } ?: ""
}
