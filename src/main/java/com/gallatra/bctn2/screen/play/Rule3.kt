/*
 * Holds an enabled flag and an optional list of RuleOffline entries, both null until set.
 */
package com.gallatra.bctn2.screen.play

data class Rule3(
    var enabled: Boolean? = null,
    var rules: List<RuleOffline>? = null
) : RuleData
