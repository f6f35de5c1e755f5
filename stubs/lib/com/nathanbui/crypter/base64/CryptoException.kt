// Stand-in for com.nathanbui.crypter's CryptoException (the maker's library is not served).
package com.nathanbui.crypter.base64

class CryptoException(message: String) : Exception(message)
