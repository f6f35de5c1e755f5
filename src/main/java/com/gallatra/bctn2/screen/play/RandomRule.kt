/*
 * Each read of result builds a new ResultSet.random(), and id is -1 unless one is given.
 */
package com.gallatra.bctn2.screen.play

import com.gallatra.bctn2.model.ResultSet

data class RandomRule(override val id: Int = -1) : Rule {
    override val result: ResultSet
        get() = ResultSet.random()
}
