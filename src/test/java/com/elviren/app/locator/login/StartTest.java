/*
 * Drives the app's first screens under Robolectric against the shared test server (SERVER), from
 * the splash, the terms page, password reset and sign-up through login to the dashboard and
 * logout. The helpers type and click set a field's text and press a view, then run the main
 * looper. logIn presses the login button and builds the dashboard from the Intent the login screen
 * started, so that screen gets the same extras. Several tests change shared server state
 * (handlers, accounts) or the stored autoLogin flag and restore them in finally blocks, because
 * other tests use the same server.
 */
package com.elviren.app.locator.login;

import static org.junit.Assert.assertNull;
import ua.naiksoftware.stomp.StompClient;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import com.google.gson.JsonObject;
import com.elviren.app.locator.tracker.MyDevicesActivity;
import com.elviren.app.locator.tracker.AddDeviceActivity;
import com.elviren.app.locator.settings.SettingAndHelpActivity;
import com.elviren.app.locator.profile.UserInfoActivity;
import com.elviren.app.locator.profile.ProfileModifyActivity;
import com.elviren.app.locator.manager.WebSocketManager;
import com.elviren.app.locator.bluetooth.BlueToothActivity;
import com.elviren.app.locator.settings.SettingsTest;
import com.elviren.app.locator.MyUtils.SharedPreferencesHelper;
import static com.elviren.app.locator.TestSupport.SERVER;
import static com.elviren.app.locator.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.elviren.app.locator.R;
import com.elviren.app.locator.view.NavigationBar;

import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import platform.AccountApi;
import platform.PlatformServer;

/** The first screens a user sees: splash, login, sign-up, terms, password reset, dashboard. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Sets the text straight on the view; it only changes the field and runs no looper.
     */
    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        // Idling the main looper after the click runs any tasks the click posted, such as starting
        // an activity or showing a toast, before the caller asserts.
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void termsPageShowsWithItsTitle() throws Exception {
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        WebView web = privacy.findViewById(R.id.mWebView);
        String url = shadowOf(web).getLastLoadedUrl();
        // The terms screen must load this page from the test server.
        assertEquals(SERVER.url() + "web/serviceTerms.jsp", url);
        // the web view host reads the page's title and hands it to the app
        String page = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next();
        // The 7 added to the start index is the length of "<title>", so the substring holds only
        // the text between the tags.
        String title = page.substring(page.indexOf("<title>") + 7, page.indexOf("</title>"));
        // The shadow's onReceivedTitle never fires by itself, so the test hands the fetched title
        // to the screen's WebChromeClient.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, title);
        TextView bar = ((NavigationBar) privacy.findViewById(R.id.navigationBar)).findViewById(R.id.title);
        assertEquals("Terms of service", bar.getText().toString());
    }

    @Test
    public void passwordResetNeedsTheMailedCode() {
        ResetPwdActivity reset = Robolectric.buildActivity(ResetPwdActivity.class).setup().get();
        type(reset, R.id.emailTf, "demo@example.com");
        click(reset, R.id.emailCodeBtn);
        // The code is sent in the background; the test waits until the server has recorded a code
        // for this address and the button has turned into a disabled countdown.
        await(() -> AccountApi.emailCodes.containsKey("demo@example.com"));
        await(() -> !reset.findViewById(R.id.emailCodeBtn).isEnabled());
        assertFalse(reset.findViewById(R.id.emailCodeBtn).isEnabled());
        type(reset, R.id.passwordTf, "secret2");
        type(reset, R.id.confirmPwdTf, "secret3");
        // "secret2" against "secret3" must be rejected on the phone, with the mismatch toast and
        // no request.
        click(reset, R.id.resetBtn);
        assertEquals(reset.getString(R.string.error_pwd_inconsistent), ShadowToast.getTextOfLatestToast());
        type(reset, R.id.confirmPwdTf, "secret2");
        // Picks a code that differs from the mailed one: "111111" if the server mailed "000000",
        // otherwise "000000".
        type(reset, R.id.emailCodeTf, "000000".equals(AccountApi.emailCodes.get("demo@example.com")) ? "111111" : "000000");
        click(reset, R.id.resetBtn);
        await(() -> "wrong verification code".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("wrong verification code", ShadowToast.getTextOfLatestToast());
        // Only the code the server holds for this address lets the reset through.
        type(reset, R.id.emailCodeTf, AccountApi.emailCodes.get("demo@example.com"));
        click(reset, R.id.resetBtn);
        await(reset::isFinishing);
        assertEquals(reset.getString(R.string.reset_pwd_suc), ShadowToast.getTextOfLatestToast());
        // The server's first account now has the new password, so the reset reached the account
        // store.
        assertEquals("secret2", SERVER.accounts.get(0).get("password").getAsString());
    }

    @Test
    public void splashOpensTheLoginAfterTwoSecondsOrAtATapOnce() throws Exception {
        ActivityController<LaunchActivity> waiting = Robolectric.buildActivity(LaunchActivity.class).setup();
        // Right after setup nothing is started; the launch waits.
        assertNull(shadowOf(waiting.get()).peekNextStartedActivity());
        // The splash finishes by itself after about two seconds, and await polls until it has.
        await(() -> waiting.get().isFinishing());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(waiting.get()).getNextStartedActivity().getComponent().getClassName());

        LaunchActivity tapped = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // A tap on the root view opens the login at once instead of waiting.
        click(tapped, R.id.parent);
        assertTrue(tapped.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(tapped).getNextStartedActivity().getComponent().getClassName());
        // left by Back before the two seconds: nothing opens
        LaunchActivity left = Robolectric.buildActivity(LaunchActivity.class).setup().pause().stop().destroy().get();
        // 2500 ms is longer than the splash's two seconds, so any launch still scheduled would
        // have been posted by now; the idle below runs it.
        Thread.sleep(2500);
        shadowOf(Looper.getMainLooper()).idle();
        // The tapped splash must not open the login a second time when its timer would have fired.
        assertNull(shadowOf(tapped).getNextStartedActivity());
        assertNull(shadowOf(left).getNextStartedActivity());
    }

    @Test
    public void aReopenedScreenCountsTheCodeDownFromSixty() {
        // The sign-up and reset screens both have the code button and share its countdown, so each
        // is checked the same way.
        for (Class<? extends Activity> screen : Arrays.asList(SignUpActivity.class, ResetPwdActivity.class)) {
            ActivityController<? extends Activity> first = Robolectric.buildActivity(screen).setup();
            requestCode(first.get());
            // closed two seconds into the countdown
            await(() -> secondsLeft(first.get()) <= 58);
            first.pause().stop().destroy();
            Activity again = Robolectric.buildActivity(screen).setup().get();
            // A new screen must restart the count and not carry on from the 58 seconds left by the
            // closed one.
            requestCode(again);
            // another test's screen, still open, may count a second off the shared counter
            assertTrue(secondsLeft(again) >= 59);
        }
    }

    /** Asks for a mailed code and waits for the countdown. */
    private static void requestCode(Activity screen) {
        type(screen, R.id.emailTf, "demo@example.com");
        click(screen, R.id.emailCodeBtn);
        // The disabled button shows that the code request went through and the countdown is
        // running.
        await(() -> !screen.findViewById(R.id.emailCodeBtn).isEnabled());
    }

    /** The seconds the code button shows, as in "Resend(42s)". */
    private static int secondsLeft(Activity screen) {
        String text = ((TextView) screen.findViewById(R.id.emailCodeBtn)).getText().toString();
        // For "Resend(42s)" the '(' is at index 6 and the text is 11 long, so substring(7, 9)
        // gives "42".
        return Integer.parseInt(text.substring(text.lastIndexOf('(') + 1, text.length() - 2));
    }

    /** Logs in by the login screen's button; returns the dashboard it opened. */
    static DashBoardActivity logIn(LoginActivity login) {
        click(login, R.id.btn_login);
        // The dashboard is started only after the server answers, so the test polls for the
        // started Intent.
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(DashBoardActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    @Test
    public void logInOpensTheDashboardWithTheAccount() {
        // Clears the stored flag so the login screen waits for the button and does not sign in by
        // itself.
        SharedPreferencesHelper.put(RuntimeEnvironment.getApplication(), "autoLogin", false);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_username, "demo");
        type(login, R.id.et_password, "secret1");
        DashBoardActivity dashboard = logIn(login);
        assertNull(login.getSupportActionBar());
        assertNull(dashboard.getSupportActionBar());
        TextView name = dashboard.findViewById(R.id.tv_username);
        await(() -> name.getText().length() > 0);
        assertEquals("demo", name.getText().toString());
        // A successful login stores autoLogin as true; the second half of this test depends on
        // that.
        assertEquals(Boolean.TRUE, SharedPreferencesHelper.get(login, "autoLogin", false));
        // the stored name and password stay out of the phone's backups
        assertEquals(0, login.getApplicationInfo().flags & ApplicationInfo.FLAG_ALLOW_BACKUP);
        // with autoLogin stored the next login screen signs in by itself, giving the zone's offset
        // with summer time
        PlatformServer.Handler handler = SERVER.handlers.get("api/userLogin.json");
        List<String> offsets = new CopyOnWriteArrayList<>();
        SERVER.handlers.put("api/userLogin.json", exchange -> {
            // Records the offset field the app sends with each login; the list must end up with
            // exactly one entry.
            offsets.add(exchange.fields.get("timeZoneOffset"));
            return handler.handle(exchange);
        });
        try {
            SettingsTest.inSummerTime(() -> {
                LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
                await(() -> shadowOf(again).peekNextStartedActivity() != null);
                assertEquals(DashBoardActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
                // SettingsTest.offset() gives the zone's offset with summer time in effect, so the
                // app must add the daylight shift.
                assertEquals("[" + SettingsTest.offset() + "]", offsets.toString());
            });
        } finally {
            SERVER.handlers.put("api/userLogin.json", handler);
        }
    }

    @Test
    public void logInWithoutAccountToastsTheServersMessage() {
        // Removing the first account, the demo one, makes the server answer "no account"; the
        // finally block puts it back at index 0.
        JsonObject demo = SERVER.accounts.remove(0);
        try {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            click(login, R.id.btn_login);
            await(() -> "no account".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("no account", ShadowToast.getTextOfLatestToast());
            // A failed login opens no dashboard.
            assertNull(shadowOf(login).getNextStartedActivity());
        } finally {
            SERVER.accounts.add(0, demo);
        }
    }

    @Test
    public void signUpChecksEachRuleRegistersAndSignsIn() {
        SharedPreferencesHelper.put(RuntimeEnvironment.getApplication(), "autoLogin", false);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.btn_register);
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        // With an empty email the screen refuses before any request and names the field in the
        // error toast.
        click(signUp, R.id.emailCodeBtn);
        assertEquals(signUp.getString(R.string.email) + " " + signUp.getString(R.string.common_error_tip), ShadowToast.getTextOfLatestToast());
        // "new@example" has no domain suffix, so it fails the address check.
        type(signUp, R.id.emailTf, "new@example");
        click(signUp, R.id.emailCodeBtn);
        assertEquals(signUp.getString(R.string.mailbox_error_tip), ShadowToast.getTextOfLatestToast());
        type(signUp, R.id.emailTf, "new@example.com");
        click(signUp, R.id.emailCodeBtn);
        await(() -> !signUp.findViewById(R.id.emailCodeBtn).isEnabled());
        assertTrue(((TextView) signUp.findViewById(R.id.emailCodeBtn)).getText().toString().contains("s)"));
        // Each row holds the password, its confirmation, the username and the toast expected: a
        // password of letters only, a mismatch, then a one-letter username.
        String[][] rules = {{"abcdef", "abcdef", "newuser", signUp.getString(R.string.password_error_tip)},
                {"abc123", "abc124", "newuser", signUp.getString(R.string.error_pwd_inconsistent)},
                {"abc123", "abc123", "n", signUp.getString(R.string.username_error_tip)}};
        for (String[] rule : rules) {
            type(signUp, R.id.passwordTf, rule[0]);
            type(signUp, R.id.confirmPwdTf, rule[1]);
            type(signUp, R.id.usernameTf, rule[2]);
            click(signUp, R.id.signUpBtn);
            assertEquals(rule[3], ShadowToast.getTextOfLatestToast());
        }
        // After the loop both password fields still hold "abc123", so only the username and the
        // mailed code need setting.
        type(signUp, R.id.usernameTf, "newuser");
        type(signUp, R.id.emailCodeTf, AccountApi.emailCodes.get("new@example.com"));
        // The account count is kept so the finally block can remove every account this test added.
        int accounts = SERVER.accounts.size();
        try {
            click(signUp, R.id.signUpBtn);
            await(signUp::isFinishing);
            assertEquals(accounts + 1, SERVER.accounts.size());
            // Sign-up stores the new username on the phone.
            assertEquals("newuser", SharedPreferencesHelper.get(signUp, "username", ""));
            // After sign-up finishes it is the login screen that starts the dashboard, signing in
            // with the new account.
            await(() -> shadowOf(login).peekNextStartedActivity() != null);
            DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class,
                    shadowOf(login).getNextStartedActivity()).setup().get();
            // A freshly registered account's dashboard moves on to PreAddDeviceActivity.
            PreAddDeviceActivity pre = Robolectric.buildActivity(PreAddDeviceActivity.class,
                    shadowOf(dashboard).getNextStartedActivity()).setup().get();
            // It does so only once.
            assertNull(shadowOf(dashboard).getNextStartedActivity());
            // A dashboard built without the login's Intent starts nothing.
            assertNull(shadowOf(Robolectric.buildActivity(DashBoardActivity.class).setup().get()).getNextStartedActivity());
            click(pre, R.id.profileBtn);
            assertEquals(ProfileModifyActivity.class.getName(), shadowOf(pre).getNextStartedActivity().getComponent().getClassName());
            // A second screen is used because the first one's started Intent has already been
            // consumed by the previous check.
            PreAddDeviceActivity second = Robolectric.buildActivity(PreAddDeviceActivity.class).setup().get();
            click(second, R.id.addDeviceBtn);
            assertEquals(AddDeviceActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        } finally {
            while (SERVER.accounts.size() > accounts) SERVER.accounts.remove(SERVER.accounts.size() - 1);
        }
    }

    @Test
    public void dashboardEntriesAndLogout() {
        SharedPreferencesHelper.put(RuntimeEnvironment.getApplication(), "autoLogin", false);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        DashBoardActivity dashboard = logIn(login);
        // Each entry is paired by index with the screen it must open.
        int[] entries = {R.id.myDevice, R.id.addDevice, R.id.userInfo, R.id.settingsAndHelp};
        Class<?>[] screens = {MyDevicesActivity.class, BlueToothActivity.class, UserInfoActivity.class, SettingAndHelpActivity.class};
        for (int i = 0; i < entries.length; i++) {
            click(dashboard, entries[i]);
            assertEquals(screens[i].getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        }
        // The dashboard opens a web socket session on the server; the count is read once at least
        // one exists.
        await(() -> SERVER.sessions.size() > 0);
        int sessions = SERVER.sessions.size();
        // The STOMP client is private in WebSocketManager, so it is read by reflection to check
        // its connection.
        StompClient socket = ReflectionHelpers.getField(WebSocketManager.getInstance(), "mStompClient");
        await(socket::isConnected);
        click(dashboard, R.id.logout);
        assertTrue(dashboard.isFinishing());
        assertEquals(Boolean.FALSE, SharedPreferencesHelper.get(dashboard, "autoLogin", true));
        // Logout must close exactly one server session and disconnect the client, besides
        // finishing the screen and clearing autoLogin.
        await(() -> SERVER.sessions.size() < sessions);
        assertEquals(sessions - 1, SERVER.sessions.size());
        assertFalse(socket.isConnected());
    }
}
