package com.oblanor.oblanor_android_sdk.domain.model

/**
 * The rules stored for one block (layoutID is the block key).
 */
data class BlockRules(
    val layoutID: String,
    val ruleList: List<Rule>,
)
