/*
 * Keeps the current rule and model in memory and writes every non-null model assignment to
 * preferences.
 */
package com.gallatra.bctn2.screen.play

import com.gallatra.bctn2.utils.PreferencesHelper

import kotlin.properties.Delegates

class PlayDataStore(private val preferencesHelper: PreferencesHelper) : Play.DataStore {
    override var rule: Rule? = null

    /**
     * The starting value is read from preferences, and assigning null is not saved.
     */
    override var model: PlayModel? by Delegates.observable(preferencesHelper.getModel()){prop, oldValue, newValue ->
        newValue?.let {
            saveToLocalStorage(newValue)
        }
    }

    private fun saveToLocalStorage(newValue : PlayModel) {
        preferencesHelper.setModel(newValue)
    }
}
