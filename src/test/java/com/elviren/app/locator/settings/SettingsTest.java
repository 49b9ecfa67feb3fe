/*
 * Robolectric tests drive the settings-and-help screens against the stub PlatformServer. They
 * check which screen each entry opens, what the alarm list asks for, how help rows expand, how
 * messages turn read, and what a language switch or a push click does to the session. setUp signs
 * in and wraps the stub's sign-in handler, so each sign-in request records its locale and offset
 * in the shared lists before it reaches the stub. restore puts the old handler back. Tests that
 * change the default time zone or swap a stub handler undo it in a finally block, so a failing
 * check does not leak into later tests.
 */
package com.elviren.app.locator.settings;

import static com.elviren.app.locator.TestSupport.SERVER;
import static com.elviren.app.locator.TestSupport.await;
import static com.elviren.app.locator.profile.ProfileTest.click;
import static com.elviren.app.locator.profile.ProfileTest.row;
import static com.elviren.app.locator.profile.ProfileTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.elviren.app.locator.MyUtils.UIUtils;
import com.elviren.app.locator.R;
import com.elviren.app.locator.TestSupport;
import com.elviren.app.locator.manager.LocalManager;
import com.elviren.app.locator.profile.ProfileTest;
import com.elviren.app.locator.view.ImageTextButton;
import com.elviren.app.locator.view.SettingItemView;
import com.google.gson.JsonObject;

import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import platform.PlatformServer;

/** Settings and help: version, alarms of today, FAQ and contact, messages, language, push. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Keys of SERVER.handlers: the sign-in and alarm-list endpoints whose handlers these tests
     * wrap and later restore.
     */
    private static final String LOGIN = "api/userLogin.json";
    private static final String ALARMS = "api/getAlarmList.json";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The stub's own sign-in handler, kept so the wrapper can delegate to it and restore can
     * reinstate it.
     */
    private PlatformServer.Handler login;
    /** The locale of each sign-in since the test began. */
    private final List<String> logins = new CopyOnWriteArrayList<>();
    /** Their time zone offsets. */
    private final List<String> offsets = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() {
        // The handler is read after signIn, so the wrapper delegates to whatever handler is
        // registered once the session exists.
        ProfileTest.signIn();
        login = SERVER.handlers.get(LOGIN);
        // The wrapper only records the request fields and returns the stub's reply unchanged, so
        // the app behaves as it would without the wrapper.
        SERVER.handlers.put(LOGIN, exchange -> {
            logins.add(exchange.fields.get("locale"));
            offsets.add(exchange.fields.get("timeZoneOffset"));
            return login.handle(exchange);
        });
    }

    @After
    public void restore() {
        // Without this, the next test's setUp would wrap this wrapper, and that test's sign-ins
        // would also land in this instance's lists.
        SERVER.handlers.put(LOGIN, login);
    }

    /** Runs the check in a zone that keeps summer time now (Sydney, or Berlin in the northern summer). */
    public static void inSummerTime(Runnable check) {
        // The zone in force is kept so that the finally block can reset it even when the check
        // throws.
        TimeZone zone = TimeZone.getDefault();
        TimeZone summer = TimeZone.getTimeZone("Australia/Sydney");
        // Sydney is used when it keeps summer time at this moment; otherwise Berlin is used.
        if (!summer.inDaylightTime(new Date())) summer = TimeZone.getTimeZone("Europe/Berlin");
        try {
            TimeZone.setDefault(summer);
            check.run();
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /** The zone's offset from UTC now in hours, summer time included, as sign-in sends it. */
    public static String offset() {
        // getOffset at the current instant includes any summer shift, and dividing by 3600000f
        // gives hours as a float. For example, Berlin in summer gives 7200000 ms, which becomes
        // "2.0", and a UTC+05:30 zone gives "5.5".
        return String.valueOf(TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000f);
    }

    @Test
    public void settingsShowTheVersionAndOpenTheirScreens() throws Exception {
        // setup() runs the activity through create, start and resume, so its views exist before
        // they are read.
        Activity settings = Robolectric.buildActivity(SettingAndHelpActivity.class).setup().get();
        // The expected version comes from the package manager and is compared with the text on the
        // right of the version row.
        String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        assertEquals(version, ((SettingItemView) settings.findViewById(R.id.version)).rightItem.getText().toString());
        // entries and opened are paired by index: clicking entries[i] must start the activity
        // named in opened[i].
        int[] entries = {R.id.alarm, R.id.help, R.id.news, R.id.language};
        String[] opened = {"AlarmInfoListActivity", "HelpActivity", "MessageListActivity", "LanguageListActivity"};
        for (int i = 0; i < entries.length; i++) {
            click(settings.findViewById(entries[i]));
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // intent from its own click.
            assertEquals("com.elviren.app.locator.settings." + opened[i], shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void alarmsOfTodayAskFromLocalMidnightAndOpenTheAlarmDetail() {
        // Each request is recorded as "tracker type start", so the first request can be compared
        // with one expected string.
        List<String> asked = new CopyOnWriteArrayList<>();
        AtomicReference<JsonObject> reply = new AtomicReference<>();
        PlatformServer.Handler alarms = SERVER.handlers.get(ALARMS);
        // The wrapper keeps the stub's reply so the check knows how many rows the list should end
        // up with.
        SERVER.handlers.put(ALARMS, exchange -> {
            asked.add(exchange.fields.get("trackerIMEI") + " " + exchange.fields.get("alarmTypeName") + " " + exchange.fields.get("startTime"));
            reply.set((JsonObject) alarms.handle(exchange));
            return reply.get();
        });
        // Holds a list screen from a run whose reply had rows; it is used after all the zone runs
        // for the detail click.
        AtomicReference<Activity> today = new AtomicReference<>();
        try {
            Runnable check = () -> {
                // The check runs once per zone, so results left over from the previous zone are
                // cleared first.
                asked.clear();
                reply.set(null);
                Activity list = Robolectric.buildActivity(AlarmInfoListActivity.class).setup().get();
                // The reply is awaited before its size is read, then the rows are awaited until
                // the adapter matches that size.
                await(() -> reply.get() != null);
                int shown = reply.get().getAsJsonObject("pageBean").getAsJsonArray("pageData").size();
                await(() -> rows(list, R.id.recycleView) == shown);
                // The first request must ask for all trackers and all alarm types, starting at
                // TestSupport.midnight() as evaluated while the zone under test is the default.
                assertEquals("all all " + TestSupport.midnight(), asked.get(0));
                assertEquals(shown, rows(list, R.id.recycleView));
                // UTC+14 and UTC-10 keep the same clock: one of the zones has an hour of alarms
                if (shown > 0) today.set(list);
            };
            // The same check runs in each zone TestSupport.inZones sets and once more in a
            // summer-time zone.
            TestSupport.inZones(check);
            inSummerTime(check);
            // Relies on at least one run having stored a list with rows; its first row is clicked
            // to open the detail.
            click(row(today.get().findViewById(R.id.recycleView), 0));
            Intent detail = shadowOf(today.get()).getNextStartedActivity();
            assertEquals("com.elviren.app.locator.map.AlarmInfoActivity", detail.getComponent().getClassName());
            // The detail screen must receive the row's data under this extra key.
            assertTrue(detail.hasExtra("AlarmListApiModel.PageBeanBean.PageDataBean"));
        } finally {
            SERVER.handlers.put(ALARMS, alarms);
        }
    }

    @Test
    public void pagedListsSurviveFailuresAndLateReplies() {
        // The system message list (messageType 0) goes through the shared paged-list check first.
        ProfileTest.pagesSurviveFailuresAndLateReplies(MessageActivity.class, new Intent().putExtra("messageType", 0), "api/getSystemMessageList.json");
        // at local noon the alarms of today fill more than a page
        TimeZone zone = TimeZone.getDefault();
        // The current UTC hour h is millis / 3600000 % 24, and the zone offset 12 - h puts local
        // time at noon. For example, h = 3 gives "GMT+09:00" and h = 20 gives "GMT-08:00". %+03d
        // always writes a sign and two digits, and the offsets range from -11 to +12.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", 12 - System.currentTimeMillis() / 3600000 % 24)));
        try {
            ProfileTest.pagesSurviveFailuresAndLateReplies(AlarmInfoListActivity.class, new Intent(), ALARMS);
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void helpRowsExpandAndCollapseAndContactOpensWebAndMail() {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        // The help screen is expected to show three rows.
        await(() -> rows(help, R.id.recycleView) == 3);
        View faq = row(help.findViewById(R.id.recycleView), 0);
        TextView answer = faq.findViewById(R.id.descLabel);
        // A collapsed answer shows one line; a click sets max lines to Integer.MAX_VALUE and turns
        // the arrow 180 degrees.
        assertEquals(1, answer.getMaxLines());
        faq.performClick();
        assertEquals(Integer.MAX_VALUE, answer.getMaxLines());
        assertEquals(180f, faq.findViewById(R.id.arrow).getRotation(), 0);
        // bound again the row shows collapsed, and a tap expands it
        RecyclerView list = help.findViewById(R.id.recycleView);
        // After the row is bound again it must show collapsed, and a second tap on the rebound row
        // must collapse it again.
        list.getAdapter().notifyItemChanged(0);
        View again = row(list, 0);
        TextView shown = again.findViewById(R.id.descLabel);
        assertEquals(1, shown.getMaxLines());
        again.performClick();
        assertEquals(Integer.MAX_VALUE, shown.getMaxLines());
        again.performClick();
        assertEquals(1, shown.getMaxLines());

        // The contact entry is clicked first, then the website and email entries. Their intents
        // are read from the application's shadow, not the activity's.
        click(help.findViewById(R.id.contact));
        click(help.findViewById(R.id.website));
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://www.contact-site.example/", web.getDataString());
        click(help.findViewById(R.id.email));
        Intent mail = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:help@contact-site.example", mail.getDataString());
    }

    /** The custom views as a layout gives them colours, sizes and icons, on a screen of density 3. */
    @Test
    @Config(qualifiers = "xxhdpi")
    public void customViewsShowTheirColoursSizesAndIcons() {
        // The attribute set gives only the disabled background colour. Once disabled, the current
        // state of the background must be a GradientDrawable of that colour.
        ImageTextButton button = new ImageTextButton(app, Robolectric.buildAttributeSet().addAttribute(R.attr.itb_bg_disabled, "#FF808080").build());
        button.setEnabled(false);
        assertEquals(0xFF808080, ((GradientDrawable) button.getBackground().getCurrent()).getColor().getDefaultColor());
        // setButtonTextSize takes a dimension resource id. The result is compared with the
        // resolved pixel size, with half a pixel of tolerance.
        button.setButtonTextSize(R.dimen.default_text_size);
        assertEquals(app.getResources().getDimension(R.dimen.default_text_size), button.getButtonTextView().getTextSize(), 0.5f);

        SettingItemView item = new SettingItemView(app, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.sv_bg, "#FF336699").addAttribute(R.attr.sv_bg_pressed, "#FF112233").build());
        // A down event and then an up event are sent at (1, 1). The test expects sv_bg after the
        // down event and sv_bg_pressed after the up event.
        item.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(0xFF336699, ((ColorDrawable) item.findViewById(R.id.parent).getBackground()).getColor());
        item.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(0xFF112233, ((ColorDrawable) item.findViewById(R.id.parent).getBackground()).getColor());

        com.elviren.app.locator.view.view_07b.TextView text = new com.elviren.app.locator.view.view_07b.TextView(app, null);
        Drawable icon = ContextCompat.getDrawable(app, R.drawable.right_arrow);
        // init receives the icon as the right drawable. On this density-3 screen its bounds are
        // expected to be half the icon's intrinsic width.
        text.init("Repeat", "Once", 0, icon, null);
        assertEquals(icon.getIntrinsicWidth() / 2, ((TextView) text.findViewById(R.id.rightTv)).getCompoundDrawables()[2].getBounds().width());
    }

    /**
     * The title label of the message row at that position in the screen's list.
     */
    private static TextView messageTitle(Activity messages, int position) {
        return row(messages.findViewById(R.id.recycleView), position).findViewById(R.id.textLabel);
    }

    @Test
    public void openedMessagesAreMarkedRead() {
        MessageListActivity menu = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        // The announcement entry must open messageType 0 and the info entry messageType 1; newest
        // holds the expected top title of each list.
        int[] entries = {R.id.annouce, R.id.info};
        String[] newest = {"Maintenance", "Service time"};
        for (int i = 0; i < entries.length; i++) {
            click(menu.findViewById(entries[i]));
            Intent toList = shadowOf(menu).getNextStartedActivity();
            assertEquals(i, toList.getIntExtra("messageType", -1));
            org.robolectric.android.controller.ActivityController<MessageActivity> controller =
                    Robolectric.buildActivity(MessageActivity.class, toList).setup();
            MessageActivity messages = controller.get();
            await(() -> rows(messages, R.id.recycleView) == 2);
            assertEquals(newest[i], messageTitle(messages, 0).getText().toString());
            // An unread message title is drawn in colorPrimary.
            assertEquals(UIUtils.getColor(R.color.colorPrimary), messageTitle(messages, 0).getCurrentTextColor());

            click(row(messages.findViewById(R.id.recycleView), 0));
            // The message screen is started with the intent the row click produced, so it shows
            // that row's message.
            MessageInfoActivity info = Robolectric.buildActivity(MessageInfoActivity.class, shadowOf(messages).getNextStartedActivity()).setup().get();
            assertEquals(newest[i], ((TextView) info.findViewById(R.id.tv_title)).getText().toString());
            // Pausing and resuming the list lets it reload, after which the opened message's title
            // must turn to default_disabled.
            controller.pause().resume();
            await(() -> messageTitle(messages, 0).getCurrentTextColor() == UIUtils.getColor(R.color.default_disabled));
            assertEquals(UIUtils.getColor(R.color.default_disabled), messageTitle(messages, 0).getCurrentTextColor());
        }
    }

    @Test
    public void eachLanguageRestartsTheScreensAndRefreshesTheSession() {
        // locales[i] is the language at list row rowsOf[i]; en_US comes last, so the loop ends
        // back in English.
        String[] locales = {"zh_CN", "de_DE", "fr_FR", "en_US"};
        int[] rowsOf = {0, 2, 3, 1};
        for (int i = 0; i < locales.length; i++) {
            // A message list is opened before each switch so the test can check that it finishes
            // and is restarted.
            MessageListActivity open = Robolectric.buildActivity(MessageListActivity.class).setup().get();
            LanguageListActivity languages = Robolectric.buildActivity(LanguageListActivity.class).setup().get();
            click(row(languages.findViewById(R.id.recyleView), rowsOf[i]));
            await(languages::isFinishing);
            assertTrue(languages.isFinishing());
            // The newest recorded sign-in must carry the chosen locale, so a switch starts a new
            // sign-in. The stored language is only the part before "_", for example "de" for
            // "de_DE".
            assertEquals(locales[i], logins.get(logins.size() - 1));
            assertEquals(locales[i].split("_")[0], LocalManager.getCurrentLanguage(app));

            assertTrue(open.isFinishing());
            // The finished list's restart intent is built into a new screen. Its title must equal
            // the notification string resolved through a configuration for the new locale.
            Intent restart = shadowOf(open).getNextStartedActivity();
            MessageListActivity again = Robolectric.buildActivity(MessageListActivity.class, restart).setup().get();
            Configuration config = new Configuration(app.getResources().getConfiguration());
            config.setLocale(new Locale(locales[i].split("_")[0], locales[i].split("_")[1]));
            String expected = app.createConfigurationContext(config).getString(R.string.notification);
            assertEquals(expected, ((TextView) again.findViewById(R.id.title)).getText().toString());
        }
    }

    /** A click on a push notification with that custom content. */
    private void clickNotification(String messageType) {
        // The broadcast is limited to this app's package. Its customContent is a JSON object whose
        // messageType selects the screen.
        app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_NOTIFICATION_CLICKED).setPackage(app.getPackageName())
                .putExtra("title", "Tracker").putExtra("customContent", "{\"messageType\": \"" + messageType + "\"}"));
        // A click leads to a new sign-in, so the helper first waits until one more sign-in has
        // been recorded.
        int before = logins.size();
        await(() -> logins.size() > before);
        // the screen opens once the new session's reply is handled: give it a second
        long deadline = System.currentTimeMillis() + 1000;
        await(() -> shadowOf(app).peekNextStartedActivity() != null || System.currentTimeMillis() > deadline);
    }

    @Test
    public void pushClicksOpenTheirScreenUnlessInFront() {
        // A message list stays in front while the three push types are clicked.
        Robolectric.buildActivity(MessageListActivity.class).setup();
        String[] types = {"alarmMessage", "userMessage", "systemMessage"};
        String[] opened = {"AlarmInfoListActivity", "MessageActivity", "MessageActivity"};
        // -1 is getIntExtra's default, so the alarm screen must carry no messageType extra; user
        // messages carry 1 and system messages 0.
        int[] extra = {-1, 1, 0};
        for (int i = 0; i < types.length; i++) {
            clickNotification(types[i]);
            Intent intent = shadowOf(app).getNextStartedActivity();
            assertEquals("com.elviren.app.locator.settings." + opened[i], intent.getComponent().getClassName());
            assertEquals(extra[i], intent.getIntExtra("messageType", -1));
        }
        // With a MessageActivity of messageType 1 set up, a systemMessage click must start
        // nothing, as the final assertion checks.
        Robolectric.buildActivity(MessageActivity.class, new Intent().putExtra("messageType", 1)).setup();
        inSummerTime(() -> {
            clickNotification("systemMessage");
            // The sign-in after a click, made in a summer-time zone, must send offset(), which
            // includes the summer hour.
            assertEquals(offset(), offsets.get(offsets.size() - 1));
        });
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
