// Stand-in for gdx-fireapp's DataChangeListener.
package mk.gdx.firebase.listeners

interface DataChangeListener<T> {
    fun onChange(value: T)

    fun onCanceled(e: Exception)
}
