/*
 * Accumulates a running sum and count of double values under the instance lock. setParams clears
 * both after the base parameters are applied, and toJson adds them to the base JSON as "count" and
 * "value".
 */
package unnamed;

import org.json.JSONObject;

/**
 * 累加统计对象(sum, count)
 */
public class AccumulatedStat extends BaseStatParams {
    public double sum;
    public int count;

    @Override
    public synchronized void setParams(Object... params) {
        super.setParams(params);
        sum = 0;
        count = 0;
    }

    @Override
    public synchronized JSONObject toJson() {
        JSONObject obj = super.toJson();
        try {
            obj.put("count", count);
            obj.put("value", sum);
        } catch (Exception e) {
        }
        return obj;
    }

    public synchronized void addValue(double value) {
        sum += value;
        count++;
    }
}
