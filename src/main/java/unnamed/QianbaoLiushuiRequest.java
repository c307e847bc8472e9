/*
 * Requests one page of a user's wallet records: buildParams sends user_id and page to the
 * qianbaoLiushui API, and onResponse turns the reply into a MoneyRecord passed to the callback.
 * The callback always gets exactly one call, with null when no JSON came back.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class QianbaoLiushuiRequest extends ConfigHandler {
    public final MoneyCallback callback;
    public final int page;
    public final String userId;

    /**
     * page is only sent; the record's page comes from the response.
     */
    public QianbaoLiushuiRequest(String userId, int page, MoneyCallback callback) {
        this.userId = userId;
        this.page = page;
        this.callback = callback;
    }

    /**
     * Returns true in every case, after the callback has run.
     */
    @Override
    public boolean onResponse(boolean fromCache, JSONObject jsonObject) {
        if (jsonObject != null) {
            String response = jsonObject.toString();
            MoneyRecord record = new MoneyRecord();
            try {
                // Parses a fresh copy of the reply, so the reads below work on their own object.
                JSONObject root = new JSONObject(response);
                // A missing errno reads as -1, which skips every field below.
                record.errno = root.optInt("errno", -1);
                root.optString("msg");
                // Only errno 0 fills the record; any other value delivers it with just errno set.
                if (record.errno == 0) {
                    JSONObject data = root.optJSONObject("data");
                    // Defaults are page 1, last page true and total 0 when the keys are missing.
                    record.page = data.optInt("page", 1);
                    record.isLastPage = data.optBoolean("is_last_page", true);
                    record.totalAmount = data.optDouble("totalJine", 0.0);
                    record.tips = data.optString("tips");
                    JSONArray list = data.optJSONArray("list");
                    if (list != null && list.length() > 0) {
                        for (int i = 0; i < list.length(); i++) {
                            // getJSONObject throws on a non-object entry, ending the loop with the
                            // items read so far kept.
                            JSONObject itemJson = list.getJSONObject(i);
                            MoneyRecordItem item = new MoneyRecordItem();
                            item.detail = itemJson.optString("date", "");
                            item.title = itemJson.optString("desc", "");
                            item.amount = itemJson.optDouble("qianbao_change_amount", 0.0);
                            // Zero or negative amounts count as withdrawals, e.g. -20.0 and 0.0
                            // are, 5.0 is not.
                            item.isWithdraw = item.amount <= 0.0;
                            record.items.add(item);
                        }
                    }
                    // Absent keys leave the record's prior values for minWithdraw, buttonText and
                    // the alipay fields.
                    if (data.has("tixianMin")) {
                        record.minWithdraw = data.optDouble("tixianMin", 0.0);
                    }
                    if (data.has("tixianRuleTips")) {
                        JSONArray ruleTips = data.optJSONArray("tixianRuleTips");
                        if (ruleTips != null && ruleTips.length() > 0) {
                            // numbered lines: "1、rule\n2、rule\n..."
                            for (int i = 0; i < ruleTips.length(); i++) {
                                // Lines are appended to whatever withdrawRuleTips already held.
                                String line = (i + 1) + "\u3001" + ruleTips.getString(i);
                                record.withdrawRuleTips = record.withdrawRuleTips + line + "\n";
                            }
                        }
                    }
                    if (data.has("btnStr")) {
                        record.buttonText = data.optString("btnStr");
                    }
                    if (data.has("userZfbCfg")) {
                        JSONObject alipayConfig = data.optJSONObject("userZfbCfg");
                        if (alipayConfig != null) {
                            record.alipayAccount = alipayConfig.optString("zhifubao");
                            record.realName = alipayConfig.optString("real_name");
                        }
                    }
                }
            } catch (JSONException e) {
                // The record is still delivered below with whatever fields were set before the
                // failure.
                e.printStackTrace();
            }
            MoneyCallback moneyCallback = this.callback;
            if (moneyCallback != null) {
                moneyCallback.onResult(record);
            }
        } else {
            MoneyCallback moneyCallback2 = this.callback;
            if (moneyCallback2 != null) {
                moneyCallback2.onResult(null);
            }
        }
        return true;
    }

    @Override
    public JSONObject buildParams() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", this.userId);
            // The two keys the API reads: which user and which page.
            jsonObject.put("page", this.page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public String getApiName() {
        return "qianbaoLiushui";
    }
}
