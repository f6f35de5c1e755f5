/*
 * Wraps a libGDX FileHandle so that whole-file byte reads come back decrypted by SecurityManager.
 * Navigating to a child or parent returns another wrapper, so decryption carries over to related
 * paths.
 */
package com.gallatra.bctn2.res

import com.badlogic.gdx.files.FileHandle
import com.badlogic.gdx.utils.GdxRuntimeException
import com.nathanbui.crypter.SecurityManager
import com.nathanbui.crypter.base64.CryptoException

/**
 * The superclass is built on the same java.io.File as the wrapped handle.
 */
class EncryptedFileHandleWrapper(
        private val fileHandle: FileHandle
): FileHandle(fileHandle.file()) {
    override fun child(name: String): FileHandle {
        return EncryptedFileHandleWrapper(fileHandle.child(name))
    }

    override fun parent(): FileHandle {
        return EncryptedFileHandleWrapper(fileHandle.parent())
    }

    override fun readBytes(): ByteArray? {
        return try {
            val rawBytes = fileHandle.readBytes()
            SecurityManager.decrypt(rawBytes)
        } catch (e: CryptoException) {
            // The failure reaches the loader with its cause, instead of null bytes.
            throw GdxRuntimeException("readBytesFailed: $fileHandle", e)
        }
    }
}
