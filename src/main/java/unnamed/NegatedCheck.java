package unnamed;

/**
 * 否定条件检查类
 */
public class NegatedCheck extends Check {

    /**
     * 对 PermissionManager 的检查结果取反。
     *
     * @return boolean 指示操作是否允许的布尔值。
     */
    @Override
    public boolean isAllowed() {
        // True exactly when the context is not granted.
        return !PermissionManager.InstanceHolder.instance.isGranted(context);
    }
}
