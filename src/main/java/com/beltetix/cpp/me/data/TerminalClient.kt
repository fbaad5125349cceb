/*
 * Value holder for client device details; each field is nullable and defaults to null.
 */
package com.beltetix.cpp.me.data

data class TerminalClient(
    val model: String? = null,
    val systemInfo: String? = null,
    val imei: String? = null,
    val appVersion: String? = null,
)
