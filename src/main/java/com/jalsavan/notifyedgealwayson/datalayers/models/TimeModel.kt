/*
 * Holds one moment's clock and calendar parts as separate read-only text values, such as hour,
 * minute, day and month.
 */
package com.jalsavan.notifyedgealwayson.datalayers.models

/**
 * As a data class, instances with the same strings are equal, and copy() can replace single parts.
 */
data class TimeModel(
    val second: String = "",
    val dayShort: String = "",
    val hour: String = "",
    val minute: String = "",
    val day: String = "",
    val date: String = "",
    val month: String = "",
    val ampm: String = "",
    val monthShort: String = "",
    val monthInt: String = "",
    val year: String = "",
)
