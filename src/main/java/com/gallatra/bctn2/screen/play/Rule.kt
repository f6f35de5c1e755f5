/*
 * A rule is an integer id plus a ResultSet result that each implementation supplies.
 */
package com.gallatra.bctn2.screen.play

import com.gallatra.bctn2.model.ResultSet

interface Rule {
    val id: Int
    val result: ResultSet
}
