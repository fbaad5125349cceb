/*
 * Groups host, port and credential fields that are all nullable and default to null, so any subset
 * may be given; the ports are kept as strings.
 */
package com.beltetix.cpp.device.data

data class MqttAddressBean(
    val domain: String? = null,
    val envType: Int? = null,
    val httpPort: String? = null,
    val httpsPort: String? = null,
    val id: Int? = null,
    val ip: String? = null,
    val password: String? = null,
    val serverType: Int? = null,
    val tcpPort: String? = null,
    val username: String? = null
)
