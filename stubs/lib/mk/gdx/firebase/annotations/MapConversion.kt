// Stand-in for gdx-fireapp's MapConversion: names the type that a listener's data is converted to.
package mk.gdx.firebase.annotations

import kotlin.reflect.KClass

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class MapConversion(val value: KClass<*>)
