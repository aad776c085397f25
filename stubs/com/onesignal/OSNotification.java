// Stand-in, part of the OneSignal push service: a notification.
package com.onesignal;

public class OSNotification {
    public OSNotificationPayload payload;
}
