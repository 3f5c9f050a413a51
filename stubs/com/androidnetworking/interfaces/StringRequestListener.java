// Stand-in for Fast Android Networking's StringRequestListener (not served by any reachable
// registry): receives the body of a request, or its error, on the main thread.
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

public interface StringRequestListener {
    void onResponse(String response);

    void onError(ANError anError);
}
