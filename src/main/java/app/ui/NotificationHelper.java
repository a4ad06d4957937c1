/*
 * Keeps a once-a-day reminder alarm in step with SharedPreferences keys "notification" (on/off,
 * default on), "notifhour" and "notifmin", and shows a dialog for editing them. Every place that
 * touches the alarm builds the same broadcast intent to AlarmReceiver with request code 234567, so
 * each cancel targets the alarm that scheduleReminder set. The static methods can run without a
 * dialog. showDialog wires the toggle, the time picker and the OK button so that each change is
 * committed, the alarm is rescheduled or cancelled, and the on-screen text and visibility are kept
 * in line with the stored values.
 */
package app.ui;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.welnonex.BaseLayout;
import com.welnonex.R;
import com.tools.AlarmReceiver;

import java.util.Calendar;

import utils.ScaleUtils;

public class NotificationHelper {

    SharedPreferences prefs;
    Context context;
    private TextView timeView;
    private Button actionButton;
    private TimePickerDialog timePicker = null;
    private TextView labelView;

    public NotificationHelper(Context context, SharedPreferences prefs) {
        this.context = context;
        this.prefs = prefs;
    }

    /**
     * This is the usual entry point after a change: it cancels the alarm when reminders are off
     * and sets it again when they are on.
     */
    public static void rescheduleIfEnabled(Context context, SharedPreferences prefs) {
        if (applyNotificationEnabled(context, prefs)) {
            scheduleReminder(context, prefs);
        }
    }

    public static Boolean getPopNotifAlreadyShown(SharedPreferences prefs) {
        return prefs.getBoolean("popnotifalreadyshown", false);
    }

    /**
     * Returns whether reminders are on. When they are off it cancels the pending alarm as a side
     * effect.
     */
    private static Boolean applyNotificationEnabled(Context context, SharedPreferences prefs) {
        Boolean notifEnabled;
        if (prefs.getBoolean("notification", true) == false) {
            notifEnabled = false;
            AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(context, AlarmReceiver.class);
            int flags = PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE;
            PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 234567, intent, flags);
            alarmMgr.cancel(alarmIntent);
        } else {
            // An absent key counts as enabled, and writing true makes that default explicit in
            // storage. commit writes synchronously before the method returns.
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("notification", true);
            editor.commit();
            notifEnabled = true;
        }
        return notifEnabled;
    }

    /**
     * Sets a single one-shot alarm for the next occurrence of the stored time, replacing any
     * earlier one. The default hour and minute strings must parse as integers, or Integer.valueOf
     * throws.
     */
    public static void scheduleReminder(Context context, SharedPreferences prefs) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, prefs.getInt("notifhour", Integer.valueOf(context.getString(R.string.defaulthour))));
        calendar.set(Calendar.MINUTE, prefs.getInt("notifmin", Integer.valueOf(context.getString(R.string.defaultmin))));
        // Only the seconds are reset, so the milliseconds keep whatever value the current instant
        // had.
        calendar.set(Calendar.SECOND, 0);
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmReceiver.class);
        int flags = PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE;
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 234567, intent, flags);
        alarmMgr.cancel(alarmIntent);
        // Example: at 18:30 with a stored time of 08:00, today's 08:00 has already passed, so the
        // alarm is set for 08:00 tomorrow. A time later today stays today.
        if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        // Exact alarms need the exact-alarm permission on Android 12 and later.
        // setExactAndAllowWhileIdle also fires during doze.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (alarmMgr.canScheduleExactAlarms()) {
                alarmMgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), alarmIntent);
            } else {
                // Fall back to an inexact alarm if exact scheduling isn't permitted
                alarmMgr.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), alarmIntent);
            }
        } else {
            alarmMgr.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), alarmIntent);
        }
    }

    /**
     * The caller supplies the editor. commit writes at once, so getPopNotifAlreadyShown sees the
     * new value straight away (it defaults to false).
     */
    public static void savePopNotifShown(Boolean shown, SharedPreferences.Editor editor) {
        editor.putBoolean("popnotifalreadyshown", shown);
        editor.commit();

    }

    /**
     * Must be called with a context that can host a Dialog. The same editor is reused by the
     * toggle listener for each commit.
     */
    public void showDialog() {
        final SharedPreferences.Editor editor = prefs.edit();
        final Dialog dialog = new Dialog(context, R.style.Dialog);
        dialog.setContentView(R.layout.dialog_notifications);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        LinearLayout bg = dialog.findViewById(R.id.background);
        // The dialog width is a device-dependent fraction of the screen width. For example, a
        // scale of 0.8 on a 1080-pixel screen gives 864.
        float s = ScaleUtils.scaleFor(BaseLayout.deviceId);
        int w = (int) (BaseLayout.screenWidth * s);
        ViewGroup.LayoutParams layoutParams = bg.getLayoutParams();
        layoutParams.width = w;
        bg.setLayoutParams(layoutParams);
        TextView title = dialog.findViewById(R.id.title);
        labelView = dialog.findViewById(R.id.label);
        timeView = dialog.findViewById(R.id.time);

        actionButton = dialog.findViewById(R.id.timepick);

        Button buttonToggle = dialog.findViewById(R.id.fab);
        buttonToggle.setScaleX(0.9f);
        buttonToggle.setScaleY(0.8f);

        // The time controls start hidden when reminders are off, matching what the toggle does
        // below.
        if (prefs.getBoolean("notification", true) == true) {
            buttonToggle.setBackgroundResource(R.drawable.notswitchon);
        } else {
             buttonToggle.setBackgroundResource(R.drawable.notswitchoff);
            timeView.setVisibility(View.INVISIBLE);
            actionButton.setVisibility(View.INVISIBLE);
            labelView.setVisibility(View.INVISIBLE);
        }

        buttonToggle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The stored value is read again on each click, so the toggle flips whatever is
                // currently stored, even if something else changed it.
                if (prefs.getBoolean("notification", true)) {
                    editor.putBoolean("notification", false);
                    editor.commit();
                    buttonToggle.setBackgroundResource(R.drawable.notswitchoff);
                    timeView.setVisibility(View.INVISIBLE);
                    actionButton.setVisibility(View.INVISIBLE);
                    labelView.setVisibility(View.INVISIBLE);

                    // Removes a reminder that is already showing, using the shared notification
                    // id, but only on Android 8.0 and later.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        notificationManager.cancel(BaseLayout.notificationId);
                    }

                    AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                    Intent intent = new Intent(context, AlarmReceiver.class);
                    int flags = PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE;
                    PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 234567, intent, flags);
                    alarmMgr.cancel(alarmIntent);
                    Toast.makeText(context.getApplicationContext(), context.getString(R.string.notif_unset), Toast.LENGTH_SHORT).show();

                } else {
                    editor.putBoolean("notification", true);
                    editor.commit();
                    buttonToggle.setBackgroundResource(R.drawable.notswitchon);
                    timeView.setVisibility(View.VISIBLE);
                    actionButton.setVisibility(View.VISIBLE);
                    labelView.setVisibility(View.VISIBLE);
                    // The alarm is set straight away, so turning reminders on works even if the
                    // dialog is never closed with OK.
                    scheduleReminder(context, prefs);
                    Toast.makeText(context, context.getString(R.string.notif_set), Toast.LENGTH_SHORT).show();
                }
            }
        });

        int defaultHour = Integer.valueOf(context.getString(R.string.defaulthour));
        int defaultMinute = Integer.valueOf(context.getString(R.string.defaultmin));

        // Only the minutes get a leading zero. Stored 7 and 5 show as "7:05", and 14 and 30 show
        // as "14:30".
        String withLeadingZeroMin = String.valueOf(prefs.getInt("notifmin", defaultMinute));
        if (prefs.getInt("notifmin", defaultMinute) >= 0 && prefs.getInt("notifmin", defaultMinute) <= 9) {
            withLeadingZeroMin = "0" + String.valueOf(prefs.getInt("notifmin", defaultMinute));
        }

        timeView.setText(String.valueOf(prefs.getInt("notifhour", defaultHour)) + ":" + withLeadingZeroMin);

        actionButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opens in 24-hour mode at the stored time. It is kept in a field so that
                // TimeSaveListener can hide this exact picker.
                timePicker = new TimePickerDialog(v.getContext(), R.style.GreyDialog, new TimeSaveListener(context, prefs), prefs.getInt("notifhour", defaultHour), prefs.getInt("notifmin", defaultMinute), true);
                timePicker.show();
            }
        });

        Button dialogButton = dialog.findViewById(R.id.dialogButtonOK);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            // Applies whatever toggle state is stored when the dialog closes, either rescheduling
            // or cancelling the alarm.
            public void onClick(View v) {
                dialog.dismiss();
                rescheduleIfEnabled(context, prefs);
            }
        });
        dialog.show();
    }

    /**
     * An inner, non-static class, because it updates the outer timeView and hides the outer
     * timePicker after a time is chosen.
     */
    private class TimeSaveListener implements TimePickerDialog.OnTimeSetListener {
        SharedPreferences prefs;
        Context context;

        public TimeSaveListener(Context context, SharedPreferences prefs) {
            this.context = context;
            this.prefs = prefs;
        }

        @Override
        public void onTimeSet(TimePicker timePicker, int hour, int minutes) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("notifhour", hour);
            editor.putInt("notifmin", minutes);
            editor.commit();
            // timePicker was assigned just before show(), so it is the dialog that raised this
            // callback.
            NotificationHelper.this.timePicker.hide();
            String withLeadingZeroMin = String.valueOf(minutes);
            if (minutes >= 0 && minutes <= 9) {
                withLeadingZeroMin = "0" + String.valueOf(minutes);
            }
            timeView.setText(String.valueOf(hour) + ":" + withLeadingZeroMin);
            Toast.makeText(context, context.getString(R.string.notif_train) + " " + String.valueOf(hour) + ":" + withLeadingZeroMin, Toast.LENGTH_SHORT).show();
            // The new hour and minute are committed first, so this reads the new time. The alarm
            // is set even while the toggle is off, until OK runs rescheduleIfEnabled.
            scheduleReminder(context, prefs);
        }
    }
}
