/*
 * Measures download speed by fetching two image files from baseUrl in turn on this thread,
 * updating currentSpeed after every read and finalSpeed at the end. Reading stops after
 * timeLimitSeconds. Other threads poll the public fields and use finished to learn that finalSpeed
 * is set.
 */
package app.speedtest.transfer;

import java.io.InputStream;
import java.io.PrintStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class DownloadThread extends Thread {

    /**
     * File names are appended directly, so baseUrl needs a trailing separator.
     */
    public String baseUrl = "";
    public long startTime = 0;
    public long endTime = 0;
    public double elapsedSeconds = 0;
    public int bytesReceived = 0;
    public double finalSpeed = 0.0;
    public boolean finished = false;
    public double currentSpeed = 0.0;
    public int timeLimitSeconds = 15;
    public HttpURLConnection connection = null;

    public DownloadThread(String url) {
        this.baseUrl = url;
    }

    @Override
    public void run() {
        this.bytesReceived = 0;
        int responseCode = 0;
        List<String> downloadList = new ArrayList<>();
        downloadList.add(baseUrl + "random4000x4000.jpg");
        downloadList.add(baseUrl + "random3000x3000.jpg");
        // startTime is set once, so elapsed time and speed cover both files together.
        this.startTime = System.currentTimeMillis();
        downloads:
        for (String downloadUrl : downloadList) {
            try {
                this.connection = (HttpURLConnection) new URL(downloadUrl).openConnection();
                responseCode = this.connection.getResponseCode();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                // A request that does not return 200 reads nothing for that file and moves on.
                if (responseCode != HttpURLConnection.HTTP_OK) {
                    PrintStream out = System.out;
                } else {
                    int bytesRead = -1;
                    // Reads go through a 10 KB buffer; each read updates bytesReceived and the
                    // live speed.
                    byte[] buffer = new byte[10240];
                    InputStream inputStream = this.connection.getInputStream();
                    while ((bytesRead = inputStream.read(buffer)) != -1) {
                        this.bytesReceived += bytesRead;
                        this.endTime = System.currentTimeMillis();
                        this.elapsedSeconds = (this.endTime - this.startTime) / 1000.0;
                        // In Mbit/s, the same arithmetic as finalSpeed: bytesReceived * 8 / 1E06
                        // megabits divided by elapsed seconds.
                        this.currentSpeed = this.bytesReceived >= 0 ? round(Double.valueOf(this.bytesReceived * 8 / 1E06 / this.elapsedSeconds),2) : 0.0;
                        // Time limit reached: close this file and stop the whole test, skipping the
                        // remaining files
                        if (this.elapsedSeconds >= this.timeLimitSeconds) {
                            inputStream.close();
                            this.connection.disconnect();
                            break downloads;
                        }
                    }
                    inputStream.close();
                    this.connection.disconnect();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
        // In Mbit/s: 12,500,000 bytes in 10 s give 100 megabits, so finalSpeed is 10.
        double megabits;
        this.endTime = System.currentTimeMillis();
        this.elapsedSeconds = (this.endTime - this.startTime) / 1000.0;
        megabits = this.bytesReceived * 8 / 1E06;
        this.finalSpeed = megabits / this.elapsedSeconds;
        // Set last, after finalSpeed, as the sign that the result is ready.
        this.finished = true;
    }


    /**
     * Rounds half up to the given places. BigDecimal rejects NaN and infinity, which return 0.0; a
     * first read in startTime's own millisecond makes elapsedSeconds 0, so currentSpeed is 0.0.
     */
    public final double round(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();
        BigDecimal bd;
        try{
            bd = new BigDecimal(value);
        } catch (Exception e) {
            return 0.0;
        }
        bd = bd.setScale(places, RoundingMode.HALF_UP);
        return bd.doubleValue();
    }
}
