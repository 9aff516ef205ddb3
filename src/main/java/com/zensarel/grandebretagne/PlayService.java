package com.zensarel.grandebretagne;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The player service. The STOP action, which the sleep timer sends, stops it.
 */
public class PlayService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && "com.prince.viavi.saveimage.action.STOP".equals(intent.getAction())) {
            stopSelf();
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
