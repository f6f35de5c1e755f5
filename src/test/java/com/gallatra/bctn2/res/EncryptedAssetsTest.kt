/*
 * Checks how encrypted assets are found: the resolver maps an atlas page name to the .enc file
 * with the same base name and returns that file's bytes, and the atlas loader lists its pages as
 * dependencies by name. Device() runs first so Gdx.files exists.
 */
package com.gallatra.bctn2.res

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver
import com.gallatra.bctn2.ENCRYPT_FILE_EXTENSION_WITH_DOT
import device.Device
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EncryptedAssetsTest {
    @Test
    fun theAtlasPageResolvesToItsEncFileThroughTheTextureLoader() {
        Device()
        val page = EncryptedInternalFileHandleResolver(ENCRYPT_FILE_EXTENSION_WITH_DOT).resolve("images/atlas.png")
        assertEquals("images/atlas.enc", page.path())
        assertArrayEquals(Gdx.files.internal("images/atlas.enc").readBytes(), page.readBytes())
        val atlas = Gdx.files.internal("images/atlas.atlas")
        val pages = EncryptedTextureAtlasLoader(InternalFileHandleResolver()).getDependencies(atlas.path(), atlas, null)
        assertEquals(listOf("images/atlas.png"), pages.map { it.fileName })
        // With no file of their own, the pages are resolved by the texture loader's resolver.
        assertEquals(listOf(null), pages.map { it.file })
    }
}
