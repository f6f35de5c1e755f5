/*
 * Contract for a data source: connect starts it, refresh asks for an update, and events go to
 * listener.
 */
package com.gallatra.bctn2.cross

interface DataProvider {
    fun connect()
    fun refresh()
    var listener: RealDataChangeListener?
}
