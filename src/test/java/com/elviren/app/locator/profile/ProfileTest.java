/*
 * Exercises the user-info, profile-edit, password and recharge screens under Robolectric against
 * the shared platform server. Before each test the last server account is deep-copied and the demo
 * user is signed in. After each test the account's properties are replaced by that copy and
 * payment is switched off, so one test's edits do not reach the next. Tests click views, read the
 * next started intent from the shadow, build the target screen from it, and hand its result back
 * with receiveResult. Several helpers are public static so other tests can use them, among them
 * the paged-list check for screens whose list endpoint fails at first.
 */
package com.elviren.app.locator.profile;

import com.chad.library.adapter.base.BaseQuickAdapter;
import static com.elviren.app.locator.TestSupport.SERVER;
import static com.elviren.app.locator.TestSupport.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import billing.PaymentService;

import com.elviren.app.locator.MyUtils.SharedPreferencesHelper;
import com.elviren.app.locator.R;
import com.elviren.app.locator.api.RequestCallBack;
import com.elviren.app.locator.api.Retrofits;
import com.elviren.app.locator.model.apimodel.ApiModel;
import com.elviren.app.locator.model.apimodel.LoginApiModel;
import com.google.gson.JsonObject;
import com.yongchun.library.view.ImageSelectorActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import platform.PlatformServer;

import retrofit2.Call;

/** User info, profile, password and recharge against the platform stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * The account as it was before the test; restore() puts it back.
     */
    private JsonObject saved;

    /** Signs the demo account in (password "secret1" stored as LoginActivity does) and keeps its state. */
    /** Sets the billing stand-in paid or unpaid; the app itself never can. */
    static void setPays(boolean pays) throws ReflectiveOperationException {
        // setAccessible lets the field be written whatever its access, and the null receiver works
        // because the field is static.
        java.lang.reflect.Field field = PaymentService.class.getDeclaredField("pays");
        field.setAccessible(true);
        field.setBoolean(null, pays);
    }

    public static void signIn() {
        // Clearing the server's sessions means no session from an earlier test carries over into
        // this login.
        SERVER.sessions.clear();
        // Stores the user id, name and password in shared preferences before the login call is
        // made.
        SharedPreferencesHelper.put(RuntimeEnvironment.getApplication(), "userId", 1);
        SharedPreferencesHelper.put(RuntimeEnvironment.getApplication(), "username", "demo");
        SharedPreferencesHelper.put(RuntimeEnvironment.getApplication(), "password", "secret1");
        AtomicBoolean done = new AtomicBoolean();
        // Only onSuc sets done, so await(done::get) returns only after a successful login reply.
        Retrofits.instance().loginRes("n", "p", "en_US", 1f, 2).enqueue(new RequestCallBack<ApiModel<LoginApiModel>>() {
            @Override
            public void onSuc(Call<ApiModel<LoginApiModel>> call, ApiModel<LoginApiModel> body) {
                done.set(true);
            }
        });
        await(done::get);
    }

    /** Clicks the view and lets the click's debounce pass. */
    public static void click(View view) {
        // performClick must report a handled click. Idling the main looper then runs posted work,
        // including ButterKnife's post that lets the next click through.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row at the adapter position of a laid-out list. */
    public static View row(RecyclerView list, int position) {
        // Measures and lays the list out at 480 by 4000 pixels so view holders exist. A position
        // outside the laid-out range has no holder, which is why the country search scrolls.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static int rows(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        // Counts 0 while no adapter is set, otherwise the size of the adapter's data list.
        return list.getAdapter() == null ? 0 : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static JsonObject account() {
        // The last account in the server's list, which is the one these tests edit and restore.
        return SERVER.accounts.get(SERVER.accounts.size() - 1);
    }

    @Before
    public void setUp() {
        // The copy is taken before signIn, so restore puts back what the account held before the
        // test began.
        saved = account().deepCopy();
        signIn();
    }

    @After
    public void restore() throws ReflectiveOperationException {
        // The keys are copied first so that removing them does not break the iteration. Then every
        // saved key is added back, which also drops any property a test added.
        for (String key : new ArrayList<>(account().keySet())) account().remove(key);
        for (Map.Entry<String, com.google.gson.JsonElement> e : saved.entrySet()) account().add(e.getKey(), e.getValue());
        // Payment is switched off after each test, so only an explicit setPays(true) within a test
        // makes payment succeed.
        setPays(false);
    }

    /** UserInfoActivity shown; its profile entry's intent (the "userBean" extra) is returned. */
    private Intent openUserInfo(String expectName) {
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // Waits for the expected name so the profile intent carries the fetched user, then returns
        // the intent that the right_item click starts.
        await(() -> text(info, R.id.username).equals(expectName));
        click(info.findViewById(R.id.right_item));
        return shadowOf(info).getNextStartedActivity();
    }

    @Test
    public void userInfoShowsTheAccountAndItsEntries() {
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        await(() -> text(info, R.id.username).equals("demo"));
        assertEquals("+49301234567", text(info, R.id.tv_tel));
        assertEquals("demo@example.com", text(info, R.id.tv_email));
        assertEquals("Germany", text(info, R.id.local));
        // Each entry is checked through the class of the next started activity.
        click(info.findViewById(R.id.recharge));
        assertEquals(RechargeActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        click(info.findViewById(R.id.resetPwd));
        assertEquals(ResetUserPwdActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        click(info.findViewById(R.id.right_item));
        Intent profile = shadowOf(info).getNextStartedActivity();
        assertEquals(ProfileModifyActivity.class.getName(), profile.getComponent().getClassName());
        assertNotNull(profile.getSerializableExtra("userBean"));
    }

    @Test
    public void profileIsEditedThroughThePickersAndSaved() {
        ProfileModifyActivity profile = Robolectric.buildActivity(ProfileModifyActivity.class, openUserInfo("demo")).setup().get();
        EditText email = profile.findViewById(R.id.tv_email);
        // A malformed address is refused with the email error before anything is saved.
        email.setText("no-address");
        click(profile.findViewById(R.id.right_item));
        assertEquals(profile.getString(R.string.error_email), ShadowToast.getTextOfLatestToast());
        email.setText("anna@example.com");
        ((EditText) profile.findViewById(R.id.tv_username)).setText("anna");
        ((EditText) profile.findViewById(R.id.tv_phone)).setText("+49301234567");

        click(profile.findViewById(R.id.gender));
        Intent toGender = shadowOf(profile).getNextStartedActivity();
        // The gender picker opens on position 0 for the demo account.
        assertEquals(0, toGender.getIntExtra("selectedPosition", -1));
        GenderPickerActivity gender = Robolectric.buildActivity(GenderPickerActivity.class, toGender).setup().get();
        // Row 1 is female, as the shown text and the saved value "2" confirm.
        click(row(gender.findViewById(R.id.recyleView), 1));
        shadowOf(profile).receiveResult(toGender, Activity.RESULT_OK, shadowOf(gender).getResultIntent());
        assertEquals(profile.getString(R.string.female), text(profile, R.id.tv_gender));

        click(profile.findViewById(R.id.country));
        Intent toCountry = shadowOf(profile).getNextStartedActivity();
        CountryPickerActivity country = Robolectric.buildActivity(CountryPickerActivity.class, toCountry).setup().get();
        RecyclerView countries = country.findViewById(R.id.recyleView);
        // Scrolls one position at a time until the laid-out row at that index reads France, so the
        // index ends at France's adapter position.
        int france = 0;
        while (!"France".equals(((TextView) row(countries, france).findViewById(R.id.textView)).getText().toString())) {
            countries.scrollToPosition(++france);
        }
        click(row(countries, france));
        shadowOf(profile).receiveResult(toCountry, Activity.RESULT_OK, shadowOf(country).getResultIntent());

        click(profile.findViewById(R.id.right_item));
        await(profile::isFinishing);
        assertTrue(profile.isFinishing());
        // After saving, the server account holds the new name, gender "2" and the chosen country.
        assertEquals("anna", account().get("userName").getAsString());
        assertEquals("2", account().get("gender").getAsString());
        assertEquals("France", account().get("country").getAsString());
        // Reopened through a fresh user-info fetch, the email field shows the value that was
        // saved.
        ProfileModifyActivity again = Robolectric.buildActivity(ProfileModifyActivity.class, openUserInfo("anna")).setup().get();
        assertEquals("anna@example.com", text(again, R.id.tv_email));
    }

    @Test
    public void savingWithoutThePickerKeepsTheGender() {
        // a known gender, none, and none with the picker opened and left by Back
        String[] genders = {"2", "", ""};
        // Each round sets the server's gender, saves with only the phone changed, and expects the
        // same gender back; in the third round the picker is opened but never returns a result.
        for (int i = 0; i < genders.length; i++) {
            account().addProperty("gender", genders[i]);
            ProfileModifyActivity profile = Robolectric.buildActivity(ProfileModifyActivity.class, openUserInfo("demo")).setup().get();
            ((EditText) profile.findViewById(R.id.tv_phone)).setText("+49301234567");
            if (i == 2) click(profile.findViewById(R.id.gender));
            click(profile.findViewById(R.id.right_item));
            await(profile::isFinishing);
            assertTrue(profile.isFinishing());
            assertEquals(genders[i], account().get("gender").getAsString());
        }
    }

    /** The phone's images, as MediaStore lists them. */
    public static class Images extends ContentProvider {
        /**
         * The one path every query returns; pickAvatar sets it before the picker is built.
         */
        public static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // One row holding path, whatever the query asks for, so the picker lists exactly one
            // image.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        /**
         * Writes change nothing: insert returns null, and delete and update report zero rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Picks the picture through the image picker; returns the profile screen. */
    private ProfileModifyActivity pickAvatar(File picture) {
        Images.path = picture.getPath();
        ProfileModifyActivity profile = Robolectric.buildActivity(ProfileModifyActivity.class, openUserInfo("demo")).setup().get();
        click(profile.findViewById(R.id.avatar));
        Intent toPicker = shadowOf(profile).getNextStartedActivity();
        ImageSelectorActivity picker = Robolectric.buildActivity(ImageSelectorActivity.class, toPicker).setup().get();
        // The picker's list is the first child of its content view, and item 0 is the single image
        // the provider lists.
        ListView images = (ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        shadowOf(images).performItemClick(0);
        shadowOf(profile).receiveResult(toPicker, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        return profile;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void avatarIsPickedUploadedAndShown() throws Exception {
        // Routes MediaStore queries to Images and grants the storage and camera permissions.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Images());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // a file that is no picture sends nothing (the platform answers an empty one "no picture")
        File broken = new File(RuntimeEnvironment.getApplication().getFilesDir(), "IMG_0.PNG");
        Files.write(broken.toPath(), "no picture".getBytes(StandardCharsets.UTF_8));
        pickAvatar(broken);
        // A one-second deadline bounds the wait, because the expected outcome is that no "no
        // picture" toast ever appears.
        long deadline = System.currentTimeMillis() + 1000;
        await(() -> "no picture".equals(ShadowToast.getTextOfLatestToast()) || System.currentTimeMillis() > deadline);
        assertNotEquals("no picture", ShadowToast.getTextOfLatestToast());

        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "IMG_1.PNG");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real 200 by 100 PNG, drawn under native graphics mode, so the bytes are a
            // decodable picture.
            android.graphics.Bitmap.createBitmap(200, 100, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // The bytes are kept to confirm afterwards that the upload left the phone's file
        // unchanged.
        byte[] picked = Files.readAllBytes(picture.toPath());
        ProfileModifyActivity profile = pickAvatar(picture);
        // The file is named for user id 1 from signIn; the account's iconPath then points to it,
        // and the screen returns RESULT_OK.
        await(() -> SERVER.files.containsKey("images/user_1.png"));
        await(() -> profile.getString(R.string.upload_suc).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("images/user_1.png", account().get("iconPath").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(profile).getResultCode());
        // the phone's own picture is left as it was
        assertArrayEquals(picked, Files.readAllBytes(picture.toPath()));
    }

    @Test
    public void passwordChangesOnlyWithTheStoredOldOne() {
        ResetUserPwdActivity reset = Robolectric.buildActivity(ResetUserPwdActivity.class).setup().get();
        ((EditText) reset.findViewById(R.id.oldPwd)).setText("wrong1");
        ((EditText) reset.findViewById(R.id.newPwd)).setText("better22");
        click(reset.findViewById(R.id.reset));
        // A wrong old password shows the tip under the old-password field, and the screen stays
        // open.
        assertEquals(reset.getString(R.string.old_password_input_error_please_try_again), text(reset, R.id.oldPwdTips));
        ((EditText) reset.findViewById(R.id.oldPwd)).setText("secret1");
        ((EditText) reset.findViewById(R.id.newPwd)).setText("weak");
        click(reset.findViewById(R.id.reset));
        // only the tip of what is wrong now shows
        assertEquals("", text(reset, R.id.oldPwdTips));
        assertEquals(reset.getString(R.string.at_least_two_combinations_of_numbers_letters_and_characters), text(reset, R.id.newPwdTips));
        ((EditText) reset.findViewById(R.id.newPwd)).setText("better22");
        click(reset.findViewById(R.id.reset));
        // A valid pair finishes the screen and updates both the stored preference and the server
        // account.
        await(reset::isFinishing);
        assertEquals("better22", SharedPreferencesHelper.get(reset, "password", ""));
        assertEquals("better22", account().get("password").getAsString());
    }

    /**
     * A paged list screen whose list endpoint first fails: a failed pull or load-more stops the
     * spinner, and the failed page is asked for again; then a page-2 reply that comes after a
     * pull's page 1 leaves the pulled list as it is.
     */
    public static <A extends Activity & SwipeRefreshLayout.OnRefreshListener & BaseQuickAdapter.RequestLoadMoreListener>
            void pagesSurviveFailuresAndLateReplies(Class<A> screen, Intent intent, String endpoint) {
        // The pageNo of every request, in arrival order; a CopyOnWriteArrayList because server
        // threads add while the test reads.
        List<String> asked = new CopyOnWriteArrayList<>();
        // While this is true, every list request fails with a server error.
        AtomicBoolean failing = new AtomicBoolean(true);
        // Holds a successful page-2 reply until released, so it arrives after a later pull's page
        // 1.
        CountDownLatch late = new CountDownLatch(1);
        PlatformServer.Handler list = SERVER.handlers.get(endpoint);
        SERVER.handlers.put(endpoint, exchange -> {
            asked.add(exchange.fields.get("pageNo"));
            if (failing.get()) throw new PlatformServer.ApiException(PlatformServer.ERROR, "busy");
            try {
                // Waits at most ten seconds, so a run that never counts down still lets the server
                // thread go.
                if ("2".equals(exchange.fields.get("pageNo"))) late.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // Restores the interrupt flag that await cleared before the reply is served.
                Thread.currentThread().interrupt();
            }
            return list.handle(exchange);
        });
        try {
            // Counted first, so the three failure toasts are measured relative to this number.
            int toasts = ShadowToast.shownToastCount();
            A activity = Robolectric.buildActivity(screen, intent).setup().get();
            SwipeRefreshLayout spinner = activity.findViewById(R.id.refreshView);
            spinner.setRefreshing(true);
            // The screen's first load and this pull each ask for page 1, and both requests fail.
            activity.onRefresh();
            await(() -> asked.size() == 2);
            activity.onLoadMoreRequested();
            await(() -> ShadowToast.shownToastCount() == toasts + 3);
            // A failed pull must stop the spinner.
            assertFalse(spinner.isRefreshing());
            failing.set(false);
            // The failed page 2 is asked for again; this time the reply succeeds but is held by
            // the latch.
            activity.onLoadMoreRequested();
            await(() -> asked.size() == 4);
            spinner.setRefreshing(true);
            // A pull made while page 2 is held; its page 1 reply stops the spinner.
            activity.onRefresh();
            await(() -> !spinner.isRefreshing());
            // The order is the first load 1, the failed pull 1, the failed 2, the retried 2, then
            // the pull 1.
            assertEquals("[1, 1, 2, 2, 1]", asked.toString());
            // A snapshot of the pulled list, taken before the held page 2 is released.
            List<?> pulled = new ArrayList<>(((BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(R.id.recycleView)).getAdapter()).getData());
            late.countDown();
            long deadline = System.currentTimeMillis() + 1000;
            // Waits until the row count changes or a second passes. The list must still equal the
            // snapshot, so the late page 2 left the pulled list unchanged.
            await(() -> rows(activity, R.id.recycleView) != pulled.size() || System.currentTimeMillis() > deadline);
            assertEquals(pulled, ((BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(R.id.recycleView)).getAdapter()).getData());
        } finally {
            SERVER.handlers.put(endpoint, list);
        }
    }

    @Test
    public void rechargePagesSurviveFailuresAndLateReplies() {
        // Runs the paged-list check on the recharge screen against its tracker-time list endpoint.
        pagesSurviveFailuresAndLateReplies(RechargeActivity.class, new Intent(), "api/getPageTrackerTimeList.json");
    }

    private static List<String> names(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recycleView);
        List<String> names = new ArrayList<>();
        // Lays out each position in turn and keeps only rows that have a textLabel view, in
        // adapter order.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i).findViewById(R.id.textLabel);
            if (row != null) names.add(((TextView) row).getText().toString());
        }
        return names;
    }

    private static List<String> filtered(RechargeActivity recharge, int button) {
        // Clicks a filter button, waits for the reload's spinner to stop, then reads the names
        // listed.
        click(recharge.findViewById(button));
        await(() -> !((SwipeRefreshLayout) recharge.findViewById(R.id.refreshView)).isRefreshing());
        return names(recharge);
    }

    @Test
    public void rechargeFiltersAndStaysUnpaid() throws ReflectiveOperationException {
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        await(() -> !((SwipeRefreshLayout) recharge.findViewById(R.id.refreshView)).isRefreshing());
        assertEquals("[Bike, Car, Grandpa]", names(recharge).toString());
        // Each button narrows the list to the rows shown, and button20 brings back all three.
        assertEquals("[Bike]", filtered(recharge, R.id.button23).toString());
        assertEquals("[Car]", filtered(recharge, R.id.button2).toString());
        assertEquals("[Car]", filtered(recharge, R.id.button1).toString());
        assertEquals("[Bike, Car, Grandpa]", filtered(recharge, R.id.button20).toString());

        // disabled Bike, free Car, enabled Grandpa: each screen's badge as its row shows it
        for (int i = 0; i < 3; i++) {
            // The badge is read from the row before the click, then compared with the detail
            // screen's state text, visibility and background resource.
            TextView badge = row(recharge.findViewById(R.id.recycleView), i).findViewById(R.id.tv_state);
            click(row(recharge.findViewById(R.id.recycleView), i));
            TextView shown = Robolectric.buildActivity(DeviceRechargeActivity.class, shadowOf(recharge).getNextStartedActivity())
                    .setup().get().findViewById(R.id.tv_state);
            int[] states = {R.string.state_disabled, R.string.state_free, R.string.state_enabled};
            assertEquals(recharge.getString(states[i]), shown.getText().toString());
            assertEquals(badge.getVisibility(), shown.getVisibility());
            assertEquals(shadowOf(badge.getBackground()).getCreatedFromResId(), shadowOf(shown.getBackground()).getCreatedFromResId());
        }
        click(row(recharge.findViewById(R.id.recycleView), 2));
        Intent toPay = shadowOf(recharge).getNextStartedActivity();
        // Row 2, Grandpa, opens the payment screen with this IMEI.
        assertEquals("862950040000018", toPay.getStringExtra("imei"));
        DeviceRechargeActivity pay = Robolectric.buildActivity(DeviceRechargeActivity.class, toPay).setup().get();
        assertEquals("Grandpa", text(pay, R.id.textLabel));
        click(pay.findViewById(R.id.pay));
        // While unpaid, the payment toast shows and the screen stays open.
        assertEquals(pay.getString(R.string.payment_unpaid), ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());

        setPays(true);
        // The expiry date sent to the payment screen, against which the refreshed row is compared
        // below.
        String before = toPay.getStringExtra("expiredDate");
        click(pay.findViewById(R.id.pay));
        await(pay::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        shadowOf(recharge).receiveResult(toPay, Activity.RESULT_OK, null);
        // The wait ends once row 2's description no longer ends with the old expiry date, which
        // shows the list took in the paid result.
        await(() -> !((TextView) row(recharge.findViewById(R.id.recycleView), 2).findViewById(R.id.descLabel)).getText().toString().endsWith(before));
    }
}
