/*
 * Bridges the data provider and the screen's business logic. connect and refresh are passed
 * straight to the provider. The provider's data and connection callbacks are forwarded to
 * whichever business logic is attached.
 */
package com.gallatra.bctn2.screen.play

import com.gallatra.bctn2.cross.DataProvider
import com.gallatra.bctn2.cross.RealDataChangeListener
import com.gallatra.bctn2.di.DependencyContainer

class PlayWorker(
    private val dataProvider: DataProvider = DependencyContainer.context.getProvider(DataProvider::class.java)()
) : Play.Worker, RealDataChangeListener {

    init {
        // Registering in the constructor means the ?. calls below ignore any callback that arrives
        // before businessLogic is set.
        dataProvider.listener = this
    }

    override var businessLogic: Play.BusinessLogic? = null

    override fun connect() {
        dataProvider.connect()
    }

    override fun refresh() {
        dataProvider.refresh()
    }

    override fun onDataChange(model: PlayModel) {
        businessLogic?.onDataChange(model)
    }

    override fun onConnected() {
        // Connection state reaches the business logic as one flag: true here, and false on
        // disconnect.
        businessLogic?.onNetworkChange(true)
    }

    override fun onDisconnected() {
        businessLogic?.onNetworkChange(false)
    }
}
