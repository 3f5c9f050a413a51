/*
 * Holds the result of one IP lookup as immutable values: the query, a status, place names and
 * codes, time zone, isp, org and coordinates.
 */
package com.galtador.freevpn.freeproxy.entity

data class IpInfoData(
    val query: String,
    val status: String,
    val country: String,
    val countryCode: String,
    val region: String,
    val regionName: String,
    val city: String,
    val zip: String,
    val timezone: String,
    val isp: String,
    val org: String,
    val lat: Double,
    val lon: Double
)
