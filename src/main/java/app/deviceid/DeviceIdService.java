/*
 * Binder interface for querying OAID and VAID identifiers and support flags across a process
 * boundary, either for the caller or for a named package. DeviceIdStub is the service-side base: a
 * subclass supplies the six query methods, and onTransact unpacks each incoming call by its
 * transaction code and writes the answer. DeviceIdProxy is the client side: it wraps a remote
 * IBinder, marshals each call into a Parcel under the same interface token and code, and reads
 * back the reply. Both sides must agree on codes 1 to 6 and on the token string.
 */
package app.deviceid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface DeviceIdService extends IInterface {
    String getOaid() throws RemoteException;

    String getOaidForPackage(String packageName) throws RemoteException;

    String getVaid() throws RemoteException;

    String getVaidForPackage(String packageName) throws RemoteException;

    boolean isSupported() throws RemoteException;

    boolean isSupportedForPackage(String packageName) throws RemoteException;

    public static abstract class DeviceIdStub extends Binder implements DeviceIdService {

        public static final int transactionBase = 0;

        public DeviceIdStub() {
            // Registers this binder under the descriptor, so a same-process queryLocalInterface
            // lookup for that token returns this object rather than a proxy.
            attachInterface(this, "org.repackage.com.zui.deviceidservice.IDeviceidInterface");
        }

        /**
         * Each proxy method writes the interface token, plus the package name where it takes one,
         * sends a transaction and reads the result. The code numbers here must match the switch in
         * onTransact.
         */
        public static class DeviceIdProxy
            implements DeviceIdService {
            /**
             * Remote binder that every transaction goes through; asBinder returns it unchanged.
             */
            public IBinder remote;

            public DeviceIdProxy(IBinder binder) {
                remote = binder;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getOaid() throws RemoteException {
                Parcel data = Parcel.obtain();
                // Both parcels come from the shared pool and are recycled in the finally block, so
                // they are released even when transact or readException throws.
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("org.repackage.com.zui.deviceidservice.IDeviceidInterface");
                    // Code 1 maps to getOaid in onTransact, and flag 0 makes the call wait for the
                    // reply.
                    remote.transact(1, data, reply, 0);
                    // Rethrows an exception that the service wrote into the reply; otherwise it
                    // consumes the no-exception header so the string can be read next.
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isSupported() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("org.repackage.com.zui.deviceidservice.IDeviceidInterface");
                    remote.transact(3, data, reply, 0);
                    reply.readException();
                    // Booleans travel as an int, 1 for true and 0 for false, and any nonzero value
                    // reads as true.
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getVaid() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("org.repackage.com.zui.deviceidservice.IDeviceidInterface");
                    // Codes do not follow declaration order: 2 is getVaid, while getOaidForPackage
                    // is 4.
                    remote.transact(2, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getOaidForPackage(String packageName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("org.repackage.com.zui.deviceidservice.IDeviceidInterface");
                    // The package name goes after the token, and onTransact reads it back with
                    // readString in the same position.
                    data.writeString(packageName);
                    remote.transact(4, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getVaidForPackage(String packageName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("org.repackage.com.zui.deviceidservice.IDeviceidInterface");
                    data.writeString(packageName);
                    remote.transact(5, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isSupportedForPackage(String packageName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("org.repackage.com.zui.deviceidservice.IDeviceidInterface");
                    data.writeString(packageName);
                    remote.transact(6, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * For codes 1 to 6 this checks the token, calls the matching abstract method, and writes
         * the no-exception header followed by the result. For example, code 6 with package name p
         * writes 1 when isSupportedForPackage(p) is true. A descriptor query is answered with the
         * token string.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != IBinder.INTERFACE_TRANSACTION) {
                String descriptor = "org.repackage.com.zui.deviceidservice.IDeviceidInterface";
                switch (code) {
                    case 1:
                        // enforceInterface throws SecurityException when the caller's token
                        // differs, so a call written for another interface never reaches getOaid.
                        data.enforceInterface(descriptor);
                        String oaid = getOaid();
                        // The header must precede the value to match the proxy's
                        // readException-then-readString order.
                        reply.writeNoException();
                        reply.writeString(oaid);
                        return true;
                    case 2:
                        data.enforceInterface(descriptor);
                        String vaid = getVaid();
                        reply.writeNoException();
                        reply.writeString(vaid);
                        return true;
                    case 3:
                        data.enforceInterface(descriptor);
                        boolean isSupported = isSupported();
                        reply.writeNoException();
                        reply.writeInt(isSupported ? 1 : 0);
                        return true;
                    case 4:
                        data.enforceInterface(descriptor);
                        String oaidForPackage = getOaidForPackage(data.readString());
                        reply.writeNoException();
                        reply.writeString(oaidForPackage);
                        return true;
                    case 5:
                        data.enforceInterface(descriptor);
                        String vaidForPackage = getVaidForPackage(data.readString());
                        reply.writeNoException();
                        reply.writeString(vaidForPackage);
                        return true;
                    case 6:
                        data.enforceInterface(descriptor);
                        boolean isSupportedForPackage = isSupportedForPackage(data.readString());
                        reply.writeNoException();
                        reply.writeInt(isSupportedForPackage ? 1 : 0);
                        return true;
                }
            } else {
                // INTERFACE_TRANSACTION asks which interface this binder implements; the reply is
                // the same token the proxy writes.
                reply.writeString("org.repackage.com.zui.deviceidservice.IDeviceidInterface");
                return true;
            }
            // Unknown codes, such as 7, fall through the switch to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
