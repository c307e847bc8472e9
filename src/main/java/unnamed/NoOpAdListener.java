/*
 * ToggleListener whose two callbacks both have empty bodies, so toggles and results are ignored.
 */
package unnamed;

public class NoOpAdListener implements ToggleListener {
    @Override
    public void onToggle(boolean enabled) {
    }

    @Override
    public void onResult(boolean success, String data, String id, String status) {
    }
}
