/*
 * Exercises the request layer, the STOMP client, the device table and the operation grid against
 * the local platform server on 127.0.0.1. Before each test, signIn clears the server's sessions
 * and logs in, so every test starts with one fresh session. Replies reach their callbacks on the
 * paused main looper. Each test therefore waits through TestSupport.await, which idles that looper
 * until the condition holds or 10 s pass, before it asserts.
 */
package com.elviren.app.locator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AppCompatActivity;

import com.elviren.app.locator.Base.BaseActivity;
import com.elviren.app.locator.MyUtils.SharedPreferencesHelper;
import com.elviren.app.locator.MyUtils.Utils;
import com.elviren.app.locator.api.RequestCallBack;
import com.elviren.app.locator.api.Retrofits;
import com.elviren.app.locator.manager.DBHelper;
import com.elviren.app.locator.manager.Entity;
import com.elviren.app.locator.manager.WebSocketManager;
import com.elviren.app.locator.model.DataServer;
import com.elviren.app.locator.model.apimodel.ApiModel;
import com.elviren.app.locator.model.apimodel.LoginApiModel;
import com.elviren.app.locator.model.apimodel.UserinfoApiModel;
import com.google.gson.JsonObject;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.disposables.Disposable;
import retrofit2.Call;

/** The request layer, the STOMP client, the device table and the operation grid. */
@RunWith(RobolectricTestRunner.class)
public class CoreTest {
    /** A screen that counts its reloads after a session refresh. */
    public static class ReloadingActivity extends BaseActivity {
        /**
         * Incremented by onSessionRefreshed. The expired-session test waits until this is above
         * zero and then expects exactly 1.
         */
        int reloads;

        @Override
        protected void onCreate(android.os.Bundle savedInstanceState) {
            // AppCompat screens need an AppCompat theme. Setting it before super.onCreate puts it
            // in place before the base activity sets up its window.
            setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat);
            super.onCreate(savedInstanceState);
        }

        @Override
        public void onSessionRefreshed() {
            reloads++;
        }
    }

    @Before
    public void signIn() {
        // Clearing the sessions first makes this login open a new session rather than reuse one
        // left by an earlier test.
        TestSupport.SERVER.sessions.clear();
        // The callback fills this holder, and null means no reply yet. A holder is used because
        // the anonymous callback can only capture effectively final variables.
        AtomicReference<Integer> userId = new AtomicReference<>();
        Retrofits.instance().loginRes("name", "password", "en_US", 1f, 2)
                .enqueue(new RequestCallBack<ApiModel<LoginApiModel>>() {
                    @Override
                    public void onSuc(Call<ApiModel<LoginApiModel>> call, ApiModel<LoginApiModel> body) {
                        userId.set(body.getData().getUserId());
                    }
                });
        TestSupport.await(() -> userId.get() != null);
        assertEquals(1, (int) userId.get());
    }

    /**
     * Callback that runs the base success and failure handlers first and then records "suc" or
     * "fail". Whatever the base handlers do, such as the toast the failure test looks for, still
     * happens.
     */
    private static <T extends ApiModel> RequestCallBack<T> recording(AtomicReference<String> outcome) {
        return new RequestCallBack<T>() {
            @Override
            public void onSuc(Call<T> call, T body) {
                super.onSuc(call, body);
                outcome.set("suc");
            }

            @Override
            public void onServiceFail(Call<T> call, T body) {
                super.onServiceFail(call, body);
                outcome.set("fail");
            }
        };
    }

    @Test
    public void sessionCookieRidesOnLaterCalls() {
        // The session string was stored by the login in signIn, and the later calls go out with
        // it.
        assertTrue(Utils.getSession().startsWith("JSESSIONID="));
        AtomicReference<UserinfoApiModel.UserBean> user = new AtomicReference<>();
        Retrofits.instance().getUserInfoRes("userId", 1).enqueue(new RequestCallBack<ApiModel<UserinfoApiModel>>() {
            @Override
            public void onSuc(Call<ApiModel<UserinfoApiModel>> call, ApiModel<UserinfoApiModel> body) {
                user.set(body.getData().getUser());
            }
        });
        TestSupport.await(() -> user.get() != null);
        assertEquals("demo", user.get().getUserName());
    }

    @Test
    public void errorCodeAndNetworkFailureGoToServiceFailWithToast() {
        // Removing the first account makes the login fail with the server's "no account" error.
        // The finally block puts it back at index 0, so later sign-ins still find it.
        JsonObject account = TestSupport.SERVER.accounts.remove(0);
        try {
            AtomicReference<String> outcome = new AtomicReference<>();
            Retrofits.instance().loginRes("n", "p", "en_US", 1f, 2).enqueue(recording(outcome));
            TestSupport.await(() -> outcome.get() != null);
            assertEquals("fail", outcome.get());
            assertEquals("no account", ShadowToast.getTextOfLatestToast());
        } finally {
            TestSupport.SERVER.accounts.add(0, account);
        }
        AtomicReference<String> outcome = new AtomicReference<>();
        ((Call) Retrofits.instance().downLoadRes("http://127.0.0.1:1/")).enqueue(recording(outcome));
        TestSupport.await(() -> outcome.get() != null);
        assertEquals("fail", outcome.get());
        // showedToast matches any toast shown, not only the latest, so another toast after this
        // one would not break the check.
        assertTrue(ShadowToast.showedToast("Failed to connect to /127.0.0.1:1"));
    }

    @Test
    public void expiredSessionSignsInAgainAndReloadsTheScreen() {
        // setup runs create, start and resume, so this screen is the one current when the session
        // is refreshed.
        ReloadingActivity activity = Robolectric.buildActivity(ReloadingActivity.class).setup().get();
        // These stored credentials are what the app uses to sign in again once the session
        // expires.
        SharedPreferencesHelper.put(activity, "username", "demo");
        SharedPreferencesHelper.put(activity, "password", "secret1");
        // Dropping the server's sessions expires the session this request carries.
        TestSupport.SERVER.sessions.clear();
        AtomicReference<String> outcome = new AtomicReference<>();
        Retrofits.instance().getUserInfoRes("userId", 1).enqueue(recording(outcome));
        TestSupport.await(() -> activity.reloads > 0);
        // The original callback gets neither success nor failure. The screen is reloaded exactly
        // once, and the server ends with the one session the new login opened.
        assertNull(outcome.get());
        assertEquals(1, activity.reloads);
        assertEquals(1, TestSupport.SERVER.sessions.size());
    }

    @Test
    public void stompTopicReceivesWhatThePlatformPublishes() {
        // The client is connected before a topic is requested. The test disconnects it at the end,
        // so the shared instance carries no connection into other tests.
        WebSocketManager.getInstance().connect();
        AtomicReference<String> payload = new AtomicReference<>();
        Disposable subscription = WebSocketManager.getInstance().topic("/user/demo/test")
                .subscribe(message -> payload.set(message.getPayload()));
        // the subscription reaches the platform a moment after subscribe()
        TestSupport.await(() -> TestSupport.SERVER.publish("/user/demo/test", "{\"n\":1}") > 0);
        // publish returned a count above zero, so the message was sent to a subscriber. Its
        // delivery to this subscriber still arrives asynchronously.
        TestSupport.await(() -> payload.get() != null);
        assertEquals("{\"n\":1}", payload.get());
        subscription.dispose();
        WebSocketManager.getInstance().disconnect();
    }

    @Test
    public void deviceTableKeepsOneRowPerUserAndTracker() {
        DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
        db.insertOrUpdate(new Entity.Device(1, 7, "123456", 1));
        // The same user 1 and tracker 7 replace the first row instead of adding one. With user 2's
        // row, the table ends with 2 rows.
        db.insertOrUpdate(new Entity.Device(1, 7, "654321", 0));
        db.insertOrUpdate(new Entity.Device(2, 7, "111111", 1));
        assertEquals(2, db.queryAll().size());
        assertEquals("654321", db.query(1, 7).password);
        assertEquals(0, db.query(1, 7).enable);
        // delete returns the number of rows removed. Only the row for user 1 and tracker 7 goes,
        // so user 2's row with tracker 7 stays.
        assertEquals(1, db.delete(1, 7));
        assertNull(db.query(1, 7));
        assertNotNull(db.query(2, 7));
    }

    @Test
    public void operationGridPerTransport() {
        // NET and SMS give 29 entries and BLE gives 33. The entry at index 2 has a different title
        // under NET than under BLE.
        assertEquals(29, DataServer.getOperationData(RuntimeEnvironment.getApplication(), DataServer.NET).size());
        assertEquals(33, DataServer.getOperationData(RuntimeEnvironment.getApplication(), DataServer.BLE).size());
        assertEquals(29, DataServer.getOperationData(RuntimeEnvironment.getApplication(), DataServer.SMS).size());
        assertNotEquals(DataServer.getOperationData(RuntimeEnvironment.getApplication(), DataServer.NET).get(2).t.getTitle(),
                DataServer.getOperationData(RuntimeEnvironment.getApplication(), DataServer.BLE).get(2).t.getTitle());
    }
}
