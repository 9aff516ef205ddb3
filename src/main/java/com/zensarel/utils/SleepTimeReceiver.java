/*
 * Ends the sleep timer when its broadcast arrives. It first clears the saved timer if that timer
 * is still marked on, then starts PlayService with its stop action.
 */
package com.zensarel.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zensarel.grandebretagne.PlayService;

public class SleepTimeReceiver extends BroadcastReceiver {

    SharedPref sharedPref;

    public SleepTimeReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        sharedPref = new SharedPref(context);
        if (sharedPref.getIsSleepTimeOn()) {
            sharedPref.setSleepTime(false, 0, 0);
        }
        // The stop intent is sent whether or not the timer flag was set.
        Intent startIntent = new Intent(context, PlayService.class);
        startIntent.setAction("com.prince.viavi.saveimage.action.STOP");
        context.startService(startIntent);
    }
}
