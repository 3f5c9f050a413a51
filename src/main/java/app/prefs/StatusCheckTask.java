/*
 * Sends one HTTP GET, on AsyncTask's background thread, to the URL given as the first execute
 * argument, with 10-second connect, read and write timeouts. The result is the response status
 * code, or -1000 when the request throws an IOException. On completion the callback runs unless
 * the cancelled flag is set.
 */
package app.prefs;

import android.os.AsyncTask;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class StatusCheckTask extends AsyncTask {
    public TaskCallback callback;
    public boolean cancelled = false;

    public StatusCheckTask(TaskCallback callback) {
        this.callback = callback;
    }

    @Override
    public Object doInBackground(Object[] params) {
        try {
            String url = (String) params[0];
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.readTimeout(10, TimeUnit.SECONDS);
            builder.connectTimeout(10, TimeUnit.SECONDS);
            builder.writeTimeout(10, TimeUnit.SECONDS);
            OkHttpClient client = builder.build();
            Call response = client.newCall(new Request.Builder().url(url).build());
            // try-with-resources closes the response once the code has been read.
            try (Response result = response.execute()) {
                return result.code();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return -1000;
    }

    @Override
    public void onPostExecute(Object o) {
        // The status code is not passed on; the callback only learns that the check ended.
        if (!cancelled && callback != null) {
            callback.onFinished();
        }
    }

    public interface TaskCallback {
        void onFinished();
    }
}
