/*
 * Runs the system ping command count times against host and parses its output as it arrives.
 * lastLatency tracks each reply's time and averageLatency comes from the closing summary line;
 * finished is set when the run ends.
 */
package app.speedtest.transfer;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class PingThread extends Thread {

    public String host = "";
    public double lastLatency = 0;
    public double averageLatency = 0;
    public boolean finished = false;
    public int count;

    public PingThread(String host, int count) {
        this.host = host;
        this.count = count;
    }

    @Override
    public void run() {
        try {
            ProcessBuilder pb;

            pb = new ProcessBuilder("ping", "-c " + this.count, this.host);
            // Merging stderr means error text is read too; it matches neither check and is
            // skipped.
            pb.redirectErrorStream(true);
            Process pingProcess = pb.start();
            BufferedReader stdin = new BufferedReader(new InputStreamReader(pingProcess.getInputStream()));
            String line;
            while ((line = stdin.readLine()) != null) {
                if (line.contains("icmp_seq") && line.contains("time=")) {
                    // Reply lines end "time=12.3 ms", so the second-to-last space-separated token
                    // holds the latency. Lines without a time (unreachable, no answer) are skipped.
                    lastLatency = Double.parseDouble(line.split(" ")[line.split(" ").length - 2].replace("time=", ""));
                }

                // Splitting "rtt min/avg/max/mdev = 10.1/20.5/30.2/4.0 ms" on "/" puts "20.5", the
                // average, at index 4; reading stops here.
                if (line.startsWith("rtt ")) {
                    averageLatency = Double.parseDouble(line.split("/")[4]);
                    break;
                }

            }
            pingProcess.waitFor();
            stdin.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Set even after an exception, when averageLatency may still be 0.
        this.finished = true;
    }
}
