// Part of the device stand-in (stubs/device): the phone's GPU and network under Robolectric.
// Robolectric has no OpenGL ES and this machine has no phone, so these shadows answer what
// libGDX's Android backend asks of them. They are listed in robolectric.properties.
package device

import android.opengl.GLES20
import com.badlogic.gdx.Net
import com.badlogic.gdx.backends.android.AndroidGraphics
import com.badlogic.gdx.backends.android.AndroidNet
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowGLES20
import java.io.IOException
import java.nio.IntBuffer

/** The device has OpenGL ES 2.0 (the real check asks EGL, which Robolectric lacks). */
@Implements(AndroidGraphics::class)
class ShadowGraphics {
    @Implementation
    fun checkGL20() = true
}

/** Shaders compile and programs link; the GPU names no extensions. */
@Implements(GLES20::class)
class ShadowGles20 : ShadowGLES20() {
    companion object {
        private fun status(pname: Int, params: IntBuffer) {
            // Only compile and link status report success, as 1; every other query, such as a log
            // length, gets 0 where a driver reports the real value.
            params.put(params.position(), if (pname == GLES20.GL_COMPILE_STATUS || pname == GLES20.GL_LINK_STATUS) 1 else 0)
        }

        @JvmStatic
        @Implementation
        fun glGetShaderiv(shader: Int, pname: Int, params: IntBuffer) = status(pname, params)

        @JvmStatic
        @Implementation
        fun glGetProgramiv(program: Int, pname: Int, params: IntBuffer) = status(pname, params)

        @JvmStatic
        @Implementation
        fun glGetString(name: Int) = ""
    }
}

/**
 * The phone's network as the game sees it: every request gets an answer (with no body) while the
 * device is online, and fails while it is offline. Nothing leaves this machine.
 */
@Implements(AndroidNet::class)
class ShadowNet {
    @Implementation
    fun sendHttpRequest(request: Net.HttpRequest, listener: Net.HttpResponseListener) {
        // The listener gets null where libGDX's AndroidNet hands it a response object.
        if (online) listener.handleHttpResponse(null) else listener.failed(IOException("the device is offline"))
    }

    companion object {
        @Volatile
        var online = true
    }
}
