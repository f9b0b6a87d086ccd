/*
 * Immutable data class pairing a layout ID with its list of rules; equality and copy cover both
 * fields.
 */
package com.oblanor.oblanor_android_sdk.ui.dialog.viewmodel

import com.oblanor.oblanor_android_sdk.domain.model.Rule

data class BlockRuleState(
    val layoutID: String,
    val rules: List<Rule>,
)
