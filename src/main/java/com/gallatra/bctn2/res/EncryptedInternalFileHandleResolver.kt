package com.gallatra.bctn2.res

import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver
import com.badlogic.gdx.files.FileHandle

class EncryptedInternalFileHandleResolver(
        private val extensionWithDot: String
): InternalFileHandleResolver() {
    override fun resolve(fileName: String): FileHandle {
        val codedFileName = super.resolve(fileName)
        val truthFileName = super.resolve(codedFileName.pathWithoutExtension() + extensionWithDot)
        return EncryptedFileHandleWrapper(truthFileName)
    }
}
