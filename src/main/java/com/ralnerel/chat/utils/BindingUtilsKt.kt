/*
 * Formats message times and shows chat attachments through data-binding adapters, downloading each
 * attachment once into the app's external pictures directory. Both attachment adapters check the
 * shared BindingUtils.attachmentsPath map by file id. On a miss they build a download request from
 * the SetUserData session values and record the saved path once bytes arrive. setDataText shows
 * the names of non-image files, while setImage decodes image files, turns them upright by EXIF
 * orientation, and hides the view for other files.
 */
@file:JvmName("BindingUtilsKt")

package com.ralnerel.chat.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.os.Environment
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.BindingAdapter
import com.ralnerel.chat.apiclasses.Chat
import com.ralnerel.chat.classes.GetContext
import com.ralnerel.chat.classes.SetUserData
import com.ralnerel.chat.network.ApiRoute
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream

    /**
     * The value is read as milliseconds with the date dropped: 47,100,000 ms gives hour (13 + 2) %
     * 24 = 15 and minute 785 % 60 = 5, so "15:05".
     */
    @BindingAdapter("setTime")
    fun setTime(v: AppCompatTextView, time: Long?) {
        time?.let {
            // Time of day shifted by two hours, wrapped to 24 hours
            val hour = (time / (1000 * 60 * 60) + 2) % 24
            val min = time / (1000 * 60) % 60
            v.text = "${String.format("%02d", hour)}:${String.format("%02d", min)}"
        }
    }

    @BindingAdapter("data:text", "data:fileId", "data:fileName")
    fun setDataText(v: AppCompatTextView, text: String?, fileId: String? = null, fileName: String? = null) {
        // With no attachment, any leftover icon is cleared and the message shown; once both file
        // values are present the text argument is never displayed.
        if (fileId.isNullOrEmpty() || fileName.isNullOrEmpty()) {
            v.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            v.text = text
        } else {
            // An image file name leaves this view untouched here.
            if (!BindingUtils().isImageExtension(fileName!!)) {
                if (!BindingUtils.attachmentsPath.containsKey(fileId)) {
                    // Every session value must be set before an attachment binds, since each is
                    // forced with !!.
                    val request = ApiRoute.ChatFileDownload(
                        SetUserData.chatId!!,
                        SetUserData.userId!!,
                        SetUserData.secureKey!!,
                        SetUserData.alias!!,
                        fileId
                    )
                    Chat().chatFileDownload(
                        request.headers,
                        request.body!!
                    ) { responseBody ->
                        // A failed download saves nothing.
                        if (responseBody == null) return@chatFileDownload
                        val file = saveDownloadedFile(responseBody.bytes(), fileName)
                        BindingUtils.attachmentsPath[fileId] = file.path
                    }
                }
                v.setOnClickListener {
                }
                v.text = fileName
            }
        }
    }
    /**
     * Writes the bytes into the external pictures directory under fileName, replacing any file of
     * that name; GetContext.context must be set or the !! throws.
     */
    fun saveDownloadedFile(input: ByteArray?, fileName: String): File {
        val dir = GetContext.context?.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!
        if (!dir.exists()) {
            dir.mkdirs()
        }
        val outputFile = File(dir, fileName)
        // A name resolving outside the directory, such as "../notes.txt", is refused; the added
        // separator also stops a sibling like "Pictures2" passing the prefix test.
        if (!outputFile.canonicalPath.startsWith(dir.canonicalPath + File.separator)) {
            throw IOException("Invalid file name: $fileName")
        }
        if (outputFile.exists()) {
            outputFile.delete()
        }

        FileOutputStream(outputFile).use { os: OutputStream -> os.write(input!!) }
        return outputFile
    }

    /**
     * Returns a copy turned 90, 180 or 270 degrees when the EXIF tag asks for it; a missing tag
     * reads as ORIENTATION_UNDEFINED and, like every other value, keeps the bitmap as decoded.
     */
    private fun rotateBitmap(file: String): Bitmap {
        var bitmap = BitmapFactory.decodeFile(file)

        val ei = ExifInterface(file)
        val orientation = ei.getAttributeInt(
            ExifInterface.TAG_ORIENTATION,
            ExifInterface.ORIENTATION_UNDEFINED
        )

        bitmap = when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> rotateImage(bitmap, 90f)
            ExifInterface.ORIENTATION_ROTATE_180 -> rotateImage(bitmap, 180f)
            ExifInterface.ORIENTATION_ROTATE_270 -> rotateImage(bitmap, 270f)
            ExifInterface.ORIENTATION_NORMAL -> bitmap
            else -> bitmap
        }
        return bitmap
    }

    /**
     * With filtering on, a 90 or 270 degree turn swaps the sides: a 4000×3000 source returns
     * 3000×4000.
     */
    private fun rotateImage(source: Bitmap, angle: Float): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(angle)
        return Bitmap.createBitmap(
            source, 0, 0, source.width, source.height,
            matrix, true
        )
    }

    @BindingAdapter("data:fileId", "data:fileName")
    fun setImage(v: AppCompatImageView, fileId: String?, fileName: String?) {
        if (!fileId.isNullOrEmpty()) {
            if (BindingUtils().isImageExtension(fileName!!)) {
                // A recycled view hidden for an earlier non-image attachment shows again.
                v.visibility = View.VISIBLE
                if (!BindingUtils.attachmentsPath.containsKey(fileId)) {
                    val request = ApiRoute.ChatFileDownload(
                        SetUserData.chatId!!,
                        SetUserData.userId!!,
                        SetUserData.secureKey!!,
                        SetUserData.alias!!,
                        fileId
                    )
                    Chat().chatFileDownload(
                        request.headers,
                        request.body!!
                    ) { responseBody ->
                        if (responseBody == null) return@chatFileDownload
                        // Images are stored under the file id, not their name as in setDataText,
                        // and the map entry is written before decoding.
                        val file = saveDownloadedFile(responseBody.bytes(), fileId)
                        BindingUtils.attachmentsPath[fileId] = file.path
                        val rotateBitmap = rotateBitmap(file.absolutePath)
                        v.setImageBitmap(rotateBitmap)
                    }
                } else {
                    // A cached id decodes the file again on every bind; no bitmap is kept.
                    val rotateBitmap =
                        rotateBitmap(BindingUtils.attachmentsPath[fileId]!!)
                    v.setImageBitmap(rotateBitmap)
                }
            } else {
                v.visibility = View.GONE
            }
        }
    }
