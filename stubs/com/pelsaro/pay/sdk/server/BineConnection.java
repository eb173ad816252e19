// Stand-in for the payment SDK's connection to the MPay cashier service: keeps the bound binder.
package com.pelsaro.pay.sdk.server;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public class BineConnection implements ServiceConnection {
    public IBinder binder;

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        binder = service;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        binder = null;
    }
}
