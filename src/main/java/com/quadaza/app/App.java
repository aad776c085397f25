/*
 * Runs app-wide startup and routes taps on push notifications. onCreate tries to update the
 * security provider through Play Services and keeps going if that fails. It then caches the
 * package manager and name in static fields, initializes Firebase and keeps an analytics instance,
 * and registers a OneSignal tap handler only when the OneSignal app id resource is non-empty. On a
 * tap, the handler reads an optional "url" and "menuItemIndex" from the notification's extra data
 * and the payload's launch URL. With no URL it opens MainActivity, passing the menu index when it
 * parses. With a URL it opens MainActivity and then a web view, preferring the data URL.
 */
package com.quadaza.app;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import org.json.JSONObject;

public class App extends MultiDexApplication {

    /**
     * Static fields are assigned only in onCreate, so they read null until the application has
     * been created.
     */
    public static PackageManager packageManager;
    public static String packageName;

    public static FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void onCreate() {
        super.onCreate();

        //make sure the security provider is up to date
        //we continue anyway if there's an error
        try {
            // Either checked exception is logged to Crashlytics and printed, and startup then
            // continues without the provider update.
            ProviderInstaller.installIfNeeded(getApplicationContext());
        } catch (GooglePlayServicesRepairableException ex) {
            Crashlytics.setString("GooglePlayServicesRepairableException:", String.valueOf(ex));
            Crashlytics.logException(ex);
            ex.printStackTrace();
        } catch (GooglePlayServicesNotAvailableException ex) {
            Crashlytics.setString("GooglePlayServicesNotAvailableException:", String.valueOf(ex));
            Crashlytics.logException(ex);
            ex.printStackTrace();
        }

        //cache the info
        packageManager = getPackageManager();
        packageName = getPackageName();

        //init firebase
        FirebaseApp.initializeApp(this, new FirebaseOptions.Builder()
                .setApiKey("<VAL>")
                .setApplicationId("<VAL>")
                .build());

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        //onesignal sdk init
        if (!TextUtils.isEmpty(getString(R.string.onesignal_app_id))) {
            // OneSignal Initialization
            OneSignal.init(App.this, getString(R.string.onesignal_google_project_number), getString(R.string.onesignal_app_id),
                    new NotificationHandler());
        }

    }

    private class NotificationHandler implements OneSignal.NotificationOpenedHandler {
        // This fires when a notification is opened by tapping on it.
        @Override
        public void notificationOpened(OSNotificationOpenResult result) {
            // Raw menuItemIndex string; stays null when the extra data or the key is absent.
            String data = null;
            String urlInData = null;
            // A failure while reading the url returns at once, so nothing is opened for that tap.
            try {
                //check if we have additionalData
                if(result.notification.payload.additionalData != null) {
                    //check if we have url
                    urlInData = result.notification.payload.additionalData.optString("url", null);
                }
            }catch (Throwable t){
                t.printStackTrace();
                return;
            }
            try {
                //check if we have additionalData
                if(result.notification.payload.additionalData != null) {
                    //check if we have a menu item to open
                    data = result.notification.payload.additionalData.optString("menuItemIndex", null);
                }

                // May be null when the notification carries no launch URL.
                String urlInPayload = result.notification.payload.launchURL;

                // Either URL counts as a redirect, and in that case the menu index read above is
                // not used.
                boolean hasRedirect = urlInData != null || urlInPayload != null;

                if (!hasRedirect) {
                    //open the app
                    Intent intent = new Intent(App.this, MainActivity.class);
                    // NEW_TASK is required because the start comes from the application context
                    // rather than an activity; REORDER_TO_FRONT brings an existing MainActivity
                    // forward.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

                    if (data != null) {
                        // "2" becomes int extra 2. A non-numeric value such as "abc" is swallowed,
                        // and MainActivity opens without the extra.
                        try {
                            //set the redirect
                            intent.putExtra("menuItemIndex", Integer.parseInt(data));

                        } catch (NumberFormatException | NullPointerException ex) {
                            //ignore
                        }
                    }
                    startActivity(intent);
                } else {
                    //open dashboard
                    Intent intent = new Intent(App.this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    // MainActivity is started before the web view, so the web view is the later
                    // launch.
                    startActivity(intent);

                    // When both URLs exist, the data URL wins and is passed with false as the
                    // third argument; the launch URL gets true.
                    if(urlInData != null) {
                        //open the remote page
                        HolderActivity.startWebViewActivity(App.this, urlInData, false, false, null, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    }else{
                        //open the launch url
                        HolderActivity.startWebViewActivity(App.this, urlInPayload, true, false, null, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    }

                }
            } catch (Throwable t) {
                // Any routing failure is only printed, so the tap may open nothing.
                t.printStackTrace();

            }
        }
    }
}
