package utils

import nl.cylator.app.App
import java.io.File
import java.util.UUID

object ImageStorage {
    /**
     * A new, unused file path in the folder [directory] of the app's files: [prefix], a unique part
     * and [extension]. The folder is created; the file is not.
     */
    fun createFilePath(directory: String, prefix: String, extension: String): String {
        val folder = File(App.context().filesDir, directory)
        folder.mkdirs()
        return File(folder, "${prefix}_${UUID.randomUUID()}$extension").absolutePath
    }
}
