package chart;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class ChartTest {

    /** Ticks snap to round steps in the direction of the bounds; equal bounds give one tick; a decimal range keeps its last tick. */
    @Test
    public void ticksFollowTheBounds() {
        assertEquals(Arrays.asList(2.0, 4.0, 6.0, 8.0, 10.0), TickCalculator.ticks(1, 10, 5));
        assertEquals(Arrays.asList(10.0, 8.0, 6.0, 4.0, 2.0), TickCalculator.ticks(10, 1, 5));
        assertEquals(Arrays.asList(3.0), TickCalculator.ticks(3, 3, 5));
        assertEquals(Arrays.asList(0.6, 0.8), TickCalculator.ticks(0.5, 0.95, 3));
    }

    /** The map keeps the largest gap between consecutive keys put, not the last one. */
    @Test
    public void stepMapKeepsTheLargestStep() {
        StepTrackingMap<Double, String> map = new StepTrackingMap<>();
        map.put(1.0, "a");
        map.put(5.0, "b");
        map.put(6.0, "c");
        assertEquals(4.0, map.maxStep, 0.0);
    }
}
