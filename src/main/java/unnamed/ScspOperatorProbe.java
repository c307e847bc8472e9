/*
 * Wraps one ISCSP instance that starts the operator lookup at most once and can stop the operator,
 * ping and speed tests or release the instance. The flags array records which actions have run.
 */
package unnamed;

import android.util.SparseBooleanArray;

import com.iwangding.basis.function.operator.OnOperatorListener;
import com.iwangding.scsp.ISCSP;

public class ScspOperatorProbe {
    public ISCSP scsp;
    public SparseBooleanArray flags;

    public ScspOperatorProbe() {
        // 读取单例，确保这些类已完成初始化
        ConfigKeys configKeys = ConfigKeys.INSTANCE;
        OperatorConfig operatorConfig = OperatorConfig.INSTANCE;
        NetworkConfig networkConfig = NetworkConfig.INSTANCE;

        scsp = ISCSP.newInstance();
        flags = new SparseBooleanArray();
        // Key 1 is set by queryOperator; key 2 starts false.
        flags.put(1, false);
        flags.put(2, false);
    }

    public void stopOperatorQuery() {
        // Each stop method and release check scsp for null, so after release they do nothing.
        if (scsp != null) {
            scsp.stopGetOperator();
        }
    }

    public void stopPing() {
        if (scsp != null) {
            scsp.stopPingTest();
        }
    }

    public void stopSpeedTest() {
        if (scsp != null) {
            scsp.stopSpeedTest();
        }
    }

    public void queryOperator() {
        if (flags.get(1)) {
            return;// 运营商识别只执行一次
        }
        // The flag is set before the call, so a failed lookup is not retried; scsp is not
        // null-checked here, so this must run before release.
        flags.put(1, true);
        scsp.getOperator(AppContext2.application, new OnOperatorListener() {
        });
    }

    public void release() {
        if (scsp != null) {
            scsp.release();
            scsp = null;
        }
    }
}
