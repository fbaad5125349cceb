/*
 * Bundles feedback fields, all optional; logName alone can change after construction.
 */
package com.beltetix.cpp.me.data

data class FeedbackBody(
    val type: List<Int>? = null,
    val des: String? = null,
    val faqLink: String? = null,
    var logName: String?=null,
    val terminalDev: TerminalDev? = null,
    val terminalClient: TerminalClient? = null
)
