/*
 * Tests daily reminders. The drawer's notify dialog toggles the notification preference together
 * with the alarm. The time picker stores notifhour and notifmin and reschedules the alarm.
 * NotificationHelper.scheduleReminder moves an already reached time to the next day. AlarmReceiver
 * posts the reminder and schedules the next alarm. Alarms and posted notifications are read
 * through Robolectric shadows of the system services, and stored times through the default shared
 * preferences.
 */
package com.welnonex;

import static com.welnonex.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.tools.AlarmReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import app.ui.NotificationHelper;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    /**
     * Shadow of the alarm service; the tests read its next scheduled alarm.
     */
    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void theSwitchTurnsRemindersOffAndOnAndThePickedTimeIsStoredAndScheduled() throws Exception {
        offline();
        Daily daily = launch(Daily.class);
        daily.navigationView.getMenu().performIdentifierAction(R.id.nav_notify, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // No time is stored yet, so the dialog shows the default of 9:00.
        assertEquals("9:00", ((TextView) dialog.findViewById(R.id.time)).getText().toString());
        // The first click turns reminders off: the preference is false, no alarm is set and
        // nothing is posted. The second click turns them back on and schedules again.
        dialog.findViewById(R.id.fab).performClick();
        assertFalse(prefs().getBoolean("notification", true));
        assertNull(alarms().getNextScheduledAlarm());
        assertEquals(0, shadowOf(notifications()).size());
        dialog.findViewById(R.id.fab).performClick();
        assertTrue(prefs().getBoolean("notification", false));
        assertNotNull(alarms().getNextScheduledAlarm());

        dialog.findViewById(R.id.timepick).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Sets 7:05 and presses the positive button as a user would. The label then pads the
        // minutes to two digits but not the hour.
        picker.updateTime(7, 5);
        picker.onClick(picker, Dialog.BUTTON_POSITIVE);
        assertEquals(7, prefs().getInt("notifhour", 0));
        assertEquals(5, prefs().getInt("notifmin", 0));
        assertEquals("7:05", ((TextView) dialog.findViewById(R.id.time)).getText().toString());
        Calendar at = Calendar.getInstance();
        // Only hour and minute are checked, since the trigger may fall today or tomorrow.
        at.setTimeInMillis(alarms().getNextScheduledAlarm().getTriggerAtMs());
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(5, at.get(Calendar.MINUTE));
        dialog.findViewById(R.id.dialogButtonOK).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aTimePastTodayRollsToTheNextDay() {
        Calendar now = Calendar.getInstance();
        Context context = RuntimeEnvironment.getApplication();
        // Stores the current minute, which has already begun. Example: at 14:30:20, a trigger at
        // 14:30 tomorrow is 23h59m40s away, inside both bounds asserted below.
        prefs().edit().putInt("notifhour", now.get(Calendar.HOUR_OF_DAY)).putInt("notifmin", now.get(Calendar.MINUTE)).commit();
        NotificationHelper.scheduleReminder(context, prefs());
        long trigger = alarms().getNextScheduledAlarm().getTriggerAtMs();
        assertTrue(trigger > System.currentTimeMillis() + 23 * 3600 * 1000L);
        assertTrue(trigger <= System.currentTimeMillis() + 24 * 3600 * 1000L);
    }

    @Test
    public void theAlarmPostsTheReminderThatOpensSplashAndSchedulesTheNextOne() {
        Context context = RuntimeEnvironment.getApplication();
        // Calls the receiver directly, without waiting for a real alarm to fire.
        new AlarmReceiver().onReceive(context, new Intent(context, AlarmReceiver.class));
        Notification reminder = shadowOf(notifications()).getNotification(BaseLayout.notificationId);
        assertEquals(context.getString(R.string.notification_text), shadowOf(reminder).getContentTitle().toString());
        // The notification's pending intent opens Splash.
        Intent opens = shadowOf(reminder.contentIntent).getSavedIntent();
        assertEquals(Splash.class.getName(), opens.getComponent().getClassName());
        // The receiver has set the following day's alarm.
        assertNotNull(alarms().getNextScheduledAlarm());
    }
}
