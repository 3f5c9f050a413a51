// Stand-in for Fast Android Networking's ANRequest (not served by any reachable registry): a GET
// run with OkHttp on a background thread, its result posted to the main thread.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ANRequest<T extends ANRequest> {
    // One client for all requests; OkHttp picks up the JVM proxy settings by default.
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final String url;

    public ANRequest(GetRequestBuilder builder) {
        // Requests run on their own thread at once, so the priority has no effect.
        this.url = builder.mUrl;
    }

    public void getAsString(final StringRequestListener listener) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Request request = new Request.Builder().url(url).get().build();
                try (Response response = CLIENT.newCall(request).execute()) {
                    if (response.isSuccessful()) {
                        deliver(mainHandler, listener, response.body().string(), null);
                    } else {
                        deliver(mainHandler, listener, null, new HttpError(response.code(), response.message()));
                    }
                } catch (IOException e) {
                    deliver(mainHandler, listener, null, new ANError(e));
                }
            }
        }, "ANRequest").start();
    }

    private static void deliver(Handler mainHandler, final StringRequestListener listener,
                                final String body, final ANError error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    listener.onResponse(body);
                } else {
                    listener.onError(error);
                }
            }
        });
    }

    // A reply outside 2xx: carries its HTTP code.
    private static final class HttpError extends ANError {
        private final int code;

        HttpError(int code, String message) {
            super("HTTP " + code + " " + message);
            this.code = code;
        }

        @Override
        public int getErrorCode() {
            return code;
        }
    }

    public static class GetRequestBuilder<T extends GetRequestBuilder> {
        public Priority mPriority = Priority.MEDIUM;
        public final String mUrl;

        public GetRequestBuilder(String url) {
            this.mUrl = url;
        }
    }
}
