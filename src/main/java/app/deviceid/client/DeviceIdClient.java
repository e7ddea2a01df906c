/*
 * Holds the state shared with DeviceIdServiceConnection: the bound service interface, which is set
 * on connect and cleared on disconnect, and an optional callback that is told when the connection
 * is made.
 */
package app.deviceid.client;

import android.content.Context;
import android.content.ServiceConnection;

import app.deviceid.service.DeviceIdInterface;

public class DeviceIdClient {

    public ServiceConnection connection;
    public Context context = null;
    public DeviceIdClient.DeviceIdCallback callback = null;
    public DeviceIdInterface service;
    public static interface DeviceIdCallback<T> {
        void onConnected(T t, DeviceIdClient client);
    }

}
