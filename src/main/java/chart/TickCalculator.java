/*
 * Picks round axis tick values. The span between the bounds is split into about count steps, and
 * each step is snapped up to 1, 2, 5 or 10 times a power of ten. Ticks then run from the first to
 * the last multiple of that step inside the bounds, in the bounds' own direction. Each tick is
 * rounded to five decimals through the shared static formatter.
 */
package chart;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class TickCalculator {

    public static final NumberFormat formatter = NumberFormat.getNumberInstance();

    /**
     * Computes evenly spaced, rounded tick values between start and end.
     * <p>
     * desc:
     * ticks({1,10},5)-> [2.0,4.0,6.0,8.0,10.0]
     * ticks({10,1},5)-> [10.0,8.0,6.0,4.0,2.0]
     */
    public static List<Double> ticks(double start, double end, int count) {
        List<Double> ticks = new ArrayList<>();
        double[] roundTicksInfo = new double[3];
        if (count <= 0) {
            return ticks;
        }

        // max precision adjust
        formatter.setMaximumFractionDigits(5);

        // Equal bounds leave a step of 0. len then divides 0 by 0, and rounding NaN gives 0, so the
        // result is exactly one tick equal to start.
        if (Math.abs(start - end) < 0.0000001f) {
            roundTicksInfo[0] = start;
            roundTicksInfo[1] = start;
            roundTicksInfo[2] = 0;
        } else {
            boolean reverse;
            double stop;
            if (start > end) {
                reverse = true;
                stop = start;
                start = end;
            } else {
                reverse = false;
                stop = end;
            }
            int n = count;
            double step = (stop - start) / n;// TickStep
            double power = (int) (Math.floor(Math.log10(step)));// power
            double error = step * Math.pow(10, -power);//error

            // For start 1, end 10, count 5, step 1.8 has power 0 and error 1.8, which becomes 2,
            // giving niceStart ceil(0.5)*2 = 2 and niceStop floor(5)*2 = 10.
            if (error > 5) {
                error = 10;
            } else if (error > 2) {
                error = 5;
            } else if (error > 1) {
                error = 2;
            }
            step = error * Math.pow(10, power);
            double niceStart;
            double niceStop;
            // In reverse the ticks begin at the larger bound rounded down and the step is negated,
            // so the quotient in len below stays positive.
            if (reverse) {
                niceStart = Math.floor(stop / step) * step;
                niceStop = Math.ceil(start / step) * step;
                step = -step;
            } else {
                niceStart = Math.ceil(start / step) * step;
                niceStop = Math.floor(stop / step) * step;
            }
            roundTicksInfo[0] = niceStart;
            roundTicksInfo[1] = niceStop;
            roundTicksInfo[2] = step;
        }

        // fix max precision to  %.5f
        double i = 0;
        // Counts both end ticks: round((10 - 2) / 2) + 1 gives 5.
        int len = (int) Math.round((roundTicksInfo[1] - roundTicksInfo[0]) / roundTicksInfo[2]) + 1;
        double tick;
        while (i < len) {
            tick = roundTicksInfo[0] + i * roundTicksInfo[2];
            try {
                // On a parse failure the unrounded tick is kept.
                tick = formatter.parse(formatter.format(tick)).doubleValue();
            } catch (ParseException parseException) {
            }
            ticks.add(tick);
            ++i;
        }
        return ticks;
    }
}
