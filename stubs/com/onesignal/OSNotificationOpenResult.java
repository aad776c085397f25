// Stand-in, part of the OneSignal push service: the opened notification.
package com.onesignal;

public class OSNotificationOpenResult {
    public OSNotification notification;
}
