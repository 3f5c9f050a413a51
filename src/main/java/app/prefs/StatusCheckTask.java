package app.prefs;

import android.os.AsyncTask;

import j.e_2;
import j.v;
import j.x;
import j.y;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * Fetches params[0] with 10-second timeouts and calls back only if it has not been cancelled.
 */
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
            v.b builder = new v.b();
            builder.b(10, TimeUnit.SECONDS);
            builder.a(10, TimeUnit.SECONDS);
            builder.c(10, TimeUnit.SECONDS);
            v client = new v(builder);
            e_2 response = client.a(new y.a().a(url).a());
            return ((x) response).a().d;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Returned only after an IOException. Other exceptions are not caught here.
        return -1000;
    }

    @Override
    public void onPostExecute(Object o) {
        // The callback receives no result value. Setting cancelled beforehand suppresses it.
        if (!cancelled && callback != null) {
            callback.onFinished();
        }
    }

    public interface TaskCallback {
        void onFinished();
    }
}
