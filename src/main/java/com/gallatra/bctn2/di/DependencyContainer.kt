/*
 * Holds one shared ktx injection context and returns the object registered for a class; the
 * context must be assigned before any lookup or registration.
 */
package com.gallatra.bctn2.di

import ktx.inject.Context
import ktx.inject.SingletonProvider
import kotlin.reflect.KClass

class DependencyContainer {
    companion object {
        /**
         * Reading this before it is assigned throws, so startup must set it first.
         */
        lateinit var context: Context

        private inline fun <reified T : Any> bindSingleton(instance: T) {
            context.setProvider(T::class.java, SingletonProvider(instance))
        }

        private inline fun <reified T : Any> get(): T = context.inject()

        private inline operator fun <reified Type : Any> invoke(): Type = context.inject()

        /**
         * The context's instance of the given class.
         */
        fun <T : Any> with(type: KClass<T>): T = context.getProvider(type.java)()
    }
}
