/*
 * Resolves asset names to internal files with their extension replaced by extensionWithDot, and
 * returns them wrapped for decrypted reads; for example, "ui/skin.atlas" with ".enc" resolves
 * "ui/skin.enc".
 */
package com.gallatra.bctn2.res

import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver
import com.badlogic.gdx.files.FileHandle

class EncryptedInternalFileHandleResolver(
        private val extensionWithDot: String
): InternalFileHandleResolver() {
    override fun resolve(fileName: String): FileHandle {
        val requestedFile = super.resolve(fileName)
        val encryptedFile = super.resolve(requestedFile.pathWithoutExtension() + extensionWithDot)
        return EncryptedFileHandleWrapper(encryptedFile)
    }
}
