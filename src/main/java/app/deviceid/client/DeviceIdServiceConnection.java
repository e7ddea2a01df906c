/*
 * Binds the device-id service for a DeviceIdClient. On connect it turns the binder into a
 * DeviceIdInterface, stores it in client.service and then notifies client.callback if one is set.
 * On disconnect it clears client.service again. Because the callback runs only after
 * client.service is assigned, it can use the service right away.
 */
package app.deviceid.client;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import java.util.Objects;

import app.deviceid.service.DeviceIdInterface;

public class DeviceIdServiceConnection implements ServiceConnection {
    public final DeviceIdClient client;

    public DeviceIdServiceConnection(final DeviceIdClient client) {
        this.client = client;
    }

    @Override
    public synchronized void onServiceConnected(ComponentName name, IBinder service) {
        int transactionCode = DeviceIdInterface.Stub.transactionCode;
        DeviceIdInterface deviceIdInterface;
        // A null binder leaves client.service null, yet the callback is still notified.
        if (service == null) {
            deviceIdInterface = null;
        } else {
            // Use the in-process implementation if there is one, otherwise talk to the binder through a proxy.
            IInterface localInterface = service.queryLocalInterface("org.repackage.com.zui.deviceidservice.IDeviceidInterface");
            // The local object is used only if it really implements DeviceIdInterface; any other
            // binder is wrapped in a Proxy.
            deviceIdInterface = localInterface != null && localInterface instanceof DeviceIdInterface
                    ? (DeviceIdInterface) localInterface : new DeviceIdInterface.Stub.Proxy(service);
        }
        client.service = deviceIdInterface;
        if (client.callback != null) {
            client.callback.onConnected("Deviceid Service Connected", client);
        }
        Objects.requireNonNull(client);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        client.service = null;
    }
}
