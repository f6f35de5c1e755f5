/*
 * Holds a nullable enabled flag and skip count, and unlike the sibling settings classes it does
 * not implement RuleData.
 */
package com.gallatra.bctn2.screen.play

data class RuleMain(
    var enabled: Boolean? = null,
    var skipSteps: Int? = null
)
