/*
 * Persists game settings in one libGDX Preferences store selected by id. The play model is stored
 * as JSON text, and the tutorial and sensor flags both default to on when unset. Each setter
 * flushes at once, so values survive an abrupt exit. Unknown JSON fields are ignored, so stored
 * models with extra fields still load.
 */
package com.gallatra.bctn2.utils

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Preferences
import com.badlogic.gdx.utils.Json
import com.gallatra.bctn2.PREFERENCES_ID
import com.gallatra.bctn2.screen.play.PlayModel

private const val PREF_SENSOR = "sensor"
private const val PREF_MODEL = "model"
private const val PREF_TUTORIAL = "tutorial"

class PreferencesHelper(id: String = PREFERENCES_ID) {

    private val pref: Preferences = Gdx.app.getPreferences(id)
    private val json = Json().apply { setIgnoreUnknownFields(true) }

    fun setModel(playModel: PlayModel){
        pref.putString(PREF_MODEL, json.toJson(playModel))
        pref.flush()
    }

    fun getModel(): PlayModel? {
        pref.getString(PREF_MODEL)?.let {
            try {
                return json.fromJson(PlayModel::class.java, it)
            } catch (e: Exception) {
                // A stored model that fails to parse yields null instead of an exception.
                return null
            }
        }
        return null
    }

    fun isTutorialOn(): Boolean {
        return pref.getBoolean(PREF_TUTORIAL, true)
    }

    fun setTutorial(on: Boolean) {
        pref.putBoolean(PREF_TUTORIAL, on)
        pref.flush()
    }

    fun isSensorOn(): Boolean {
        return pref.getBoolean(PREF_SENSOR, true)
    }

    fun setSensor(on: Boolean) {
        pref.putBoolean(PREF_SENSOR, on)
        pref.flush()
    }

}
