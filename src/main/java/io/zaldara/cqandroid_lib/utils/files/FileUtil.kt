/*
 * Reads a text asset into one string and saves a bitmap to the device gallery, reporting the
 * outcome through a callback.
 */
package io.zaldara.cqandroid_lib.utils.files

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.provider.MediaStore
import io.zaldara.cqandroid_lib.utils.loging.Log
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader

fun readFile(fileName: String, context: Context) : String? {
    return try {
        val f = context.assets.open(fileName)
        inputStreamToString(f)
    } catch (e: IOException) {
        // Any failure to open or read the asset is logged and turned into a null result.
        Log.e("readFile", e.toString())
        null
    }
}

@Throws(IOException::class)
private fun inputStreamToString(inputStream: InputStream): String {
    val stringBuilder = StringBuilder()
    // Lines are joined with no separator, so line breaks are dropped: "a\nb" becomes "ab".
    for (line in InputStreamReader(inputStream, "UTF-8").readLines()) {
        stringBuilder.append(line)
    }
    return stringBuilder.toString()
}

fun saveBitmapImageToGallery(bitmap: Bitmap, contentResolver: ContentResolver, callback: SaveImageCallback) {
    try {
        val result: String? = MediaStore.Images.Media.insertImage(contentResolver, bitmap, "", "")
        if (result != null) {
            callback.done()
        } else {
            // A null result from insertImage goes to the catch, so fail() is called.
            throw Exception()
        }
    } catch (e: Exception) {
        callback.fail()
    }
}
