// Stand-in for gdx-fireapp's ConnectedListener.
package mk.gdx.firebase.listeners

interface ConnectedListener {
    fun onConnect()

    fun onDisconnect()
}
