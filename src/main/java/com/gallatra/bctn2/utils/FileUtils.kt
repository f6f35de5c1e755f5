/*
 * File and name helpers for the game: resolve a file handle by platform, reshape filenames and URL
 * segments, and compute MD5 digests as lowercase hex text. The members are independent and share
 * no state, so they can be called in any order. The digest methods report failure by returning
 * null rather than throwing.
 */
package com.gallatra.bctn2.utils

import com.badlogic.gdx.Application
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.files.FileHandle
import org.apache.commons.codec.binary.Hex
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object FileUtils {

    fun getFileHandle(name: String): FileHandle {
        // Desktop builds read from local storage, and every other platform reads from internal
        // storage.
        return if (Gdx.app.type == Application.ApplicationType.Desktop)
            Gdx.files.local(name)
        else
            Gdx.files.internal(name)
    }

    fun changeExtension(filename: String, newExt: String): String{
        val filenameWithoutExtension = TextUtils.getFilenameWithoutExtension(filename)
        return "$filenameWithoutExtension.$newExt"
    }

    fun getExtensionLowerCase(name: String): String{
        val index = name.lastIndexOf('.')
        // Keeps only the text after the last dot, so "a.tar.GZ" gives "gz". A name with no dot
        // gives an empty string.
        return if(index == -1) "" else name.substring(index + 1).toLowerCase()
    }

    fun getPathWithoutFileNameFromUrl(url: String): String{
        // Keeps everything up to and including the last slash, so "dir/sub/b.png" gives
        // "dir/sub/". With no slash, lastIndexOf is -1 and the result is empty.
        return url.substring(0, url.lastIndexOf("/") + 1)
    }

    @Throws(IOException::class)
    fun getFileNameFromURL(url: String): String {
        // Takes the last path segment and rewrites the query characters, so "img.png?w=2&h=3"
        // becomes "img.png_w-2;h-3".
        return url.substring(url.lastIndexOf("/") + 1, url.length)
            .replace("?","_")
            .replace("&",";")
            .replace("=", "-")
    }

    fun getMD5(byteArray: ByteArray): String? {
        try {
            val digest: MessageDigest = MessageDigest.getInstance("MD5")
            digest.update(byteArray)
            return String(Hex.encodeHex(digest.digest()))
        } catch (e: NoSuchAlgorithmException) {
            return null
        }
    }

    fun getMD5(file: File?, bufferSize: Int): String? {
        // A null or nonexistent file gives null without opening a stream.
        if ((file == null) || !file.exists()) return null

        try {
            val inputStream = FileInputStream(file)
            val bis = BufferedInputStream(inputStream)
            try {
                val buffer = ByteArray(bufferSize)
                val digest: MessageDigest = MessageDigest.getInstance("MD5")
                var read = bis.read(buffer)
                // Feeds the digest one chunk at a time, so memory use is bounded by bufferSize
                // rather than by the file size.
                while (read > 0) {
                    digest.update(buffer, 0, read)
                    read = bis.read(buffer)
                }
                val md5 = String(Hex.encodeHex(digest.digest()))

                return md5
            } finally {
                // Closed on a read error too.
                inputStream.close()
                bis.close()
            }
        } catch (e: Exception) {
            // Any failure here, such as an I/O error or a negative bufferSize, is printed and
            // turned into a null result.
            e.printStackTrace()
            return null
        }
    }
}
