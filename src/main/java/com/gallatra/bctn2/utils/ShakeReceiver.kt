/*
 * Callback contract for objects that respond when a shake is reported.
 */
package com.gallatra.bctn2.utils

interface ShakeReceiver {
    fun onShake()
}
