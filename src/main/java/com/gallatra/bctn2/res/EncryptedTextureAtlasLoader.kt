/*
 * Loads texture atlases the same way as the stock loader, but clears the file of every
 * page-texture dependency it reports.
 */
package com.gallatra.bctn2.res

import com.badlogic.gdx.assets.AssetDescriptor
import com.badlogic.gdx.assets.loaders.FileHandleResolver
import com.badlogic.gdx.assets.loaders.TextureAtlasLoader
import com.badlogic.gdx.files.FileHandle
import com.badlogic.gdx.utils.Array

class EncryptedTextureAtlasLoader(resolver: FileHandleResolver)
    : TextureAtlasLoader(resolver) {
    override fun getDependencies(
            fileName: String?,
            atlasFile: FileHandle,
            parameter: TextureAtlasLoader.TextureAtlasParameter?
    ): Array<AssetDescriptor<Any>> {
        val dependencies = super.getDependencies(fileName, atlasFile, parameter)
        // A descriptor with a null file is resolved again from its fileName through the asset
        // manager's resolver, instead of reusing the handle built next to the atlas file.
        for (element in dependencies) {
            element.file = null
        }
        return dependencies
    }
}
