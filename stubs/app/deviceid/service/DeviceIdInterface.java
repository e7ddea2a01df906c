// Stand-in for app.deviceid.service.DeviceIdInterface, the binder interface of a vendor device-id (OAID) service
// (descriptor "org.repackage.com.zui.deviceidservice.IDeviceidInterface"). The service does not exist here, so no
// binding succeeds and no id is read; the types are what app/deviceid/client uses.
package app.deviceid.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface DeviceIdInterface extends IInterface {
    String DESCRIPTOR = "org.repackage.com.zui.deviceidservice.IDeviceidInterface";

    abstract class Stub extends Binder implements DeviceIdInterface {
        /** First call code of the service's interface. */
        public static int transactionCode = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /** Client side of a remote service binder. */
        public static class Proxy implements DeviceIdInterface {
            private final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
