/*
 * Starts the pickers a user sends chat attachments from and turns a picked content URI back into a
 * file path. openGallery and openCamera both hand their intents to
 * ChatFragment.startActivitylaunch, so results arrive wherever that launcher is registered.
 * checkPermission reports whether camera and storage access are granted, and getPath reads the
 * DATA column of a content URI through a CursorLoader.
 */
package com.ralnerel.chat.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.core.content.ContextCompat
import androidx.loader.content.CursorLoader
import com.ralnerel.chat.ui.view.chat.ChatFragment

    class FileUploadUtils {
        /**
         * All three permissions must be granted; any one missing gives false.
         */
        fun checkPermission(appContext: Context): Boolean {
            return (ContextCompat.checkSelfPermission(
                appContext,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(
                appContext,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(
                appContext,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED)

        }

        fun openGallery() {
            val mimetypes = arrayOf(
                "application/pdf"
            )
            val galleryIntent =
                Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            galleryIntent.type = "image/*"
            val getIntent = Intent(Intent.ACTION_GET_CONTENT)
            getIntent.addCategory(Intent.CATEGORY_OPENABLE)

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                var mimeTypesStr = ""
                for (mimeType in mimetypes) {
                    mimeTypesStr += "$mimeType|"
                }
                getIntent.type = mimeTypesStr.substring(0, mimeTypesStr.length - 1)
            } else {
                getIntent.type = if (mimetypes.size == 1) mimetypes[0] else "*/*"
                if (mimetypes.isNotEmpty()) {
                    getIntent.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes)
                }
            }

            val intent = Intent.createChooser(
                galleryIntent,
                "Select a File. Only (3) Files allowed per Chat session."
            )
            // Documents are offered beside the gallery.
            intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(getIntent))
            ChatFragment.startActivitylaunch.launch(intent)
        }

        /**
         * Without EXTRA_OUTPUT the camera app returns only a small bitmap in the result's "data"
         * extra.
         */
        fun openCamera() {
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            ChatFragment.startActivitylaunch.launch(intent)
        }

        /**
         * Runs the query on the calling thread and returns the first row's DATA value: null when
         * the loader gives no cursor, and "" when the query fails or has no row, since moveToFirst
         * then leaves getString throwing.
         */
        fun getPath(contentUri: Uri, activity: Activity): String? {
            return try {
                val projection = arrayOf(MediaStore.Images.Media.DATA)
                val loader = CursorLoader(activity, contentUri, projection, null, null, null)
                val cursor = loader.loadInBackground()
                // This throws when the DATA column is absent, and the catch below turns that into
                // ""; the cursor is closed either way.
                cursor.use {
                    val columnIndex = cursor?.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                    cursor?.moveToFirst()
                    cursor?.getString(columnIndex!!)
                }
            } catch (e: Exception) {
                ""
            }
        }

}
