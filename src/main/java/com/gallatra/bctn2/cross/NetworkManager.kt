/*
 * Contract for an asynchronous connectivity check that reports true or false to a callback.
 */
package com.gallatra.bctn2.cross

interface NetworkManager {
    fun checkInternetConnected(onComplete: (Boolean) -> Unit)
}
