package com.oblanor.oblanor_android_sdk.core.ex

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.google.android.material.snackbar.Snackbar
import com.oblanor.oblanor_android_sdk.R
import java.util.UUID

/**
 * The permission that reads the gallery: READ_MEDIA_IMAGES from Android 13, else READ_EXTERNAL_STORAGE.
 */
fun getGalleryPermissionType(): String =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.READ_EXTERNAL_STORAGE

fun Context.checkIfReadStoragePermissionsAreGranted(): Boolean =
    ContextCompat.checkSelfPermission(this, getGalleryPermissionType()) == PackageManager.PERMISSION_GRANTED

/**
 * Asks for the gallery permission and reports whether it was granted.
 */
fun FragmentActivity.requestStoragePermissions(onResult: (Boolean) -> Unit) {
    lateinit var launcher: ActivityResultLauncher<String>
    launcher = activityResultRegistry.register("oblanor-storage-" + UUID.randomUUID(), ActivityResultContracts.RequestPermission()) { granted ->
        launcher.unregister()
        onResult(granted)
    }
    launcher.launch(getGalleryPermissionType())
}

/**
 * Hands onIntent the intent that picks an image from the gallery (null when none can be built).
 */
fun openStorage(onIntent: (Intent?) -> Unit) {
    onIntent(try {
        Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
    } catch (e: Exception) {
        null
    })
}

/**
 * The picked image as a mutable bitmap (null when it cannot be read).
 */
fun handleStorageImageResult(context: Context, uri: Uri): Bitmap? = try {
    ImageDecoder.decodeBitmap(ImageDecoder.createSource(context.contentResolver, uri)) { decoder, _, _ ->
        decoder.isMutableRequired = true
    }
} catch (e: Exception) {
    logging("StorageEx.kt", "Error while reading the picked image: ${e.message}")
    null
}

/**
 * Explains why the gallery permission is needed; onAllow runs when the user taps Allow.
 */
fun View.showStoragePermissionExplanation(onAllow: () -> Unit) {
    Snackbar.make(this, R.string.app_permission_storage, Snackbar.LENGTH_LONG).setAction(R.string.app_allow) { onAllow() }.show()
}
