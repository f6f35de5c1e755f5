package com.gallatra.bctn2.res

import com.badlogic.gdx.files.FileHandle
import org.junit.Assert.assertNull
import org.junit.Test
import java.io.File

class DecryptFailureTest {
    @Test
    fun aFailedDecryptReadsAsNull() {
        val file = File.createTempFile("atlas", ".enc").apply { writeBytes(byteArrayOf(1, 2, 3)); deleteOnExit() }
        // No key is registered in this class loader, so decrypting fails.
        assertNull(EncryptedFileHandleWrapper(FileHandle(file)).readBytes())
    }
}
