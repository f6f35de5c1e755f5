/*
 * Exposes the app version as a fixed string through a companion property.
 */
package com.gallatra.bctn2

class Version {
	companion object {
		val version: String
			get() = "1.3.2.5"
	}
}
