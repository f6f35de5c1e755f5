/*
 * Checks connectivity by sending a single GET request through libGDX networking and passing the
 * result to the callback.
 */
package com.gallatra.bctn2.cross

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Net
import com.badlogic.gdx.net.HttpRequestBuilder

class GdxNetworkManager: NetworkManager {
    override fun checkInternetConnected(onComplete: (Boolean) -> Unit) {
        val httpRequest = HttpRequestBuilder().newRequest().apply {
            url("https://google.com")
            method(Net.HttpMethods.GET)
        }
            .build()

        Gdx.net.sendHttpRequest(httpRequest, object : Net.HttpResponseListener {
            // Any response counts as connected, whatever its status code, and only a failure or a
            // cancellation reports false.
            override fun handleHttpResponse(httpResponse: Net.HttpResponse?) {
                onComplete(true)
            }

            override fun failed(t: Throwable?) {
                t?.printStackTrace()
                onComplete(false)
            }

            override fun cancelled() {
                onComplete(false)
            }
        })
    }
}
