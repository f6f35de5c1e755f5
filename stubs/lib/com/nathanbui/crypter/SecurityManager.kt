// Stand-in for the SecurityManager of com.nathanbui.crypter, the maker's own library, which no
// registry serves. It decrypts nothing: decrypt hands the bytes on as they are, once a key has
// been registered, and throws CryptoException before that.
package com.nathanbui.crypter

import com.nathanbui.crypter.base64.CryptoException

object SecurityManager {
    private var key: String? = null

    fun register(key: String) {
        this.key = key
    }

    fun decrypt(bytes: ByteArray): ByteArray {
        if (key == null) throw CryptoException("no key registered")
        return bytes
    }
}
