/*
 * Fixed set of five keys, each usable as its name() string.
 */
package com.galtador.freevpn.freeproxy.utils;

public enum FireKeys {
    v1_ad_banner_keys,
    v1_ad_card_keys,
    v1_ad_full_keys,
    servers,
    httpservers
}
