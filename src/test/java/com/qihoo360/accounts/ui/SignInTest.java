/*
 * Robolectric tests that open the sign-in activity fresh for each test and work its pages through
 * their views. page() is always the container's first child, and click and type act on that page.
 * answer taps a request button, then polls until the expected refusal toast appears. The tests
 * check the moves between pages, the toast each empty or malformed input gives, and that a refused
 * request leaves the user on the same page.
 */
package com.qihoo360.accounts.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.qihoo360.accounts.R;
import com.qihoo360.accounts.ui.v.BaseUsercenterLayout;
import com.qihoo360.accounts.ui.v.CountrySelectView;
import com.qihoo360.accounts.ui.v.FindPwdByMobileView;
import com.qihoo360.accounts.ui.v.LoginView;
import com.qihoo360.accounts.ui.v.MainlandLoginView;
import com.qihoo360.accounts.ui.v.RegisterDownSmsView;
import com.qihoo360.accounts.ui.v.RegisterEmailView;
import com.qihoo360.accounts.ui.v.SmsVerifySendCodeView;
import com.talrobex.account.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import unnamed.BaseResponseListener;
import unnamed.CommonUtils;
import unnamed.ProblemDialogManager;
import unnamed.SpHelper;
import unnamed.UserInfoStore;
import unnamed.ViewUtils;

/** The sign-in pages: moving between them, the input checks, and a request answered by the sign-in stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private LoginActivity activity;

    @Before
    public void openSignIn() {
        // Static state outlives a test, so the user store and any problem dialog left by an
        // earlier test are cleared before the activity is built.
        UserInfoStore.instance = null;
        ProblemDialogManager.getInstance().dialog = null;
        // The app's own splash ad was just shown, so coming to the front opens no other one.
        SpHelper.putLong("last_interstitial_splash_epoch", System.currentTimeMillis());
        // setup takes the activity through create, start and resume, so the first page is in place
        // before any test step.
        activity = Robolectric.buildActivity(LoginActivity.class, LoginActivity.newIntent()).setup().get();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private BaseUsercenterLayout page() {
        // The pages replace each other as the single child of the container, so index 0 is always
        // the page on screen.
        return (BaseUsercenterLayout) activity.container.getChildAt(0);
    }

    private void click(int id) {
        page().findViewById(id).performClick();
        // 10 ms of looper time after each tap lets page switches and toasts posted by the tap land
        // before the next assertion.
        idle(10);
    }

    private void type(int id, String text) {
        ((EditText) page().findViewById(id)).setText(text);
    }

    /** The toast shown now, as the user reads it. */
    private String toast() {
        // Gives null when no toast was shown since the last reset, otherwise the text of the
        // newest toast as a String.
        return ShadowToast.getTextOfLatestToast() == null ? null : ShadowToast.getTextOfLatestToast().toString();
    }

    private void assertToast(int res) {
        // Compares the newest toast with the resource's text, so the check follows the app's own
        // strings.
        assertEquals(context.getString(res), toast());
    }

    /**
     * Taps the view that sends a request and waits until the stand-in's refusal is shown the way the code words
     * failures of that kind of request (1 sign in, 2 register, 3 find password, 8 country list). The answer comes
     * back from a background thread, and a page may fetch a new picture code after it, with a toast of its own.
     */
    private void answer(int id, int requestType) throws InterruptedException {
        // The expected text comes from the same ViewUtils call the pages use. It takes the given
        // request type, error type 10000 and the service-unavailable code and message.
        String expected = ViewUtils.getErrorMessage(context, requestType, 10000, BaseResponseListener.SERVICE_UNAVAILABLE,
                BaseResponseListener.SERVICE_UNAVAILABLE_MSG);
        // Reset first, so a toast from an earlier step cannot pass the check.
        ShadowToast.reset();
        page().findViewById(id).performClick();
        // Up to 250 rounds of a 10 ms sleep plus 10 ms of looper time, about five seconds, for the
        // background answer. showedToast matches any toast since the reset, so a later
        // picture-code toast does not hide it.
        for (int i = 0; i < 250 && !ShadowToast.showedToast(expected); i++) {
            Thread.sleep(10);
            idle(10);
        }
        assertTrue(expected + " / " + toast(), ShadowToast.showedToast(expected));
    }

    private void chooseProblemOption(int which) {
        // The problem link opens the dialog, whose content children are its options in order: 0
        // leads to find password and 1 to SMS login.
        click(R.id.qihoo_accounts_have_problem);
        ProblemDialogManager.getInstance().dialog.content.getChildAt(which).performClick();
        idle(10);
    }

    @Test
    public void pagesSwitchBetweenLoginRegisterSmsLoginFindPasswordAndCountry() {
        assertTrue(page() instanceof MainlandLoginView);
        // The top-right link goes from login to phone registration.
        click(R.id.qihoo_accounts_top_right);
        assertTrue(page() instanceof RegisterDownSmsView);
        // This app's setup offers e-mail registration only behind the phone page.
        click(R.id.register_email_button);
        assertTrue(page() instanceof RegisterEmailView);
        click(R.id.register_phone_button);
        assertTrue(page() instanceof RegisterDownSmsView);
        // Top back from registration returns to the login page.
        click(R.id.qihoo_accounts_top_back);
        assertTrue(page() instanceof MainlandLoginView);

        // Option 1 opens the SMS login page, where the country item leads on to the country list.
        chooseProblemOption(1);
        assertTrue(page() instanceof SmsVerifySendCodeView);
        click(R.id.qihoo_accounts_select_country_item_view);
        assertTrue(page() instanceof CountrySelectView);
        // Back from the country list returns to the SMS page, and back again returns to login.
        activity.onBackPressed();
        assertTrue(page() instanceof SmsVerifySendCodeView);
        activity.onBackPressed();
        assertTrue(page() instanceof MainlandLoginView);

        chooseProblemOption(0);
        assertTrue(page() instanceof FindPwdByMobileView);
        activity.onBackPressed();
        assertTrue(page() instanceof MainlandLoginView);
        // Back on the first page has no page to return to, so the activity finishes.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loginChecksTheInputThenShowsTheServiceAnswer() throws Exception {
        // With an empty account the check stops before any request is made.
        click(R.id.login_click);
        assertToast(R.string.qihoo_accounts_valid_account_error_null);
        ((LoginView) page()).accountEdit.setText("13800000000");
        // Five characters fail the password length check; the six typed later pass it.
        type(R.id.login_password, "12345");
        click(R.id.login_click);
        assertToast(R.string.qihoo_accounts_valid_password_error_len);
        type(R.id.login_password, "123456");
        answer(R.id.login_click, 1);
        // After the refusal the user stays on the login page, the activity stays open and no user
        // id is stored.
        assertTrue(page() instanceof MainlandLoginView);
        assertTrue(!activity.isFinishing() && !CommonUtils.hasUserId());
    }

    @Test
    public void smsLoginChecksThePhoneNumberThenShowsTheServiceAnswer() throws Exception {
        chooseProblemOption(1);
        click(R.id.sms_verify_send_click);
        assertToast(R.string.qihoo_accounts_valid_phone_error_blankspace);
        // Seven digits fail the number check; eleven digits pass.
        type(R.id.sms_verify_login_mobile_text, "1380000");
        click(R.id.sms_verify_send_click);
        assertToast(R.string.qihoo_accounts_valid_phone_error_no_number);
        type(R.id.sms_verify_login_mobile_text, "13800000000");
        answer(R.id.sms_verify_send_click, 1);
        assertTrue(page() instanceof SmsVerifySendCodeView);
    }

    @Test
    public void registerByPhoneChecksNumberAndPasswordThenShowsTheServiceAnswer() throws Exception {
        click(R.id.qihoo_accounts_top_right);
        click(R.id.register_down_sms_reg);
        assertToast(R.string.qihoo_accounts_valid_phone_error_blankspace);
        // A letter in place of the last digit also gives the no-number error.
        type(R.id.register_down_sms_tel_text, "1380000000a");
        click(R.id.register_down_sms_reg);
        assertToast(R.string.qihoo_accounts_valid_phone_error_no_number);
        type(R.id.register_down_sms_tel_text, "13800000000");
        click(R.id.register_down_sms_reg);
        // With a valid number, the empty password is the next thing reported.
        assertToast(R.string.qihoo_accounts_valid_password_error_null);
        type(R.id.register_down_sms_password_text, "secret1");
        answer(R.id.register_down_sms_reg, 2);
        assertTrue(page() instanceof RegisterDownSmsView);
    }

    @Test
    public void registerByEmailChecksTheAddressThenShowsTheServiceAnswer() throws Exception {
        click(R.id.qihoo_accounts_top_right);
        click(R.id.register_email_button);
        // Shown without activation mail, the page first fetches a picture code, which the stand-in refuses.
        RegisterEmailView email = (RegisterEmailView) page();
        // Waits up to about five seconds until the page is laid out and its picture-code request
        // has finished.
        for (int i = 0; i < 250 && (!email.layoutDone || email.captchaLoading); i++) {
            Thread.sleep(10);
            idle(10);
        }
        // That refusal is worded through getErrorMessage with type 1, error type 10002 and code
        // 201011, not as a registration failure.
        assertEquals(ViewUtils.getErrorMessage(context, 1, 10002, 201011, ""), toast());
        click(R.id.register_email_click);
        assertToast(R.string.qihoo_accounts_valid_email_error_null);
        // No @ gives the format error; the address with @ passes.
        email.accountEdit.setText("someone.example.com");
        click(R.id.register_email_click);
        assertToast(R.string.qihoo_accounts_valid_email_error_format);
        email.accountEdit.setText("someone@example.com");
        type(R.id.register_email_password, "secret1");
        answer(R.id.register_email_click, 2);
        assertTrue(page() instanceof RegisterEmailView);
    }

    @Test
    public void findPasswordChecksThePhoneNumberThenShowsTheServiceAnswer() throws Exception {
        chooseProblemOption(0);
        click(R.id.findpwd_by_mobile_next);
        assertToast(R.string.qihoo_accounts_valid_phone_error_blankspace);
        // The plus sign and the space give the no-number error.
        type(R.id.findpwd_by_mobile_text, "+1 555");
        click(R.id.findpwd_by_mobile_next);
        assertToast(R.string.qihoo_accounts_valid_phone_error_no_number);
        type(R.id.findpwd_by_mobile_text, "13800000000");
        answer(R.id.findpwd_by_mobile_next, 3);
        assertTrue(page() instanceof FindPwdByMobileView);
    }

    @Test
    public void countryListComesFromTheLastAnswerAndThePickIsKept() throws Exception {
        // Seeds the stored country list with two entries whose patterns take 11 and 8 digits; the
        // page builds its list from these.
        context.getSharedPreferences("country_info", Context.MODE_PRIVATE).edit().putString("country_info",
                "[{\"state\":\"China\",\"zone\":\"+86\",\"pattern\":\"\\\\s*[0-9]{11}\"},"
                        + "{\"state\":\"Singapore\",\"zone\":\"+65\",\"pattern\":\"\\\\s*[0-9]{8}\"}]").commit();
        chooseProblemOption(1);
        // The page lists the countries kept from the last answer and asks the service for a fresh list too;
        // the stand-in refuses and the page says so.
        answer(R.id.qihoo_accounts_select_country_item_view, 8);
        assertTrue(page() instanceof CountrySelectView);
        ListView list = page().findViewById(R.id.qihoo_accounts_select_country_list);
        // The list is measured and laid out by hand, so its adapter creates the row views that
        // getChildAt reaches.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1000);
        // Two rows, one per stored country, in stored order, so index 1 is Singapore.
        assertEquals(2, list.getChildCount());
        assertEquals("Singapore", ((TextView) list.getChildAt(1).findViewById(R.id.qihoo_accounts_country_name)).getText());
        list.getChildAt(1).performClick();
        idle(10);
        assertTrue(page() instanceof SmsVerifySendCodeView);
        // The pick is saved, so getSelectedCountry reads +65 back, and the SMS page shows the name
        // and zone together.
        assertEquals("+65", ViewUtils.getSelectedCountry(context).zone);
        assertEquals("Singapore +65",
                ((TextView) page().findViewById(R.id.qihoo_accounts_select_country_show)).getText().toString());
    }
}
