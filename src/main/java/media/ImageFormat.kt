/*
 * Image file formats, each with its file extension, dot included.
 */
package media

enum class ImageFormat(val extension: String) {
    JPEG(".jpg")
}
