/*
 * Callbacks a DataProvider uses to report connection changes and new PlayModel data.
 */
package com.gallatra.bctn2.cross

import com.gallatra.bctn2.screen.play.PlayModel

interface RealDataChangeListener {
    fun onConnected()
    fun onDisconnected()
    fun onDataChange(model: PlayModel)
}
