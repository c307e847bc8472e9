/*
 * Process-wide singleton whose dialog field holds the open pop-up, or null once
 * ProblemDialogCallback has reset it.
 */
package unnamed;

/**
 * Holds the open "having problems?" option pop-up of the login page, so only one is shown.
 */
public class ProblemDialogManager {
    public static final ProblemDialogManager instance = new ProblemDialogManager();

    public OptionDialog dialog;

    public static ProblemDialogManager getInstance() {
        return instance;
    }
}
