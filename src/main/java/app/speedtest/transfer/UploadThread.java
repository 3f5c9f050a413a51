/*
 * Repeatedly POSTs a fixed 150 KB body to one URL for about ten seconds, adding each completed
 * upload to SpeedTest.bytesSent.
 */
package app.speedtest.transfer;

import java.io.DataOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UploadThread extends Thread {

    public URL uploadUrl;

    public UploadThread(URL uploadUrl) {
        this.uploadUrl = uploadUrl;
    }


    @Override
    public void run() {
        // Zero-filled, allocated once and reused for every request.
        byte[] binaryData = new byte[150 * 1024];
        long startTime = System.currentTimeMillis();
        do {
            try {
                HttpURLConnection connection = (HttpURLConnection)  this.uploadUrl.openConnection();
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Connection", "Keep-Alive");
                DataOutputStream request = new DataOutputStream(connection.getOutputStream());
                request.write(binaryData, 0, binaryData.length);
                request.flush();
                // Waiting for the response code means bytes are counted only once the server has
                // answered.
                connection.getResponseCode();
                synchronized (SpeedTest.class) {
                    // Adds 150 per upload: 153,600 / 1024.0 is 150.0, narrowed to int by the
                    // compound assignment.
                    SpeedTest.bytesSent += binaryData.length / 1024.0;
                }
                request.close();
                connection.disconnect();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Whole seconds, truncated: 9999 ms gives 9, so the loop ends on the first request
            // that completes or fails at or after 10 s.
            int totalTime = (int) ((System.currentTimeMillis() - startTime) / 1000.0);
            if (totalTime >= 10) {
                break;
            }
        } while (true);
    }
}
