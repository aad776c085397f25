// Stand-in for the OneSignal push service, which no registry serves: init keeps the tap handler.
package com.onesignal;

import android.content.Context;

public class OneSignal {

    public static NotificationOpenedHandler notificationOpenedHandler;

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    public static void init(Context context, String googleProjectNumber, String appId, NotificationOpenedHandler handler) {
        notificationOpenedHandler = handler;
    }
}
