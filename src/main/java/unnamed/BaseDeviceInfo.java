/*
 * Abstract base for device-information sources: each subclass writes its parameters into a
 * JSONObject through appendTo and reports whether they were valid. The flags say whether a source
 * needs network access, needs a permission, or is optional, and the two-argument constructor fixes
 * optional to false.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备信息抽象基类
 */

public abstract class BaseDeviceInfo {

    /**
     * Not assigned by either constructor here, so it stays false unless a subclass or caller sets
     * it.
     */
    public boolean isValid;

    public boolean needsNetwork;

    public boolean needsPermission;

    public boolean isOptional;

    /** 不可选 */
    public BaseDeviceInfo(boolean needsNetwork, boolean needsPermission) {
        this.needsNetwork = needsNetwork;
        this.needsPermission = needsPermission;
        this.isOptional = false;
    }

    /** 指定是否可选 */
    public BaseDeviceInfo(boolean needsNetwork, boolean needsPermission, boolean isOptional) {
        this.needsNetwork = needsNetwork;
        this.needsPermission = needsPermission;
        this.isOptional = isOptional;
    }


    /**
     * 添加设备信息需要的参数
     *
     * @param json 要加入参数的集合
     *
     * @return 参数是否合法
     */
    public abstract boolean appendTo(JSONObject json) throws JSONException;

}
