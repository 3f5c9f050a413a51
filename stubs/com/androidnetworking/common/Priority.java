// Stand-in for Fast Android Networking's Priority (not served by any reachable registry).
package com.androidnetworking.common;

public enum Priority {
    LOW,
    MEDIUM,
    HIGH,
    IMMEDIATE
}
