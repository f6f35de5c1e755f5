/*
 * Mutable configuration for the play screen; any part not supplied is null.
 */
package com.gallatra.bctn2.screen.play

data class PlayModel(
    var ruleId: Int? = null,
    var rule1: Rule1?  = null,
    var rule2: Rule2?  = null,
    var rule3: Rule3?  = null,
    var ruleMain: RuleMain?  = null,
    var ruleAvoid: RuleAvoid? = null,
    var welcome: String? = null
)
