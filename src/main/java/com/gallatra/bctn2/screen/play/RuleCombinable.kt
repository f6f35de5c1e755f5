/*
 * An implementation takes an existing ResultSet and returns a ResultSet derived from it.
 */
package com.gallatra.bctn2.screen.play

import com.gallatra.bctn2.model.ResultSet

interface RuleCombinable {
    fun getResult(resultSet: ResultSet): ResultSet
}
