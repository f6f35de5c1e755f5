/*
 * Round-trips a PlayModel through PlayDataStore and preferences: a fresh store reads back an equal
 * model, assigning null leaves the saved one in place, and malformed JSON under the model key
 * reads as null.
 */
package com.gallatra.bctn2.screen.play

import com.badlogic.gdx.Gdx
import com.gallatra.bctn2.PREFERENCES_ID
import com.gallatra.bctn2.utils.PreferencesHelper
import device.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlayDataStoreTest {
    @Test
    fun aModelSurvivesAndAnUnreadableOneReadsAsNone() {
        Device()
        val model = PlayModel(welcome = "Hi", rule1 = Rule1(true, "0 1 4 5 3 2", 1, 2),
            rule3 = Rule3(true, arrayListOf(RuleOffline(2, "3 0 5 2 1 4", 1, 1))))
        PlayDataStore(PreferencesHelper()).model = model
        val store = PlayDataStore(PreferencesHelper())
        assertEquals(model, store.model)
        store.model = null
        assertEquals(model, PlayDataStore(PreferencesHelper()).model)

        // Writes broken JSON straight into preferences, past the store.
        Gdx.app.getPreferences(PREFERENCES_ID).putString("model", "{rule1: [").flush()
        assertNull(PlayDataStore(PreferencesHelper()).model)
    }
}
