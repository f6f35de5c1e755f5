package com.gallatra.bctn2.utils

import java.lang.ref.WeakReference

/**
 * Builds the holder for use with by, giving a weakly held property.
 */
fun <T> weak(value: T?): WeakRefHolder<T> = WeakRefHolder(WeakReference<T>(value))
