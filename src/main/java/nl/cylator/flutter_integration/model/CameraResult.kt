/*
 * Holds the file path of a captured camera image, or null.
 */
package nl.cylator.flutter_integration.model

data class CameraResult(
    val path: String?
)
