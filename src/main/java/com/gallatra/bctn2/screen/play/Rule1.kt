/*
 * Mutable rule settings in which every field defaults to null, so an unset value differs from
 * false or zero.
 */
package com.gallatra.bctn2.screen.play

data class Rule1(
    var enabled: Boolean? = null,
    var assignNumbers: String? = null,
    var additionNumber: Int? = null,
    var skipSteps: Int? = null
) : RuleData
