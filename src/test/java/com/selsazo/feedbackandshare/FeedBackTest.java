/*
 * Robolectric tests that reach the share screen the way a user does, from the Panchang screen's
 * menu, then drive its grid and check the intents, toasts, dialogs and analytics hits each option
 * produces. openShare first saves a default city so the Panchang screen has one to show, clicks
 * menu item 5, and builds the share activity from the captured intent, because Robolectric only
 * records the start. tap compares the tracker's hit list before and after the tap to tell whether
 * one was recorded.
 */
package com.selsazo.feedbackandshare;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.GridView;
import android.widget.TextView;

import com.example.feedbackandshare.R;
import com.google.analytics.tracking.android.EasyTracker;
import com.selsazo.panchanga.activity.PanchangDetailsActivity;
import com.selsazo.panchanga.activity.PanchangDetailsActivityTest;
import com.selsazo.panchanga.activity.SelectLocationActivityTest;
import com.selsazo.selsazo_panchang.SharedPreferenceMnager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 13: the Share screen as the Panchang screen's More menu opens it. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private FeedBack openShare() throws Exception {
        SharedPreferenceMnager.saveDefaultCountryObj(app, SelectLocationActivityTest.city("Chennai", "India", "Tamil Nadu", true));
        PanchangDetailsActivity panchang = PanchangDetailsActivityTest.open(new Intent(app, PanchangDetailsActivity.class));
        shadowOf(panchang).clickMenuItem(5);
        // getNextStartedActivity consumes the recorded intent, so each later call sees only starts
        // made after it.
        Intent share = shadowOf(panchang).getNextStartedActivity();
        assertEquals(FeedBack.class.getName(), share.getComponent().getClassName());
        FeedBack feedBack = Robolectric.buildActivity(FeedBack.class, share).setup().get();
        // Idling the main looper runs work the screen posted, so the grid is filled before the
        // caller inspects it.
        shadowOf(Looper.getMainLooper()).idle();
        return feedBack;
    }

    private static List<String> labels(FeedBack feedBack) {
        GridView grid = (GridView) feedBack.findViewById(R.id.gridview);
        List<String> labels = new ArrayList<String>();
        // Each cell is built with getView and a null convertView, so labels come from fresh
        // inflations whether or not the grid has laid anything out.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            labels.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.feedback_label)).getText().toString());
        }
        return labels;
    }

    /** Taps the option and gives the analytics category it recorded, or null. */
    private static String tap(FeedBack feedBack, String label) {
        // The list is read live, so its size after the tap shows whether a hit was added; the
        // category of the newest hit is returned.
        List<Map<String, String>> hits = EasyTracker.getInstance(feedBack).getHits();
        int before = hits.size();
        GridView grid = (GridView) feedBack.findViewById(R.id.gridview);
        // indexOf gives -1 for a label the grid lacks, and getView then runs off the lists, so
        // callers must pass a label that is shown.
        int position = labels(feedBack).indexOf(label);
        // performItemClick calls the grid's item listener directly; the position is also passed as
        // the id, matching the adapter's getItemId.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        shadowOf(Looper.getMainLooper()).idle();
        return hits.size() == before ? null : hits.get(hits.size() - 1).get("category");
    }

    @Test
    public void gridShowsTheSwitchedOnOptionsAndTheVersion() throws Exception {
        FeedBack feedBack = openShare();
        // The exact order of the six options when the device reports no phone number; the friends
        // option is then the email one.
        assertArrayEquals(new String[] {"Like us", "Follow us", "Rate It", "Email to \nFriends", "Email us", "Other Apps"},
                labels(feedBack).toArray());
        assertEquals("1.0", ((TextView) feedBack.findViewById(R.id.version_code)).getText().toString());
        assertEquals("Share Via", feedBack.getSupportActionBar().getTitle().toString());
        // android.R.id.home is the action bar's up button, and the screen is expected to finish on
        // it.
        shadowOf(feedBack).clickMenuItem(android.R.id.home);
        assertTrue(feedBack.isFinishing());
    }

    @Test
    public void signInOptionsEndInTheirFailureToasts() throws Exception {
        FeedBack feedBack = openShare();
        // Each sign-in option is expected to end in its failure toast, which is read right after
        // its own tap because the next toast replaces it as the latest.
        assertEquals("Panchang Facebook tapped", tap(feedBack, "Like us"));
        assertEquals("Login Failed: ", ShadowToast.getTextOfLatestToast());
        assertEquals("Panchang Twitter tapped", tap(feedBack, "Follow us"));
        assertEquals("Twitter connection failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storeOptionsOpenTheirPages() throws Exception {
        FeedBack feedBack = openShare();
        assertEquals("Panchang Rate it tapped", tap(feedBack, "Rate It"));
        Intent rate = shadowOf(feedBack).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The rating page must be the playstore_url resource exactly, while the other-apps page
        // only has to be a store search.
        assertEquals(feedBack.getString(com.selsazo.selsazo_panchang.R.string.playstore_url), rate.getDataString());
        assertEquals("Panchang Other apps tapped", tap(feedBack, "Other Apps"));
        Intent others = shadowOf(feedBack).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, others.getAction());
        assertTrue(others.getDataString(), others.getDataString().startsWith("https://play.google.com/store/search?q="));
    }

    @Test
    public void emailOptionsSendTheirMessages() throws Exception {
        FeedBack feedBack = openShare();
        assertEquals("Panchang Share to friend tapped", tap(feedBack, "Email to \nFriends"));
        Intent friends = shadowOf(feedBack).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, friends.getAction());
        assertEquals("message/rfc822", friends.getType());
        assertEquals("Check Out Starline's Panchang App for Android", friends.getStringExtra(Intent.EXTRA_SUBJECT));
        // Only the end is checked, so any wording before the store link is allowed.
        assertTrue(friends.getStringExtra(Intent.EXTRA_TEXT).endsWith(feedBack.getString(com.selsazo.selsazo_panchang.R.string.playstore_url)));

        assertEquals("Panchang Email us tapped", tap(feedBack, "Email us"));
        Intent us = shadowOf(feedBack).getNextStartedActivity();
        assertArrayEquals(new String[] {"support@feedback.example"}, us.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Question about Panchang for Android", us.getStringExtra(Intent.EXTRA_SUBJECT));
        // Only the start is checked, because a device description follows the version line.
        assertTrue(us.getStringExtra(Intent.EXTRA_TEXT).startsWith("\n\nPanchang App Version : 1.0\nAndroid Device : "));
    }

    @Test
    public void withAPhoneNumberFriendsGetAnSms() throws Exception {
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // With a line number set before openShare builds the grid, the friends option turns into
        // SMS and is relabelled.
        shadowOf(telephony).setLine1Number("5550100");
        FeedBack feedBack = openShare();
        assertEquals("Panchang Share to friend tapped", tap(feedBack, "Share with \nFriends"));
        Intent sms = shadowOf(feedBack).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        // A view intent of this type carrying the text in the sms_body extra is how the messaging
        // app is reached.
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        assertEquals("Check out the Panchang app for Android: "
                + feedBack.getString(com.selsazo.selsazo_panchang.R.string.playstore_url), sms.getStringExtra("sms_body"));
    }

    @Test
    public void withoutANetworkEveryTapOnlyAlerts() throws Exception {
        FeedBack feedBack = openShare();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes Utils.isNetworkConnected return false, since its null check
        // fails.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        for (String label : labels(feedBack)) {
            // Reset before each option so getLatestAlertDialog cannot return the dialog left by
            // the previous one.
            ShadowAlertDialog.reset();
            // Every option must record no hit, show the network alert and start nothing.
            assertNull(tap(feedBack, label));
            assertEquals("Network connection not found",
                    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
            assertNull(shadowOf(feedBack).getNextStartedActivity());
        }
    }
}
