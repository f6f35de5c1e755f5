// Stand-in for gdx-fireapp's GdxFIRApp (gdx-fireapp is not served, and Firebase is the game's
// server). There is nothing to configure: the database stand-in reads a local JSON file.
package mk.gdx.firebase

class GdxFIRApp private constructor() {
    /**
     * Empty, where gdx-fireapp's configure sets up the platform's Firebase app.
     */
    fun configure() {}

    companion object {
        private val app = GdxFIRApp()

        fun instance() = app
    }
}
