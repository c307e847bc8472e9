/*
 * Receives the two choices of the give-up dialog: keep going, or give up.
 */
package unnamed;

/**
 * Buttons of the give-up dialog.
 */
public interface DialogButtonListener {
    void onContinue();

    void onGiveUp();
}
