// Stand-in for the Fast Android Networking library (not served by any registry): request priority,
// accepted and not used (OkHttp runs the calls as they come).
package com.androidnetworking.common;

public enum Priority {
    LOW, MEDIUM, HIGH, IMMEDIATE
}
