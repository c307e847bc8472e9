/*
 * Packs battery events and charging and discharging samples into a JSON request body for the
 * uploadBatteryPower action; toJson combines the arrays built by the two helpers.
 */
package unnamed;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BatteryPowerRequest extends AdConfigLoader {
    public final List<BatteryEvent> events;
    public final List<PowerRecord> chargingSamples;
    public final List<PowerRecord> dischargingSamples;

    /**
     * The lists are kept as given and must be non-null, because both helpers iterate them
     * directly.
     */
    public BatteryPowerRequest(
            BatteryRefresher batteryRefresher,
            List<BatteryEvent> set,
            List<PowerRecord> chargingSamples,
            List<PowerRecord> dischargingSamples) {
        events = set;
        this.chargingSamples = chargingSamples;
        this.dischargingSamples = dischargingSamples;
    }

    /**
     * A JSONException is only printed, so the returned object may hold just the keys added before
     * the failure.
     */
    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("event", eventsToJson(events));
            jsonObject.put("chargeing", samplesToJson(chargingSamples));
            jsonObject.put("dischargeing", samplesToJson(dischargingSamples));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Builds one object per event, with charge and discharge sub-objects of power and time. With
     * org.json, put with a null value removes the key, so a missing side is simply absent from
     * that event's object.
     */
    public final JSONArray eventsToJson(List<BatteryEvent> data) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for (BatteryEvent event : data) {
            JSONObject eventJson = new JSONObject();
            if (event.charge != null) {
                JSONObject chargeJson = new JSONObject();
                chargeJson.put("power", event.charge.power);
                chargeJson.put("time", event.charge.time);
                eventJson.put("charge", chargeJson);
            } else {
                eventJson.put("charge", null);
            }
            if (event.discharge != null) {
                JSONObject dischargeJson = new JSONObject();
                dischargeJson.put("power", event.discharge.power);
                dischargeJson.put("time", event.discharge.time);
                eventJson.put("discharge", dischargeJson);
            } else {
                eventJson.put("discharge", null);
            }
            jsonArray.put(eventJson);
        }
        return jsonArray;
    }

    /**
     * Each record becomes an object with power and time, kept in list order.
     */
    public final JSONArray samplesToJson(List<PowerRecord> list) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for (PowerRecord record : list) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("power", record.power);
            jsonObject.put("time", record.time);
            jsonArray.put(jsonObject);
        }
        return jsonArray;
    }

    @Override
    public String getActionName() {
        return "uploadBatteryPower";
    }

}
