/*
 * Pairs two resource ids, one for a name and one for an icon.
 */
package com.galtador.freevpn.freeproxy.entity

data class MenuData(val nameRes: Int, val iconRes: Int)
