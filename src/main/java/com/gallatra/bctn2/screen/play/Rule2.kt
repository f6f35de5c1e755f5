/*
 * Has the same fields as Rule1, but generated equality still treats a Rule1 and a Rule2 with equal
 * values as unequal.
 */
package com.gallatra.bctn2.screen.play

data class Rule2(
    var enabled: Boolean? = null,
    var assignNumbers: String? = null,
    var additionNumber: Int? = null,
    var skipSteps: Int? = null
) : RuleData
