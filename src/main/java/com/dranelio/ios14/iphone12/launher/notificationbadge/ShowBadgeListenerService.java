package com.dranelio.ios14.iphone12.launher.notificationbadge;

import android.content.Intent;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import java.util.HashMap;

// Counts the posted notifications of each package for the icon badges, and tells the launcher
// which package's count changed.
public class ShowBadgeListenerService extends NotificationListenerService {
    private static final HashMap<String, Integer> sCounts = new HashMap<>();

    public static int getUnreadCount(String packageName) {
        synchronized (sCounts) {
            Integer count = sCounts.get(packageName);
            return count == null ? 0 : count;
        }
    }

    @Override
    public void onListenerConnected() {
        StatusBarNotification[] active = getActiveNotifications();
        HashMap<String, Integer> counts = new HashMap<>();
        if (active != null) {
            for (StatusBarNotification sbn : active) {
                Integer count = counts.get(sbn.getPackageName());
                counts.put(sbn.getPackageName(), count == null ? 1 : count + 1);
            }
        }
        synchronized (sCounts) {
            sCounts.clear();
            sCounts.putAll(counts);
        }
        for (String packageName : counts.keySet()) {
            notifyLauncher(packageName);
        }
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        recount(sbn.getPackageName());
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        recount(sbn.getPackageName());
    }

    private void recount(String packageName) {
        int count = 0;
        StatusBarNotification[] active = getActiveNotifications();
        if (active != null) {
            for (StatusBarNotification sbn : active) {
                if (packageName.equals(sbn.getPackageName())) {
                    count++;
                }
            }
        }
        synchronized (sCounts) {
            sCounts.put(packageName, count);
        }
        notifyLauncher(packageName);
    }

    private void notifyLauncher(String packageName) {
        Intent intent = new Intent("com.dranelio.ios14.iphone12.launher.ACTION_UNREAD_UPDATE_APP");
        intent.setPackage(getPackageName());
        intent.putExtra("extra_app_componentname", packageName);
        sendBroadcast(intent);
    }
}
