// Stand-in for Fast Android Networking's ANError (not served by any reachable registry): the
// failure handed to a request listener; getErrorCode is the HTTP code, 0 when there was no reply.
package com.androidnetworking.error;

public class ANError extends Exception {

    public ANError(Throwable cause) {
        super(cause);
    }

    public ANError(String message) {
        super(message);
    }

    public int getErrorCode() {
        return 0;
    }
}
