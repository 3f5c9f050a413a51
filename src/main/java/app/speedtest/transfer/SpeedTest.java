/*
 * Measures upload speed by running four UploadThread workers at once against one URL for about ten
 * seconds. Workers add to the static bytesSent counter; computeSpeed gives a live reading from it,
 * and run stores the final speedMbps once every worker has finished.
 */
package app.speedtest.transfer;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SpeedTest extends Thread {

    /**
     * Static and shared by all instances, in kilobytes; UploadThread adds to it while holding the
     * SpeedTest.class lock.
     */
    public static int bytesSent = 0;
    public String url = "";
    public long startTime;
    public double duration = 0.0;
    public boolean finished = false;
    public double elapsedSeconds = 0.0;
    public double speedMbps = 0.0;



    public SpeedTest(String url) {
        this.url = url;
    }

    public double computeSpeed(){
        double currentSpeed = 0;
        BigDecimal totalMegabytes;
        try{
            totalMegabytes = new BigDecimal(bytesSent);
        } catch (Exception ex) {
            return currentSpeed;
        }

        if(bytesSent >= 0){
            this.elapsedSeconds = (System.currentTimeMillis() - this.startTime) / 1000.0;
            // Kilobytes over 1000 times 8 give megabits: 3000 KB after 10 s yields 24 megabits and
            // 2.4 Mbit/s.
            double megabits = (bytesSent / 1000.0) * 8.0;
            currentSpeed = megabits / elapsedSeconds;
            currentSpeed = round(currentSpeed, 2);
        }
        return currentSpeed;
    }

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

    @Override
    public void run() {
        try {
            URL url = new URL(this.url);
            // Reset before the workers start, so each run counts only its own uploads.
            SpeedTest.bytesSent = 0;
            this.startTime = System.currentTimeMillis();
            ExecutorService executor = Executors.newFixedThreadPool(4);
            for (int i = 0; i < 4; i++) {
                // Each UploadThread is run as a plain Runnable on the pool's threads.
                executor.execute(new UploadThread(url));
            }
            executor.shutdown();
            // Polls every 100 ms until all four workers have ended.
            while (!executor.isTerminated()) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ex) {
                }
            }
            this.duration = (System.currentTimeMillis() - this.startTime) / 1000.0;
            double megabits = (SpeedTest.bytesSent / 1000.0) * 8.0;
            this.speedMbps = megabits / this.duration;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        this.finished = true;
    }
}
