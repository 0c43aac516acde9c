/*
 * Shrinks an image file in place, and saves bitmaps as JPEG files in the app's pictures folder.
 * compressFile reads the file twice: first for its dimensions only, then to decode it downsampled
 * by a power of two, and it then overwrites the file with that JPEG. Both methods swallow
 * exceptions and return null on failure.
 */
package com.ralnerel.chat.classes

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaScannerConnection
import android.os.Environment
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CompressFile {

    fun compressFile(file: File) : File? {
        try {
            var fileInputStream = FileInputStream(file)
            val IMAGE_MAX_SIZE = 75
            var scale = 1

            //Decode image size only
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            options.inSampleSize = 6
            // With inJustDecodeBounds set, this call fills only the reported width and height and
            // decodes no pixels. The stream is used up, so a fresh one is opened for the real
            // decode.
            BitmapFactory.decodeStream(fileInputStream, null, options)
            fileInputStream.close()


            // Doubles scale while halving once more still leaves both sides at least 75. For
            // reported sides of 1000 by 800, scale goes to 2, 4 and then 8, where 62 by 50 ends
            // the loop, so scale is 8.
            while (options.outWidth / scale / 2 >= IMAGE_MAX_SIZE
                && options.outHeight / scale / 2 >= IMAGE_MAX_SIZE
            )
                scale *= 2

            //Decode with inSampleSize
            val sampledOptions = BitmapFactory.Options()
            sampledOptions.inSampleSize = scale
            fileInputStream = FileInputStream(file)
            val selectedBitmap: Bitmap? = BitmapFactory.decodeStream(fileInputStream, null, sampledOptions)
            fileInputStream.close()
            // A file that is not an image, such as a PDF, is returned as it is.
            if (selectedBitmap == null) return file
            file.createNewFile()
            // Opening the stream empties the file, which then holds the compressed image.
            FileOutputStream(file).use { outFile ->
                selectedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outFile)
            }

            return file

        } catch (e: Exception) {

        }
        return null
    }

    fun saveImage(bitmap: Bitmap, context: Context): File? {
        try {
            val bytes = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
            val timeStamp: String =
                SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(Date())
            // The non-null assertion throws when external storage is unavailable, and the catch
            // below then makes the result null.
            val storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!
            if (!storageDir.exists()) {
                storageDir.mkdirs()
            }
            // Random characters go between the timestamp prefix and the suffix, so two saves in
            // the same second still get separate files.
            val imageFile = File.createTempFile(
                timeStamp,  /* prefix */
                ".jpg",  /* suffix */
                storageDir /* directory */
            )
            val outputStream = FileOutputStream(imageFile)
            outputStream.write(bytes.toByteArray())

            // Declare the path of the image : directory + name of the image + extension
            val paths = arrayOf(imageFile.path)

            MediaScannerConnection.scanFile(context, paths, arrayOf("image/jpeg"), null)
            outputStream.close()

            return imageFile

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

}
