/*
 * Builds an AdItem from a module, monitor point and measure set, with null and false for the rest.
 */
package unnamed;

import com.alibaba.mtl.appmonitor.model.MeasureSet;

public class DefaultMeasureRecord extends AdItem {
    public DefaultMeasureRecord(String module, String monitorPoint, MeasureSet measureSet) {
        super(module, monitorPoint, measureSet, null, false);
    }
}
