/*
 * Holds nullable, mutable settings for an offline rule as RuleData.
 */
package com.gallatra.bctn2.screen.play

data class RuleOffline(
    var rule: Int? = null,
    var assignNumbers: String? = null,
    var additionNumber: Int? = null,
    var skipSteps: Int? = null
) : RuleData
