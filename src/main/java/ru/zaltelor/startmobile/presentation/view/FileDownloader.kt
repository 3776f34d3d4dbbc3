/*
 * Copies a response body's byte stream into a file in 4096-byte chunks until read returns -1.
 * Returns true on success and false when any I/O step throws, and closes both streams either way.
 */
package ru.zaltelor.startmobile.presentation.view

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

import okhttp3.ResponseBody

class FileDownloader {
    fun writeResponseBodyToDisk(body: ResponseBody, output: File): Boolean {
        try {
            var inputStream: InputStream? = null
            var outputStream: OutputStream? = null

            try {
                val fileReader = ByteArray(4096)

                inputStream = body.byteStream()
                outputStream = FileOutputStream(output)

                while (true) {
                    val read = inputStream?.read(fileReader)

                    if (read == -1) {
                        break
                    }

                    if (read != null) {
                        outputStream.write(fileReader, 0, read)
                    }
                }

                return true
            } catch (e: IOException) {
                return false
            } finally {
                inputStream?.close()
                outputStream?.close()
            }
        } catch (e: IOException) {
            return false
        }
    }
}
