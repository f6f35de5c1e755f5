/*
 * A property delegate that keeps its value only through a WeakReference, so reads return null once
 * the referent is collected.
 */
package com.gallatra.bctn2.utils

import java.lang.ref.WeakReference
import kotlin.reflect.KProperty

class WeakRefHolder<T : Any?>(value: WeakReference<T>) {

    private var value: WeakReference<T> = value

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T? {
        return value.get()
    }

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        this.value = WeakReference(value)
    }

}
