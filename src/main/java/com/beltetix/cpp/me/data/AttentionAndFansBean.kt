/*
 * Pairs attention and fans counts, both zero when constructed without arguments.
 */
package com.beltetix.cpp.me.data

data class AttentionAndFansBean(val attention: Long = 0L, val fans: Long = 0L)
