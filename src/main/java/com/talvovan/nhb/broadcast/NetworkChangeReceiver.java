/*
 * Android broadcast receiver whose onReceive takes no action on any delivered intent.
 */
package com.talvovan.nhb.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
