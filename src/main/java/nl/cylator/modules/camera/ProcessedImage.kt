/*
 * Parcelable holder for an image file path passed between camera screens.
 */
package nl.cylator.modules.camera

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ProcessedImage(val path: String) : Parcelable
