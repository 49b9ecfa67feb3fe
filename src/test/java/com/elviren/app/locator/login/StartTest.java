package com.elviren.app.locator.login;

import static com.elviren.app.locator.TestSupport.SERVER;
import static com.elviren.app.locator.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.elviren.app.locator.R;
import com.elviren.app.locator.view.NavigationBar;

import java.net.URL;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import platform.AccountApi;

/** The first screens a user sees: splash, login, sign-up, terms, password reset, dashboard. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void termsPageShowsWithItsTitle() throws Exception {
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        WebView web = privacy.findViewById(R.id.mWebView);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(SERVER.url() + "web/serviceTerms.jsp", url);
        // the web view host reads the page's title and hands it to the app
        String page = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next();
        String title = page.substring(page.indexOf("<title>") + 7, page.indexOf("</title>"));
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, title);
        TextView bar = ((NavigationBar) privacy.findViewById(R.id.navigationBar)).findViewById(R.id.title);
        assertEquals("Terms of service", bar.getText().toString());
    }

    @Test
    public void passwordResetNeedsTheMailedCode() {
        ResetPwdActivity reset = Robolectric.buildActivity(ResetPwdActivity.class).setup().get();
        type(reset, R.id.emailTf, "demo@example.com");
        click(reset, R.id.emailCodeBtn);
        await(() -> AccountApi.emailCodes.containsKey("demo@example.com"));
        await(() -> !reset.findViewById(R.id.emailCodeBtn).isEnabled());
        assertFalse(reset.findViewById(R.id.emailCodeBtn).isEnabled());
        type(reset, R.id.passwordTf, "secret2");
        type(reset, R.id.confirmPwdTf, "secret3");
        click(reset, R.id.resetBtn);
        assertEquals(reset.getString(R.string.error_pwd_inconsistent), ShadowToast.getTextOfLatestToast());
        type(reset, R.id.confirmPwdTf, "secret2");
        type(reset, R.id.emailCodeTf, "000000".equals(AccountApi.emailCodes.get("demo@example.com")) ? "111111" : "000000");
        click(reset, R.id.resetBtn);
        await(() -> "wrong verification code".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("wrong verification code", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.emailCodeTf, AccountApi.emailCodes.get("demo@example.com"));
        click(reset, R.id.resetBtn);
        await(reset::isFinishing);
        assertEquals(reset.getString(R.string.reset_pwd_suc), ShadowToast.getTextOfLatestToast());
        assertEquals("secret2", SERVER.accounts.get(0).get("password").getAsString());
    }
}
