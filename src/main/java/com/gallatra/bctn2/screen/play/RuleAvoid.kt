/*
 * Holds avoid numbers as one String together with a skip count, and every field starts null.
 */
package com.gallatra.bctn2.screen.play

data class RuleAvoid(
    var enabled: Boolean? = null,
    var avoidNumbers: String? = null,
    var skipSteps: Int? = null
) : RuleData
