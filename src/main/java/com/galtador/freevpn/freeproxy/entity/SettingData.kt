/*
 * Holds a setting's title, content text and key as three immutable strings.
 */
package com.galtador.freevpn.freeproxy.entity

data class SettingData(
    val title: String,
    val content: String,
    val key: String,
)
