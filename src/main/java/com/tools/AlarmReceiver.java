/*
 * Runs when the reminder alarm fires. It makes sure the notification channel exists, posts one
 * notification whose tap restarts the app at Splash, and then passes the preferences to
 * NotificationHelper to arrange the next alarm. The channel id and its visible name are the same
 * localized string, so changing that string makes a new channel.
 */
package com.tools;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationCompat;

import com.welnonex.BaseLayout;
import com.welnonex.R;
import com.welnonex.Splash;

import app.ui.NotificationHelper;

/**
 * The daily reminder that NotificationHelper schedules: posts the notification, which opens
 * Splash, and schedules the next day's alarm.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent alarm) {
        String channelId = context.getString(R.string.notification_channel_name);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26. Creating one again with an existing id keeps the
        // importance the user set, so it can run on every alarm.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_MIN);
            channel.setShowBadge(true);
            notificationManager.createNotificationChannel(channel);
        }
        Intent intent = new Intent(context, Splash.class);
        // CLEAR_TASK drops any existing task of the app, so a tap always starts fresh at Splash.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // One notificationId serves as both request code and notification id. A new alarm
        // therefore replaces the earlier notification, and UPDATE_CURRENT refreshes the one
        // PendingIntent. FLAG_IMMUTABLE is required from API 31.
        PendingIntent contentIntent = PendingIntent.getActivity(context, BaseLayout.notificationId, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        notificationManager.notify(BaseLayout.notificationId, new NotificationCompat.Builder(context, channelId)
                .setContentIntent(contentIntent)
                .setContentTitle(context.getString(R.string.notification_text))
                .setSmallIcon(R.drawable.ic_numad_icon)
                .setAutoCancel(true)
                .build());
        // Scheduling from here chains the alarms, each one arming the next.
        NotificationHelper.rescheduleIfEnabled(context, PreferenceManager.getDefaultSharedPreferences(context));
    }
}
