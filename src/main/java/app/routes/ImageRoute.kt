/*
 * A route whose only payload is a ProcessedImage.
 */
package app.routes

import nl.cylator.modules.camera.ProcessedImage

internal class ImageRoute(val processedImage: ProcessedImage) : Route()
