/*
 * Links a gdx-firebase database reference, named by the constructor string, to the current
 * listener. connect must run first: it configures the app, opens the reference and keeps it
 * synced, then registers change and connection callbacks that relay events. refresh pushes through
 * that same reference.
 */
package com.gallatra.bctn2.cross

import com.gallatra.bctn2.DATABASE_STRING
import com.gallatra.bctn2.screen.play.PlayModel
import mk.gdx.firebase.GdxFIRApp
import mk.gdx.firebase.GdxFIRDatabase
import mk.gdx.firebase.annotations.MapConversion
import mk.gdx.firebase.distributions.DatabaseDistribution
import mk.gdx.firebase.listeners.ConnectedListener
import mk.gdx.firebase.listeners.DataChangeListener

class GdxDataProvider(private val dataString: String = DATABASE_STRING): DataProvider {
    override var listener: RealDataChangeListener? = null
    private lateinit var dataDistributor: DatabaseDistribution

    override fun connect() {
        GdxFIRApp.instance().configure()
        dataDistributor = GdxFIRDatabase.instance().inReference(dataString)
        dataDistributor.keepSynced(true)
        // Each change arrives as a PlayModel, and it is dropped when no listener is set.
        dataDistributor.onDataChange(PlayModel::class.java, object : DataChangeListener<PlayModel> {
            @MapConversion(PlayModel::class)
            override fun onChange(model: PlayModel) {
                listener?.onDataChange(model)
            }

            override fun onCanceled(e: Exception) {
                // A cancellation is only printed, and the listener is not told.
                e.printStackTrace()
            }
        })
        dataDistributor.onConnect(object : ConnectedListener {
            override fun onDisconnect() {
                listener?.onDisconnected()
            }

            override fun onConnect() {
                listener?.onConnected()
            }
        })

    }

    override fun refresh() {
        // Before connect, the uninitialised reference throws here as well, and that is also
        // reported to the listener as a disconnect.
        try {
            dataDistributor.push()
        } catch (e: Throwable) {
            e.printStackTrace()
            println("refresh ex: ")
            listener?.onDisconnected()
        }
    }
}
