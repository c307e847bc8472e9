// Stand-in for the app's own server (the wallet ledger 'qianbaoLiushui', the withdraw 'qianbaoTixian', and the red-envelope task calls 'pickHongbao', 'downloadAppCj', 'downloadAppCjPro'), which is no part of this build: a small HTTP server on 127.0.0.1 that tests start; it keeps one wallet (balance and records) in memory.
// It also serves the must-have app list (a GET of 'app_data.php') and the config modules the app posts (adCountLimitConfig and
// the AdConfig parts), each with the JSON a run put in for it. The setting app_server_base_url points the app at it.
package com.talrobex.local;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Answers on the loopback address only, in the two forms the app sends. Module requests
 * (ModuleDataRequest, through CacheTagCleaner): a form field "data" holding the request fields and
 * "modules", the list of module names; the answer is {"errno":0,"modules":{name:{...}}}. Task
 * requests (AdStatistics): a JSON body {name:{...}}; the answer is {name:{...}}.
 * qianbaoLiushui answers one page (PAGE_SIZE records, newest first) with the balance and the withdraw
 * settings; qianbaoTixian checks the account, name and amount, then takes the amount off the
 * balance and records it; pickHongbao adds the reward to the balance and records it.
 * A config module answers what putConfig gave it, and nothing when it holds none. Point the app at it
 * with the setting app_server_base_url = getBaseUrl(). setFailing(true) makes every call answer HTTP 500.
 */
public class AppServer extends LoopbackServer {
    public static final int PAGE_SIZE = 10;

    /** One wallet record; amount is negative for money that went out. */
    public static class Record {
        public final String date;
        public final String desc;
        public final double amount;

        public Record(String date, String desc, double amount) {
            this.date = date;
            this.desc = desc;
            this.amount = amount;
        }
    }

    /** One call the server got: the module (API) name and its fields. */
    public static class Received {
        public final String name;
        public final JSONObject fields;

        Received(String name, JSONObject fields) {
            this.name = name;
            this.fields = fields;
        }

        @Override
        public String toString() {
            return name + " " + fields;
        }
    }

    private final List<Received> requests = new ArrayList<>();

    private double balance;
    /** Newest first. */
    private final List<Record> records = new ArrayList<>();
    private double minWithdraw = 1;
    private double reward = 0.3;
    private String tips = "";
    private String taskTitle = "";
    private String alipayAccount = "";
    private String realName = "";
    private volatile boolean failing;
    /** The apps of the must-have list, in the list's "usual_app" form. */
    private final JSONArray necessaryApps = new JSONArray();
    /** The config modules' answers, by module name. */
    private final Map<String, JSONObject> configs = new HashMap<>();

    /** Listens on 127.0.0.1 on a free port. */
    public AppServer start() throws IOException {
        listen("app-server");
        return this;
    }

    public String getBaseUrl() {
        return origin() + "/";
    }

    public synchronized double getBalance() {
        return balance;
    }

    /** Adds a record of amount (negative for money out) and changes the balance by it. */
    public synchronized void addRecord(String desc, double amount) {
        records.add(0, new Record(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date()), desc, amount));
        balance += amount;
    }

    public synchronized List<Record> getRecords() {
        return new ArrayList<>(records);
    }

    public synchronized void setMinWithdraw(double minWithdraw) {
        this.minWithdraw = minWithdraw;
    }

    /** The money pickHongbao adds. */
    public synchronized void setReward(double reward) {
        this.reward = reward;
    }

    /** The tips line of the wallet page. */
    public synchronized void setTips(String tips) {
        this.tips = tips;
    }

    /** The title answered to downloadAppCj and downloadAppCjPro. */
    public synchronized void setTaskTitle(String title) {
        this.taskTitle = title;
    }

    /** Adds an app to the must-have list (app_data.php). */
    public synchronized void addNecessaryApp(String packageName, String appName, String apkUrl) throws Exception {
        necessaryApps.put(new JSONObject().put("qcms_id", String.valueOf(necessaryApps.length() + 1))
                .put("pname", packageName).put("app_name", appName).put("apk_url", apkUrl)
                .put("app_desc", appName + " app").put("apk_size", "12.0MB").put("app_logo", ""));
    }

    /** The answer to the config module of that name (adCountLimitConfig, adPosConfig, ...). */
    public synchronized void putConfig(String module, JSONObject config) {
        configs.put(module, config);
    }

    /** The must-have list: one tag group holding the apps added. */
    private synchronized String necessaryList() {
        try {
            JSONObject tag = new JSONObject().put("tag_name", "Must-have").put("tag_logo", "");
            return new JSONArray().put(new JSONObject().put("tag_info", tag).put("usual_app", necessaryApps)).toString();
        } catch (Exception e) {
            return "[]";
        }
    }

    public void setFailing(boolean failing) {
        this.failing = failing;
    }

    public synchronized List<Received> getRequests() {
        return new ArrayList<>(requests);
    }

    /** Waits up to timeoutMillis for a call of that name; null if none came. */
    public synchronized Received takeRequest(String name, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            for (int i = 0; i < requests.size(); i++) {
                if (requests.get(i).name.equals(name)) {
                    return requests.remove(i);
                }
            }
            long left = end - System.currentTimeMillis();
            if (left <= 0) {
                return null;
            }
            wait(left);
        }
    }

    private synchronized void record(String name, JSONObject fields) {
        requests.add(new Received(name, fields));
        notifyAll();
    }

    @Override
    protected void handle(Request request, OutputStream out) throws IOException {
        if (request.method.equals("GET") && request.path.contains("/app_data.php")) {
            record("app_data", new JSONObject());
            respond(out, failing ? 500 : 200, failing ? "" : necessaryList());
            return;
        }
        String contentType = request.headers.getOrDefault("content-type", "");
        if (failing) {
            respond(out, 500, "");
            return;
        }
        String text = request.body;
        String answer;
        try {
            if (contentType.startsWith("application/x-www-form-urlencoded")) {
                answer = answerModules(new JSONObject(formField(text, "data")));
            } else {
                answer = answerTasks(new JSONObject(text));
            }
        } catch (Exception e) {
            answer = "{\"errno\":1,\"msg\":\"bad request\"}";
        }
        respond(out, 200, answer);
    }

    private String answerModules(JSONObject data) throws Exception {
        JSONArray names = data.optJSONArray("modules");
        JSONObject results = new JSONObject();
        for (int i = 0; names != null && i < names.length(); i++) {
            String name = names.getString(i);
            record(name, data);
            JSONObject result = answer(name, data);
            if (result != null) {
                results.put(name, result);
            }
        }
        return new JSONObject().put("errno", 0).put("msg", "").put("modules", results).toString();
    }

    private String answerTasks(JSONObject body) throws Exception {
        JSONObject results = new JSONObject();
        for (Iterator<String> it = body.keys(); it.hasNext(); ) {
            String name = it.next();
            JSONObject fields = body.optJSONObject(name);
            record(name, fields);
            JSONObject result = answer(name, fields == null ? new JSONObject() : fields);
            if (result != null) {
                results.put(name, result);
            }
        }
        return results.toString();
    }

    private synchronized JSONObject answer(String name, JSONObject fields) throws Exception {
        switch (name) {
            case "qianbaoLiushui":
                return ledger(fields);
            case "qianbaoTixian":
                return withdraw(fields);
            case "pickHongbao":
                addRecord("Red envelope", reward);
                return ok("").put("data", new JSONObject().put("hongbaoJine", reward).put("probe_result", false));
            case "downloadAppCj":
            case "downloadAppCjPro":
                return new JSONObject().put("title", taskTitle);
            default:
                return configs.get(name);
        }
    }

    private JSONObject ledger(JSONObject fields) throws Exception {
        if (fields.optString("user_id").isEmpty()) {
            return error("no user");
        }
        int page = Math.max(1, Integer.parseInt(fields.optString("page", "1")));
        int from = (page - 1) * PAGE_SIZE;
        int to = Math.min(records.size(), from + PAGE_SIZE);
        JSONArray list = new JSONArray();
        for (int i = from; i < to; i++) {
            Record r = records.get(i);
            list.put(new JSONObject().put("date", r.date).put("desc", r.desc).put("qianbao_change_amount", r.amount));
        }
        JSONObject data = new JSONObject()
                .put("page", page)
                .put("is_last_page", to >= records.size())
                .put("totalJine", balance)
                .put("tips", tips)
                .put("list", list)
                .put("tixianMin", minWithdraw)
                .put("tixianRuleTips", new JSONArray().put("At least " + minWithdraw + " per withdraw"))
                .put("userZfbCfg", new JSONObject().put("zhifubao", alipayAccount).put("real_name", realName));
        return ok("").put("data", data);
    }

    private JSONObject withdraw(JSONObject fields) throws Exception {
        String account = fields.optString("bank_no");
        String name = fields.optString("real_name");
        double amount;
        try {
            amount = Double.parseDouble(fields.optString("tixianAmount"));
        } catch (NumberFormatException e) {
            return error("bad amount");
        }
        if (fields.optString("user_id").isEmpty()) {
            return error("no user");
        } else if (account.isEmpty() || name.isEmpty()) {
            return error("no account");
        } else if (amount < minWithdraw) {
            return error("below the minimum");
        } else if (amount > balance) {
            return error("not enough money");
        }
        alipayAccount = account;
        realName = name;
        addRecord("Withdraw to Alipay", -amount);
        return ok("Withdraw accepted");
    }

    private static JSONObject ok(String msg) throws Exception {
        return new JSONObject().put("errno", 0).put("msg", msg);
    }

    private static JSONObject error(String msg) throws Exception {
        return new JSONObject().put("errno", 1).put("msg", msg);
    }

    private static String formField(String body, String field) throws IOException {
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), "UTF-8").equals(field)) {
                return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            }
        }
        return "{}";
    }

    private static void respond(OutputStream out, int status, String body) throws IOException {
        respond(out, status, status == 200 ? "OK" : "Error", "application/json; charset=utf-8", body);
    }
}
