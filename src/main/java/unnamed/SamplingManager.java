/*
 * Decides whether an event is sampled by comparing one shared samplingSeed against thresholds held
 * per SampleType and refined per module name and per monitor point. The lookup walks from type to
 * module to point and uses the deepest threshold it finds; at the point level, filters may decide
 * first from the event's parameters. The ALARM type keeps separate thresholds for success and
 * failure. updateConfig pushes parts of a JSON config into each type's rule, and the static
 * helpers go through the lazily created singleton.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 采样
 */
public class SamplingManager {

    public int samplingSeed;

    public Map<SampleType, SampleRule> rulesByType = new HashMap<>();

    public static SamplingManager instance;
    public String lastConfig;

    /**
     * Each SampleType value gets an entry at its default threshold, and ALARM gets an
     * AlarmSampleRule so that the type check in shouldReportAlarm passes.
     */
    public SamplingManager() {
        for (SampleType sampleType : SampleType.values()) {
            if (sampleType == SampleType.ALARM) {
                rulesByType.put(sampleType, new AlarmSampleRule(sampleType, sampleType.defaultThreshold));
            } else {
                rulesByType.put(sampleType, new SampleRule(sampleType, sampleType.defaultThreshold));
            }
        }

    }

    /**
     * The instance is created with double-checked locking on the class; the first caller
     * constructs it.
     */
    public static SamplingManager getInstance() {
        if (instance == null) {
            synchronized (SamplingManager.class) {
                if (instance == null) {
                    instance = new SamplingManager();
                }
            }
        }
        return instance;
    }

    /**
     * 告警结论上报采样
     */
    public static boolean shouldReportAlarm(String moduleName, String pointName, Boolean isSuccess, Map<String,String> params) {
        SamplingManager instance = getInstance();
        SampleRule alarmRule = instance.rulesByType.get(SampleType.ALARM);
        // Without an alarm-specific rule, nothing is reported. isSuccess is unboxed below, so it
        // must not be null.
        if (alarmRule == null || !(alarmRule instanceof AlarmSampleRule)) {
            return false;
        }
        AlarmSampleRule rule = (AlarmSampleRule) alarmRule;
        int seed = instance.samplingSeed;
        Logger4.log(rule.tag,"samplingSeed:", seed, "isSuccess:", isSuccess, "successSampling:", rule.successThreshold
                , "failSampling:" + rule.failThreshold);
        // 根据模块名和采样点名筛选过滤器
        Map<String, ModuleSampleRule> moduleRules = rule.moduleRules;
        if (moduleRules == null) {
            // The comparison is strict: with seed 30, a success threshold of 50 samples and a
            // threshold of 30 does not.
            return isSuccess ? seed < rule.successThreshold : seed < rule.failThreshold;
        }
        ModuleSampleRule moduleSampleRule = moduleRules.get(moduleName);
        if (moduleSampleRule == null) {
            return isSuccess ? seed < rule.successThreshold : seed < rule.failThreshold;
        }

        // A plain module rule has no success/fail split, so the type-level alarm thresholds apply
        // instead of its own.
        if (!(moduleSampleRule instanceof AlarmModuleSampleRule)) {
            return isSuccess ? seed < rule.successThreshold : seed < rule.failThreshold;
        }

        AlarmModuleSampleRule moduleRule = (AlarmModuleSampleRule) moduleSampleRule;
        Logger4.log("AlarmModuleSampling", "samplingSeed:", seed, "isSuccess:", isSuccess, "successSampling:", moduleRule.successThreshold
                , "failSampling:", moduleRule.failThreshold);
        Map<String, MonitorPointSampleRule> pointRules = moduleRule.pointRules;
        if (pointRules == null) {
            return isSuccess ? seed < moduleRule.successThreshold : seed < moduleRule.failThreshold;
        }
        MonitorPointSampleRule rulesPoint = pointRules.get(pointName);
        if (rulesPoint == null) {
            return isSuccess ? seed < moduleRule.successThreshold : seed < moduleRule.failThreshold;
        }

        if (!(rulesPoint instanceof AlarmMonitorPointSampleRule)) {
            return isSuccess ? seed < moduleRule.successThreshold : seed < moduleRule.failThreshold;
        }

        AlarmMonitorPointSampleRule pointRule = (AlarmMonitorPointSampleRule) rulesPoint;
        Logger4.log("AlarmMonitorPointSampling", "samplingSeed:", seed, "isSuccess:", isSuccess, "successSampling:", pointRule.successThreshold
                , "failSampling:", pointRule.failThreshold);

        // 根据参数进行判断
        List<SamplingFilter> filters = pointRule.filters;
        // Filters run in list order, and the first non-null answer wins; null means the filter has
        // no opinion. Without params, no filter runs.
        if (filters != null && params != null) {
            // 过滤器使用的参数
            for (SamplingFilter f : filters) {
                Boolean decided = f.evaluate(seed, params);
                if (decided != null) {
                    // 过滤器有结论
                    return decided;
                }
            }
        }
        // 回到阈值判断
        return isSuccess ? seed < pointRule.successThreshold : seed < pointRule.failThreshold;

    }

    public static boolean isAllowed(SampleType type, String moduleName, String pointName) {
        SamplingManager instance = getInstance();
        // Null params mean point filters are never consulted, only thresholds.
        return instance.isSampled(type, moduleName, pointName, null);
    }

    public boolean isSampled(SampleType type, String moduleName, String pointName, Map<String, String> params) {
        SampleRule rule = rulesByType.get(type);
        if (rule == null) {
            return false;
        }
        int seed = samplingSeed;
        // 根据模块名和采样点名筛选过滤器
        Map<String, ModuleSampleRule> moduleRules = rule.moduleRules;
        if (moduleRules == null) {
            return seed < rule.threshold;
        }
        ModuleSampleRule moduleSampleRule = moduleRules.get(moduleName);
        if (moduleSampleRule == null) {
            return seed < rule.threshold;
        }
        Map<String, MonitorPointSampleRule> pointRules = moduleSampleRule.pointRules;
        // A known module with no point rules, or with no rule for this point, uses the module's
        // threshold rather than the type's.
        if (pointRules == null) {
            return seed < moduleSampleRule.threshold;
        }
        MonitorPointSampleRule rulesPoint = pointRules.get(pointName);
        if (rulesPoint == null) {
            return seed < moduleSampleRule.threshold;
        }
        // 根据参数进行判断
        List<SamplingFilter> filters = rulesPoint.filters;
        if (filters != null && params != null) {
            // 过滤器使用的参数
            for (SamplingFilter f : filters) {
                Boolean decided = f.evaluate(seed, params);
                if (decided != null) {
                    // 过滤器有结论
                    return decided;
                }
            }
        }

        return seed < rulesPoint.threshold;
    }

    public void updateConfig(String config) {
        Logger4.log("SampleRules", new Object[]{"config:", config});
        synchronized (this) {
            // Empty input, or a string equal to the last one applied, returns early, so a repeated
            // config is parsed only once.
            if (AbiPathResolver.isEmpty(config)) {
                return;
            }
            if (this.lastConfig != null && this.lastConfig.equals(config)) {
                return;
            }
        }
        try {
            JSONObject jo = new JSONObject(config);
            for (final SampleType sampleType : SampleType.values()) {
                // Each type reads the object stored under its enum name; types missing from the
                // JSON keep their current rules.
                JSONObject json = jo.optJSONObject(sampleType.toString());
                final SampleRule rule = rulesByType.get(sampleType);
                if (json != null && rule != null) {
                    Logger4.log(null, new Object[]{sampleType, json});
                    rule.updateFromJson(json);
                }
            }
            // This is recorded only after every type is processed. On a parse or update error,
            // lastConfig keeps its old value, so the same string is tried again next time, though
            // types updated before the error keep their new values.
            this.lastConfig = config;
        } catch (Throwable e) {
            // do nothing
        }
    }

    public void setRuleThreshold(SampleType type, int threshold) {
        SampleRule rule = rulesByType.get(type);
        // Types without a rule are ignored.
        if (rule != null) {
            rule.setThreshold(threshold);
        }
    }
}
