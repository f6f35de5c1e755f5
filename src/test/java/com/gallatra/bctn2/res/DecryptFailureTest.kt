/*
 * Checks that a file which cannot be decrypted makes readBytes throw a GdxRuntimeException whose
 * cause is the CryptoException.
 */
package com.gallatra.bctn2.res

import com.badlogic.gdx.files.FileHandle
import com.badlogic.gdx.utils.GdxRuntimeException
import com.nathanbui.crypter.base64.CryptoException
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File

class DecryptFailureTest {
    @Test
    fun aFailedDecryptThrowsWithItsCause() {
        // Three arbitrary bytes, deleted when the JVM exits.
        val file = File.createTempFile("atlas", ".enc").apply { writeBytes(byteArrayOf(1, 2, 3)); deleteOnExit() }
        // No key is registered in this class loader, so decrypting fails.
        val e = assertThrows(GdxRuntimeException::class.java) { EncryptedFileHandleWrapper(FileHandle(file)).readBytes() }
        assertTrue(e.cause is CryptoException)
    }
}
