/*
 * Drives the add-device and setup screens under Robolectric and checks their effect through the
 * same tracker list API the app calls. Each test signs in as user demo, and tearDown deletes every
 * tracker whose IMEI is not in DEMO_IMEIS, so the account is back to its demo trackers before the
 * next test. fetch turns an asynchronous Retrofit call into a returned value by polling with
 * await, and trackers, tracker and add build on it; MyDevicesTest reuses these helpers.
 * Robolectric does not launch started activities or route their results, so fill, sheet,
 * presetIcon and uploadPicture build each next activity from the intent the screen started and
 * hand its result back to the screen by hand.
 */
package com.elviren.app.locator.tracker;

import static com.elviren.app.locator.TestSupport.SERVER;
import static com.elviren.app.locator.TestSupport.await;
import static com.elviren.app.locator.profile.ProfileTest.click;
import static com.elviren.app.locator.profile.ProfileTest.row;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.elviren.app.locator.MyUtils.DataSource;
import com.elviren.app.locator.MyUtils.UIUtils;
import com.elviren.app.locator.R;
import com.elviren.app.locator.api.RequestCallBack;
import com.elviren.app.locator.api.Retrofits;
import com.elviren.app.locator.login.CustomViewFinderScannerActivity;
import com.elviren.app.locator.model.apimodel.ApiModel;
import com.elviren.app.locator.model.apimodel.TrackListApiModel.PageTrackerListBean.PageDataBean;
import com.elviren.app.locator.profile.ProfileTest;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.yongchun.library.view.ImageSelectorActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import me.dm7.barcodescanner.core.BarcodeScannerView;
import me.dm7.barcodescanner.core.CameraPreview;
import me.dm7.barcodescanner.core.CameraWrapper;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Call;

/** Add device (rules, QR scan, preset icon, uploaded picture) and device setup against the platform stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceTest {
    /**
     * Fifteen-digit IMEI the tests add; it is not in DEMO_IMEIS, so removeAdded deletes it after
     * each test.
     */
    static final String IMEI = "862950040000042";
    /**
     * IMEIs of the trackers the demo account keeps; removeAdded spares these, and
     * eachFieldIsCheckedByItsRule expects the list to hold exactly three trackers.
     */
    static final List<String> DEMO_IMEIS = Arrays.asList("862950040000018", "862950040000026", "862950040000034");

    @Before
    public void setUp() {
        ProfileTest.signIn();
        // Screens read the user from DataSource, while trackers() passes the same name demo
        // explicitly.
        DataSource.shareInstance().userName = "demo";
    }

    @After
    public void tearDown() {
        // Runs even after a failed test, so a tracker added by it does not stay for the next test.
        removeAdded();
    }

    /** The trackers a test added go again. */
    static void removeAdded() {
        for (PageDataBean tracker : trackers()) {
            // The list is fetched once before the loop; each delete is awaited through fetch
            // before the next one starts.
            if (!DEMO_IMEIS.contains(tracker.getTrackerIMEI())) fetch(Retrofits.instance().delTrackerRes("trackerId", tracker.getTrackerId()));
        }
    }

    /**
     * Enqueues the call and blocks in await until onSuc stores non-null data, then returns that
     * data. Only onSuc is overridden here, so only an answer carrying non-null data ends the wait.
     */
    static <T> T fetch(Call<ApiModel<T>> call) {
        AtomicReference<T> data = new AtomicReference<>();
        call.enqueue(new RequestCallBack<ApiModel<T>>() {
            @Override
            public void onSuc(Call<ApiModel<T>> call, ApiModel<T> body) {
                // Runs on the callback thread; the AtomicReference makes the value visible to the
                // test thread polling below.
                data.set(body.getData());
            }
        });
        await(() -> data.get() != null);
        return data.get();
    }

    static List<PageDataBean> trackers() {
        // One page of up to 100 rows for user demo, enough for the twelve trackers the largest
        // test holds at once.
        return fetch(Retrofits.instance().getPageTrackListRes("userName", "false", 1, 100, "demo")).getPageBean().getPageData();
    }

    /**
     * Searches a freshly fetched list; null when no tracker has that IMEI, which
     * deleteAsksThenTheTrackerGoes relies on.
     */
    static PageDataBean tracker(String imei) {
        for (PageDataBean tracker : trackers()) {
            if (tracker.getTrackerIMEI().equals(imei)) return tracker;
        }
        return null;
    }

    static RequestBody part(String value) {
        // Each text field of addTrackerRes goes as its own multipart form-data part.
        return RequestBody.create(MediaType.parse("multipart/form-data"), value);
    }

    /** Adds a tracker with a preset icon through the api, as AddDeviceActivity sends it. */
    static PageDataBean add(String name, String imei) {
        // Parts in order: name, IMEI, icon name car.png, icon type 1 for a preset icon, SIM
        // number, and no file part. fetch returns only after the answer, so the lookup that
        // follows finds the new tracker.
        fetch(Retrofits.instance().addTrackerRes(part(name), part(imei), part("car.png"), part("1"), part("+4915100000042"), null));
        return tracker(imei);
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * setup() runs the activity through create, start and resume; the icon stays unchosen until
     * presetIcon or uploadPicture is called.
     */
    private static AddDeviceActivity fill(String name, String imei, String sim) {
        AddDeviceActivity add = Robolectric.buildActivity(AddDeviceActivity.class).setup().get();
        type(add, R.id.deviceNameTView, name);
        type(add, R.id.imeiTView, imei);
        type(add, R.id.simTView, sim);
        return add;
    }

    /** Saves and returns the toast. */
    private static String save(Activity screen) {
        // right_item is the save control on both the add and the setup screen.
        click(screen.findViewById(R.id.right_item));
        // Ends as soon as any toast exists, including one from an earlier save, so callers reset
        // ShadowToast when the same text is expected again.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Opens the icon sheet of the screen and taps its entry; returns the screen's next intent. */
    private static Intent sheet(Activity screen, int item) {
        // Tapping deviceIcon opens a dialog whose item1 leads to the icon list and item2 to the
        // image picker.
        click(screen.findViewById(R.id.deviceIcon));
        click(ShadowDialog.getLatestDialog().findViewById(item));
        return shadowOf(screen).getNextStartedActivity();
    }

    /** Picks the icon list's row and saves; returns the icon's name. */
    static String presetIcon(Activity screen, int position) {
        Intent toList = sheet(screen, R.id.item1);
        // Built from the intent the screen started, so the list gets the same extras.
        IconListActivity list = Robolectric.buildActivity(IconListActivity.class, toList).setup().get();
        click(row(list.findViewById(R.id.recyleView), position));
        // The list's save sets the result intent read below.
        click(list.findViewById(R.id.right_item));
        // Delivers the list's result to the screen's onActivityResult under the intent the screen
        // started, since Robolectric does not route it back.
        shadowOf(screen).receiveResult(toList, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        // Position 1 gives car.png and position 2 person.png, as the tests below assert.
        return shadowOf(list).getResultIntent().getStringExtra("iconName");
    }

    /** Picks a new picture of the phone in the image picker; returns the picture. */
    private static File uploadPicture(Activity screen) throws Exception {
        // A 300 by 200 PNG in the cache directory; its bytes are later compared with what the
        // server stored.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "DOG.PNG");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // ProfileTest.Images is registered as the MediaStore provider and answers with this path.
        ProfileTest.Images.path = picture.getPath();
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ProfileTest.Images());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Intent toPicker = sheet(screen, R.id.item2);
        ImageSelectorActivity picker = Robolectric.buildActivity(ImageSelectorActivity.class, toPicker).setup().get();
        // The picker's first content child is its image list; clicking position 0 picks the first
        // image.
        shadowOf((ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).performItemClick(0);
        // Hands the picker's result to the screen as in presetIcon.
        shadowOf(screen).receiveResult(toPicker, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        return picture;
    }

    @Test
    public void eachFieldIsCheckedByItsRule() {
        // Only the name is empty, so the common error tip comes.
        AddDeviceActivity add = fill("", IMEI, "+4915100000042");
        assertEquals(add.getString(R.string.ad_common_error_tip), save(add));
        type(add, R.id.deviceNameTView, "Dog");
        // Reset so save waits for this save's toast; the name is set now but no icon is chosen,
        // which gives the same common tip.
        ShadowToast.reset();
        assertEquals(add.getString(R.string.ad_common_error_tip), save(add));
        // From here on every field is filled, so each later save fails on the one field changed
        // just before it.
        presetIcon(add, 0);
        // 22 characters, which the screen rejects with device_name_error_tip.
        type(add, R.id.deviceNameTView, "A name far over twenty");
        assertEquals(add.getString(R.string.device_name_error_tip), save(add));
        type(add, R.id.deviceNameTView, "Dog");
        // Eight digits instead of fifteen.
        type(add, R.id.imeiTView, "86295004");
        assertEquals(add.getString(R.string.imei_error_tip), save(add));
        type(add, R.id.imeiTView, IMEI);
        type(add, R.id.simTView, "no number");
        assertEquals(add.getString(R.string.phone_error_tip), save(add));
        // No save went through, so the account still lists its three trackers.
        assertEquals(3, trackers().size());
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void imeiIsReadFromAQrCodeByTheScanner() throws Exception {
        // IMEI left empty so that the scanner fills it.
        AddDeviceActivity add = fill("Dog", "", "");
        EditText imei = add.findViewById(R.id.imeiTView);
        // a tap left of the icon and its 4dp margin stays in the field
        int icon = imei.getCompoundDrawables()[2].getBounds().width();
        // Subtracting 6dp puts the tap 2dp left of the icon's 4dp margin, so no activity starts.
        imei.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, imei.getWidth() - icon - UIUtils.dip2px(6), 1, 0));
        assertNull(shadowOf(add).getNextStartedActivity());
        // One pixel from the right edge lies on the drawable, which starts the scanner.
        imei.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, imei.getWidth() - 1, 1, 0));
        Intent toScanner = shadowOf(add).getNextStartedActivity();
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.orientation = 90;
        // Registers a back camera at 90 degrees under id 0 in ShadowCamera, so the scanner has a
        // camera to open.
        ShadowCamera.addCameraInfo(0, back);
        CustomViewFinderScannerActivity scanner = Robolectric.buildActivity(CustomViewFinderScannerActivity.class, toScanner).setup().get();
        // The scanner view is the first child of content_frame.
        BarcodeScannerView scannerView = (BarcodeScannerView) ((ViewGroup) scanner.findViewById(R.id.content_frame)).getChildAt(0);
        // Robolectric's SurfaceView gets no surface, whose arrival would start the preview
        ((CameraPreview) scannerView.getChildAt(0)).showCameraPreview();
        // The Camera the view opened is held in the private mCameraWrapper field and read by
        // reflection.
        java.lang.reflect.Field wrapper = BarcodeScannerView.class.getDeclaredField("mCameraWrapper");
        wrapper.setAccessible(true);
        Camera camera = ((CameraWrapper) wrapper.get(scannerView)).mCamera;
        // The frame is built at the camera's preview size so its layout matches what the decoder
        // reads.
        Camera.Size size = camera.getParameters().getPreviewSize();
        // an NV21 frame: the QR code of the IMEI in the middle of the luminance plane, grey colour planes
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // Luminance plane all white (255), then the chroma bytes after width times height set to
        // neutral 128; for 640 by 480 the frame is 307200 luma plus 153600 chroma bytes.
        Arrays.fill(frame, (byte) 255);
        Arrays.fill(frame, size.width * size.height, frame.length, (byte) 128);
        // The code's side is half the preview height, so it fits centred in both directions.
        BitMatrix code = new QRCodeWriter().encode(IMEI, BarcodeFormat.QR_CODE, size.height / 2, size.height / 2);
        // Centres the code: for 640 by 480 and a 240-pixel code, left is 200 and top 120.
        int left = (size.width - code.getWidth()) / 2;
        int top = (size.height - code.getHeight()) / 2;
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                // Each dark module becomes luminance 0 at row top + y and column left + x, stored
                // at row times width plus column.
                if (code.get(x, y)) frame[(top + y) * size.width + left + x] = 0;
            }
        }
        // Delivers the frame through the preview callback as the camera would.
        shadowOf(camera).invokePreviewCallback(frame);
        // The scanner finishes once it has decoded the frame.
        await(scanner::isFinishing);
        // Passes the scanner's result code and intent back to the add screen, which writes the
        // IMEI into the field.
        shadowOf(add).receiveResult(toScanner, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        assertEquals(IMEI, imei.getText().toString());
    }

    @Test
    public void saveAddsTheTrackerWithAPresetIcon() {
        AddDeviceActivity add = fill("Dog", IMEI, "+4915100000042");
        // Row 1 of the icon list is car.png.
        assertEquals("car.png", presetIcon(add, 1));
        assertEquals(add.getString(R.string.add_device_suc), save(add));
        // A successful save finishes the screen.
        assertEquals(true, add.isFinishing());
        PageDataBean dog = tracker(IMEI);
        assertEquals("Dog", dog.getTrackerName());
        assertEquals("+4915100000042", dog.getTrackerSIMCard());
        assertEquals("car.png", dog.getTrackerIcon());
        // Icon type 1 marks a preset icon; an uploaded picture gets 2, as the next test checks.
        assertEquals(1, dog.getTrackerIconType());
    }

    @Test
    public void saveAddsTheTrackerWithAnUploadedPicture() throws Exception {
        AddDeviceActivity add = fill("Dog", IMEI, "+4915100000042");
        File picture = uploadPicture(add);
        assertEquals(add.getString(R.string.add_device_suc), save(add));
        PageDataBean dog = tracker(IMEI);
        assertEquals(2, dog.getTrackerIconType());
        // SERVER.files keeps uploaded bytes under the icon name the tracker reports, so this
        // compares the stored upload with the picture byte for byte.
        assertArrayEquals(Files.readAllBytes(picture.toPath()), SERVER.files.get(dog.getTrackerIcon()));
    }

    @Test
    public void anImeiIsAddedOnce() {
        // Adds Dog through the API first, so the screen's save of the same IMEI is refused.
        add("Dog", IMEI);
        AddDeviceActivity add = fill("Cat", IMEI, "+4915100000042");
        presetIcon(add, 0);
        // save() is not used: this waits for the exact refusal text rather than any toast.
        click(add.findViewById(R.id.right_item));
        await(() -> "tracker already added".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("tracker already added", ShadowToast.getTextOfLatestToast());
        // The screen stays open and the tracker already there keeps its name.
        assertEquals(false, add.isFinishing());
        assertEquals("Dog", tracker(IMEI).getTrackerName());
    }

    @Test
    public void setUpSavesTheEditedFields() {
        // SetUpActivity reads the tracker under this extra key; add returns the tracker as the
        // list reports it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetUpActivity.class)
                .putExtra("TrackListApiModel.PageTrackerListBean.PageDataBean", add("Dog", IMEI));
        SetUpActivity setUp = Robolectric.buildActivity(SetUpActivity.class, intent).setup().get();
        assertEquals("Dog", ((EditText) setUp.findViewById(R.id.deviceNameTView)).getText().toString());
        type(setUp, R.id.deviceNameTView, "Rex");
        type(setUp, R.id.simTView, "+4915100000099");
        // Row 2 of the icon list is person.png.
        assertEquals("person.png", presetIcon(setUp, 2));
        // Setup's save answers modify_suc and then finishes the screen.
        assertEquals(setUp.getString(R.string.modify_suc), save(setUp));
        assertEquals(true, setUp.isFinishing());
        PageDataBean rex = tracker(IMEI);
        assertEquals("Rex", rex.getTrackerName());
        assertEquals("+4915100000099", rex.getTrackerSIMCard());
        assertEquals("person.png", rex.getTrackerIcon());
    }
}
