// Stand-in for gdx-fireapp's DatabaseDistribution, a reference to one node of the Firebase
// database. Here the database is a local JSON file, named by the system property
// firebase.database; with no such file there is no data. The connection is always up.
package mk.gdx.firebase.distributions

import com.badlogic.gdx.utils.Json
import com.badlogic.gdx.utils.JsonReader
import com.badlogic.gdx.utils.JsonValue
import mk.gdx.firebase.listeners.ConnectedListener
import mk.gdx.firebase.listeners.DataChangeListener
import java.io.File
import java.util.UUID

const val DATABASE_PROPERTY = "firebase.database"

class DatabaseDistribution(private val path: String) {
    private val json = Json().apply { setIgnoreUnknownFields(true) }

    /** The whole database is local, so it always stays synced. */
    fun keepSynced(synced: Boolean) = this

    /** Reads this reference's node and hands it to the listener as the given type. */
    fun <T> onDataChange(type: Class<T>, listener: DataChangeListener<T>) {
        // Reads the file once per call and never calls back again, where Firebase calls on each
        // change; a missing file or node gives no call at all.
        val file = System.getProperty(DATABASE_PROPERTY)?.let(::File)
        if (file == null || !file.isFile) return
        try {
            var node: JsonValue? = JsonReader().parse(file.readText())
            path.split('/').filter { it.isNotEmpty() }.forEach { node = node?.get(it) }
            node?.let { listener.onChange(json.readValue(type, it)) }
        } catch (e: Exception) {
            listener.onCanceled(e)
        }
    }

    fun onConnect(listener: ConnectedListener) {
        listener.onConnect()
    }

    /** A reference to a new child with a unique key, as Firebase's push gives. */
    fun push() = DatabaseDistribution("$path/${UUID.randomUUID()}")
}
