package unnamed;

/**
 * Names of the pages the lock-screen and pop-up ad code opens by class name.
 */
public class AdConstants {
    /**
     * Class name of the charging pop-up page. That page is not part of this build, so
     * ScreenLockRouter finds no activity for it and nothing is opened.
     */
    public static String chargePopActivity = "com.talrobex.battery.business.lockscreen.page.ChargePopActivity";

    /** Route of ScreenLockRouter.route that goes to the launcher's home screen. */
    public static final String HOME_ROUTE = "home";
}
