/*
 * Robolectric tests that drive the App class through startup and through the notification-tap
 * handler it registers with OneSignal. Each tap test builds an open result by hand, calls that
 * stored handler, then pops the Intents it started and checks their target, flags and extras.
 * Web-page cases also run HolderActivity on the captured Intent to confirm the loaded URL.
 * tearDown resets Firebase and the handler between tests.
 */
package com.quadaza.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.firebase.FirebaseApp;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OSNotificationPayload;
import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Both MainActivity and HolderActivity intents must carry exactly this pair; assertEquals on
     * getFlags fails on any extra or missing flag.
     */
    private static final int FLAGS = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT;

    /**
     * Records each Intent passed to startActivity; getNextStartedActivity returns null once none
     * are left.
     */
    private final ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());

    /** Robolectric makes App anew for each test. */
    @After
    public void tearDown() {
        // Lets the next test's App initialize Firebase again instead of finding a default app
        // already present.
        FirebaseApp.clearInstancesForTest();
        // Nulling the handler keeps one test from passing on a handler that an earlier test
        // registered.
        OneSignal.notificationOpenedHandler = null;
    }

    /** Taps a notification, as the device would. */
    private void tap(String additionalData, String launchURL) throws Exception {
        OSNotificationOpenResult result = new OSNotificationOpenResult();
        result.notification = new OSNotification();
        result.notification.payload = new OSNotificationPayload();
        // Null data stays null rather than becoming an empty object; malformed JSON would throw
        // JSONException, hence throws Exception.
        result.notification.payload.additionalData = additionalData == null ? null : new JSONObject(additionalData);
        result.notification.payload.launchURL = launchURL;
        OneSignal.notificationOpenedHandler.notificationOpened(result);
    }

    private Intent nextMainActivity() {
        Intent intent = application.getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(FLAGS, intent.getFlags());
        return intent;
    }

    /** The web page, started last, above MainActivity. */
    private void assertWebPage(String url) {
        Intent intent = application.getNextStartedActivity();
        assertEquals(FLAGS, intent.getFlags());
        // setup runs the create, start and resume steps, so onCreate loads the intent's url into
        // its WebView.
        HolderActivity holder = Robolectric.buildActivity(HolderActivity.class, intent).setup().get();
        // The WebView is the only child that setContentView put into the content frame.
        WebView webView = (WebView) ((ViewGroup) holder.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void startsAndOpensTheLauncherScreen() {
        assertEquals("com.quadaza.app", App.packageName);
        assertNotNull(App.mFirebaseAnalytics);
        assertNotNull(OneSignal.notificationOpenedHandler);
        Intent launch = App.packageManager.getLaunchIntentForPackage(App.packageName);
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        Robolectric.buildActivity(MainActivity.class, launch).setup();
    }

    @Test
    public void tapWithNumericIndexOpensThatMenuItem() throws Exception {
        tap("{\"menuItemIndex\":\"2\"}", null);
        // The string "2" must arrive as int extra 2; the -1 default shows a missing extra.
        assertEquals(2, nextMainActivity().getIntExtra("menuItemIndex", -1));
    }

    @Test
    public void tapWithOtherIndexOpensMainActivityPlainly() throws Exception {
        tap("{\"menuItemIndex\":\"news\"}", null);
        assertFalse(nextMainActivity().hasExtra("menuItemIndex"));
    }

    @Test
    public void urlInDataWinsOverLaunchUrl() throws Exception {
        // With both present, the handler must take url from additionalData.
        tap("{\"url\":\"https://example.com/data\"}", "https://example.com/launch");
        assertWebPage("https://example.com/data");
        nextMainActivity();
    }

    @Test
    public void launchUrlAloneOpensTheWebPage() throws Exception {
        tap(null, "https://example.com/launch");
        assertWebPage("https://example.com/launch");
        nextMainActivity();
    }

    @Test
    public void unreadablePayloadOpensNothing() {
        // An open result with no notification must start no activity and not throw.
        OneSignal.notificationOpenedHandler.notificationOpened(new OSNotificationOpenResult());
        assertNull(application.getNextStartedActivity());
    }
}
