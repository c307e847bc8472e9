/*
 * TaskSettings with fixed answers. Setters discard their arguments, and getters return constants:
 * priority and limit 0; enabled, cancelled and forced false; supported, ready, valid and default
 * true. Because nothing is stored, a value passed to a setter is never read back.
 */
package unnamed;

@Deprecated
public class NoOpSettings implements TaskSettings {
    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public void setPriority(int priority) {

    }

    @Override
    public void setVisible(boolean visible) {

    }

    @Override
    public int getLimit() {
        return 0;
    }

    @Override
    public void setLimit(int limit) {

    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public boolean isForced() {
        return false;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public boolean isDefault() {
        return true;
    }
}
