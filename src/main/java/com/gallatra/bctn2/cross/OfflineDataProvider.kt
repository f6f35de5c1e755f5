/*
 * DataProvider with no backend: connect reports connected at once, and refresh does nothing.
 */
package com.gallatra.bctn2.cross

class OfflineDataProvider(override var listener: RealDataChangeListener? = null): DataProvider {
    override fun connect() {
        listener?.onConnected()
    }

    override fun refresh() {

    }
}
