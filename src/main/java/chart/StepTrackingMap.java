/*
 * A TreeMap that also lists every put key in call order, duplicates included, and keeps maxStep as
 * the largest gap between consecutively put keys, which must be Double values because they are
 * cast to double.
 */
package chart;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class StepTrackingMap<K, V> extends TreeMap<K, V> {

    public final List<K> keys = new ArrayList<>();
    public double maxStep = 0;

    public final void updateMaxStep() {
        if (keys.size() < 2) {
            maxStep = 0;
            return;
        }

        double lastKey = (double) keys.get(keys.size() - 1);
        double priorKey = (double) keys.get(keys.size() - 2);

        // Putting 1, 3, 2 gives gaps 2 then 1, so maxStep stays 2.
        if (Math.abs(lastKey - priorKey) > maxStep) {
            maxStep = Math.abs(lastKey - priorKey);
        }
    }

    @Override
    public void clear() {
        updateMaxStep();
        super.clear();
        keys.clear();
    }

    @Override
    public V put(K key, V value) {
        keys.add(key);
        updateMaxStep();
        return super.put(key, value);
    }

}
