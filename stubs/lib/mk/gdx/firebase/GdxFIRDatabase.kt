// Stand-in for gdx-fireapp's GdxFIRDatabase: the database is the JSON file named by the system
// property firebase.database (see DatabaseDistribution).
package mk.gdx.firebase

import mk.gdx.firebase.distributions.DatabaseDistribution

class GdxFIRDatabase private constructor() {
    fun inReference(path: String) = DatabaseDistribution(path)

    companion object {
        private val database = GdxFIRDatabase()

        fun instance() = database
    }
}
