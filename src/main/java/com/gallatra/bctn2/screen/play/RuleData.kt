/*
 * An empty marker interface implemented by Rule1, Rule2, Rule3 and RuleAvoid.
 */
package com.gallatra.bctn2.screen.play

interface RuleData
