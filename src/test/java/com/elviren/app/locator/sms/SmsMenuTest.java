/*
 * Robolectric tests cover a tracker's SMS menu and the buttons screens, built on SmsScreensTest's
 * helpers. start opens a screen with the tracker as the "PageDataBean" extra, tile finds a tile's
 * position by title, and tapRow fires the list's click listener. sent and send read the SMS
 * intent. Tests check that a tile opens its screen with the tracker attached, that direct tiles
 * send a command at once, and what the button editor sends for a side button or for SOS.
 */
package com.elviren.app.locator.sms;

import static com.elviren.app.locator.sms.SmsScreensTest.send;
import static com.elviren.app.locator.sms.SmsScreensTest.sent;
import static com.elviren.app.locator.sms.SmsScreensTest.start;
import static com.elviren.app.locator.sms.SmsScreensTest.tapRow;
import static com.elviren.app.locator.sms.SmsScreensTest.tile;
import static com.elviren.app.locator.sms.SmsScreensTest.tracker;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.elviren.app.locator.R;
import com.elviren.app.locator.model.apimodel.TrackListApiModel.PageTrackerListBean.PageDataBean;
import com.elviren.app.locator.sms.genera.ContactEditActivity;
import com.elviren.app.locator.sms.more.ButtonEditActivity;
import com.elviren.app.locator.sms.more.ButtonsActivity;
import com.elviren.app.locator.tracker.SmsActivity;
import com.elviren.app.locator.view.view_07b.SeekBarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The SMS menu of a tracker and the buttons screens. */
@RunWith(RobolectricTestRunner.class)
public class SmsMenuTest {

    @Test
    public void smsButtonOpensTheMenuWhoseTilesOpenScreensWithTheTracker() throws Exception {
        // The device list sends this intent; its no-SIM check (the no_phone toast) is in the list.
        SmsActivity menu = start(SmsActivity.class);
        // The menu screen has no support action bar.
        assertNull(menu.getSupportActionBar());
        // The count includes section headers as well as tiles, because tile() returns positions in
        // this same item list.
        assertEquals(29, ((RecyclerView) menu.findViewById(R.id.recycleView)).getAdapter().getItemCount());
        tapRow(menu, tile(menu, R.string.contact_num));
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(ContactEditActivity.class.getName(), next.getComponent().getClassName());
        // The opened screen must receive the tracker, SIM card included, from the menu's intent.
        assertEquals("+4915100000018", ((PageDataBean) next.getSerializableExtra("PageDataBean")).getTrackerSIMCard());
    }

    @Test
    public void directTilesSendTheirRequests() throws Exception {
        SmsActivity menu = start(SmsActivity.class);
        // titles[i] is paired with the command texts[i] that its tile sends without opening a
        // screen.
        int[] titles = {R.string.single_locate, R.string.find_me, R.string.reboot, R.string.clear_data};
        String[] texts = {"loc", "findme", "reboot", "flush"};
        for (int i = 0; i < titles.length; i++) {
            tapRow(menu, tile(menu, titles[i]));
            assertEquals(texts[i], sent(menu));
        }
    }

    @Test
    public void buttonsOpenTheEditorWhichSendsSosModeOrSideButton() throws Exception {
        ButtonsActivity list = start(ButtonsActivity.class);
        // Tapping row 1 passes position 1 to the editor. With the seek bar at 30, the editor sends
        // "X1,30".
        tapRow(list, 1);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(1, next.getIntExtra("position", -1));
        ButtonEditActivity call1 = Robolectric.buildActivity(ButtonEditActivity.class, next).setup().get();
        ((SeekBarView) call1.findViewById(R.id.seekBar)).setValue(30);
        assertEquals("X1,30", send(call1));
        // An editor started without a position extra sends the SOS command, here "SOS1,20" from
        // the seek bar's starting value.
        Intent sos = new Intent(RuntimeEnvironment.getApplication(), ButtonEditActivity.class).putExtra("PageDataBean", tracker());
        assertEquals("SOS1,20", send(Robolectric.buildActivity(ButtonEditActivity.class, sos).setup().get()));
    }
}
