/*
 * Receives alarm broadcasts for five calendar actions and opens AlarmActivity with the broadcast's
 * title and date. Every recognised action is handled the same way: the extras are copied into the
 * fields, then put on a new intent for the activity. A missing or unknown action ends the call
 * without starting anything.
 */
package com.ralravel.calendar.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralravel.calendar.ui.activitys.AlarmActivity;

public class RepeatingAlarm extends BroadcastReceiver {

    /**
     * These fields keep only the last accepted broadcast's values; each accepted broadcast
     * overwrites both before forwarding them.
     */
    String alarmTitle, alarmDate;

    @Override
    public void onReceive(Context context, Intent intent) {

        // Without this check, the equals calls below would throw on a broadcast that has no
        // action.
        if (intent.getAction() == null) {
            return;
        }

        Intent intent2;
        if (intent.getAction().equals("com.calendar.richeng")) {
            // getStringExtra gives null for a missing extra, and that null is forwarded as it is.
            alarmTitle = intent.getStringExtra("title");
            alarmDate = intent.getStringExtra("date");
            intent2 = new Intent(context, AlarmActivity.class);
        } else if (intent.getAction().equals("com.calendar.daiban")) {
            alarmTitle = intent.getStringExtra("title");
            alarmDate = intent.getStringExtra("date");
            intent2 = new Intent(context, AlarmActivity.class);
        } else if (intent.getAction().equals("com.calendar.shengri")) {
            alarmTitle = intent.getStringExtra("title");
            alarmDate = intent.getStringExtra("date");
            intent2 = new Intent(context, AlarmActivity.class);
        } else if (intent.getAction().equals("com.calendar.jinianri")) {
            alarmTitle = intent.getStringExtra("title");
            alarmDate = intent.getStringExtra("date");
            intent2 = new Intent(context, AlarmActivity.class);
        } else if (intent.getAction().equals("com.calendar.daoshuri")) {
            alarmTitle = intent.getStringExtra("title");
            alarmDate = intent.getStringExtra("date");
            intent2 = new Intent(context, AlarmActivity.class);
        } else {
            return;
        }
        intent2.putExtra("title", alarmTitle);
        intent2.putExtra("date", alarmDate);
        // A receiver's Context is not an activity, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent2);
    }
}
