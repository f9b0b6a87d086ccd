/*
 * Queues image-processing requests from the Flutter "process_image" channel and runs them one at a
 * time through a single ImageProcessor, answering each request from the processor's imageOut
 * callback. The head of processImageTasks is the task being processed; handleSuccess and
 * handleError answer that head, and imageOut then removes it and starts the next one. A new
 * request arriving while one runs cancels the running one, and the later imageOut for that run
 * answers and drops it. cancelProcessImage fails every queued request at once and counts the run
 * it cancelled in cancelledRuns, so imageOut skips that run's event.
 */
package nl.cylator.flutter_integration.method_channels

import media.ImageFormat
import logging.AppLogger
import utils.ImageStorage
import com.google.gson.Gson
import com.cyvaren.kmc.ken.engines.ImageProcessor
import com.cyvaren.kmc.ken.engines.data.Image
import com.cyvaren.kmc.ken.engines.processing.ImageProcessorConfiguration
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import nl.cylator.modules.camera.ProcessedImage
import java.io.File

class ProcessImageChannelHandler : MethodChannel.MethodCallHandler, ImageProcessor.ImageOutListener {

    /**
     * Null when construction threw; every "processImage" call is then answered with an error at
     * once and nothing is queued.
     */
    private val imageProcessor: ImageProcessor?
    private var processImageTasks = mutableListOf<ProcessImageTask>()
    // imageOut events still to come for runs that cancelProcessImage answered already.
    private var cancelledRuns = 0

    /**
     * One request: the source image, the output file created when the request is queued, and the
     * channel Result to answer.
     */
    data class ProcessImageTask(
        val imagePath: String,
        val processedImagePath: String,
        val result: MethodChannel.Result
    )

    init {
        imageProcessor = try {
            ImageProcessor().apply {
                processedImageRepresentation = Image.ImageRep.IMAGE_REP_FILE
                processedImageMimeType = Image.ImageMimeType.MIMETYPE_JPEG
                // The listener is registered inside the try, so a processor that fails to build
                // never calls back into this handler.
                addImageOutEventListener(this@ProcessImageChannelHandler)
            }
        } catch (ex: Exception) {
            // The failure is only logged; the handler is still registered, and later requests get
            // OptimizingImageFailedError.
            AppLogger.log(ex)
            null
        }
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        try {
            when (call.method) {
                "processImage" -> {
                    when (imageProcessor) {
                        null -> result.error(
                            "OptimizingImageFailedError",
                            null,
                            null
                        )
                        else -> addProcessImageTask(result, call.argument<String>("path"))
                    }
                }
                "cancelProcessImage" -> {
                    // The queue is answered and emptied before cancelling, and the imageOut fired
                    // for the cancelled run is skipped, so it answers no later task.
                    if (processImageTasks.isNotEmpty()) cancelledRuns++
                    processImageTasks.forEach {
                        it.result.error("OptimizingImageFailedError", null, null)
                    }
                    processImageTasks.clear()
                    // The queue is already empty when cancel runs, so an imageOut that fires
                    // during or after cancel finds no task to answer.
                    imageProcessor?.cancel()
                    result.success(null)
                }
                else -> result.notImplemented()
            }
        } catch (ex: Exception) {
            // Also catches the NullPointerException from a null output path in
            // addProcessImageTask, so the caller gets an error.
            result.error("OptimizingImageFailedError", ex.message, null)
            AppLogger.log(ex)
        }
    }

    private fun addProcessImageTask(result: MethodChannel.Result, path: String?) {
        // Null and "" are both rejected with pathNotFound before any file check.
        if (path.isNullOrEmpty()) {
            result.error("pathNotFound", null, null)
            return
        }

        if (!File(path).exists()) {
            result.error("imageFileNotFound", null, null)
            return
        }

        // Add task to queue in order to process images in order
        processImageTasks.add(ProcessImageTask(
                path,
                ImageStorage.createFilePath(
                    "DeclarerenImages",
                    "ProcessedImage",
                    ImageFormat.JPEG.extension
                )!!,
                result
            )
        )

        // Example: task A is running and B arrives, so the size becomes 2 and A is cancelled. When
        // imageOut reports A's run, A is answered, removed, and B starts.
        if (processImageTasks.size > 1) {
            // Another image is already being processed: cancel that process
            imageProcessor?.cancel()
        } else {
            // The queue was empty before this add, so nothing is running and this task starts at
            // once.
            processNextImage()
        }
    }

    /**
     * Answers only the head and leaves it queued; the caller or imageOut removes it.
     */
    private fun handleError(code: String, message: String? = null, details: String? = null) {
        processImageTasks.firstOrNull()?.result?.error(code, message, details)
    }

    /**
     * The ProcessedImage is sent to Dart as a JSON string.
     */
    private fun handleSuccess(image: ProcessedImage) {
        processImageTasks.firstOrNull()?.result?.success(Gson().toJson(image))
    }

    private fun processNextImage() {
        // Does nothing on an empty queue.
        processImageTasks.firstOrNull()?.let { task ->
            val image = Image().apply { imageFilePath = task.imagePath }
            imageProcessor?.apply {
                // The output path is set on the shared processor before each run, so each task
                // writes to its own file.
                processedImageFilePath = task.processedImagePath
                try {
                    processImage(
                        image,
                        ImageProcessorConfiguration("_DoSkewCorrectionPage__DoCropCorrection_")
                    )
                } catch (ex: Exception) {
                    // Synchronous failure: this task is answered and dropped, and the next one is
                    // tried. Each failure recurses once more, so the depth can reach the queue
                    // length.
                    handleError("OptimizingImageFailedError", ex.message)
                    processImageTasks.removeAt(0)
                    processNextImage()
                }
            }
        }
    }

    override fun imageOut(event: ImageProcessor.ImageOutEvent) {
        // An event that belongs to a run already answered by cancelProcessImage is used up here
        // without touching the queue.
        if (cancelledRuns > 0) {
            cancelledRuns--
            return
        }
        when (event.status) {
            ErrorInfo.KMC_SUCCESS -> {
                // The reported path comes from the event's image, not from the task's
                // processedImagePath.
                val imageFilePath = event.image.imageFilePath
                handleSuccess(
                    ProcessedImage(
                        imageFilePath
                    )
                )
            }
            else -> {
                handleError(
                    "OptimizingImageFailedError",
                    event.status.errMsg
                )
            }
        }

        // Remove first task from the queue
        if (processImageTasks.size > 0) {
            // The guard keeps an event with an empty queue from throwing.
            processImageTasks.removeAt(0)
        }

        // Check for new process image tasks in the queue
        if (processImageTasks.isNotEmpty()) {
            processNextImage()
        }
    }

    companion object {
        /**
         * Each call creates a fresh handler with its own queue and its own processor.
         */
        fun registerWith(binaryMessenger: BinaryMessenger) {
            val channel = MethodChannel(binaryMessenger, "process_image")
            channel.setMethodCallHandler(ProcessImageChannelHandler())
        }
    }
}
