/*
 * Defines a Binder interface for tunnel control and writes both ends of its transport by hand.
 * Proxy turns each call into a transact with a numbered code, an interface token and the
 * arguments, then reads back an exception slot and any result. Stub.onTransact checks the token,
 * unpacks the arguments in the same order, calls the implementing method and writes the reply. The
 * codes are 1 startTunnel, 2 getTunnelState, 3 isTunnelActive, 4 isAppExcluded and 5 stopTunnel,
 * and both sides must agree on them and on argument order.
 */
package app.vpn;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IVpnTunnelService extends IInterface {
    boolean isAppExcluded(String str, int i) throws RemoteException;

    void stopTunnel(String str) throws RemoteException;

    boolean isTunnelActive(String str) throws RemoteException;

    int startTunnel(ServerEntry serverEntry) throws RemoteException;

    int getTunnelState(String str) throws RemoteException;

    /**
     * Server side: subclasses implement the five methods and receive decoded calls through
     * onTransact.
     */
    abstract class Stub extends Binder implements IVpnTunnelService {
        /**
         * Every Proxy call writes this as the interface token and enforceInterface checks it, so
         * both sides must use the same string.
         */
        private static final String DESCRIPTOR = "org.fenvevel.IVpnTunnelService";
        public static final int DEFAULT_IMPL_CODE;

        static {
            DEFAULT_IMPL_CODE = 0;
        }

        public Stub() {
            // Registers this object under DESCRIPTOR, so a same-process queryLocalInterface lookup
            // returns it directly instead of a proxy.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            // Dispatch is a chain of code checks; each branch that follows a closing check handles
            // exactly one method, from code 5 outward to code 1 at the end.
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        if (i != 4) {
                            if (i != 5) {
                                // IBinder.INTERFACE_TRANSACTION asks for the descriptor.
                                if (i != INTERFACE_TRANSACTION) {
                                    return super.onTransact(i, parcel, parcel2, i2);
                                }
                                parcel2.writeString(DESCRIPTOR);
                                return true;
                            }
                            // Throws SecurityException when the caller's token is not DESCRIPTOR;
                            // the reads that follow must match the order the Proxy wrote.
                            parcel.enforceInterface(DESCRIPTOR);
                            stopTunnel(parcel.readString());
                            // Marks the reply as successful ahead of any result value, matching
                            // the Proxy's readException call.
                            parcel2.writeNoException();
                            return true;
                        }
                        parcel.enforceInterface(DESCRIPTOR);
                        boolean isAppExcluded = isAppExcluded(parcel.readString(), parcel.readInt());
                        parcel2.writeNoException();
                        // Booleans travel as an int, 1 for true and 0 for false.
                        parcel2.writeInt(isAppExcluded ? 1 : 0);
                        return true;
                    }
                    parcel.enforceInterface(DESCRIPTOR);
                    boolean isTunnelActive = isTunnelActive(parcel.readString());
                    parcel2.writeNoException();
                    parcel2.writeInt(isTunnelActive ? 1 : 0);
                    return true;
                }
                parcel.enforceInterface(DESCRIPTOR);
                int tunnelState = getTunnelState(parcel.readString());
                parcel2.writeNoException();
                parcel2.writeInt(tunnelState);
                return true;
            }
            parcel.enforceInterface(DESCRIPTOR);
            // A leading int flags whether a ServerEntry follows; 0 delivers null to startTunnel.
            int startTunnel = startTunnel(parcel.readInt() != 0 ? app.vpn.ServerEntry.CREATOR.createFromParcel(parcel) : null);
            parcel2.writeNoException();
            parcel2.writeInt(startTunnel);
            return true;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Client side: wraps a remote IBinder and encodes each call for Stub.onTransact.
         */
        public static class Proxy implements IVpnTunnelService {
            public IBinder remote;

            public Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public boolean isAppExcluded(String str, int i) throws RemoteException {
                // Request and reply parcels come from the pool and are recycled in finally, even
                // when transact or readException throws.
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                boolean z = false;
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    obtain.writeString(str);
                    obtain.writeInt(i);
                    if (!this.remote.transact(4, obtain, obtain2, 0)) {
                        int i2 = Stub.DEFAULT_IMPL_CODE;
                    }
                    // Rethrows any exception the remote side wrote into the reply, before the
                    // result is read.
                    obtain2.readException();
                    if (obtain2.readInt() != 0) {
                        z = true;
                    }
                    return z;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void stopTunnel(String str) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    obtain.writeString(str);
                    if (!this.remote.transact(5, obtain, obtain2, 0)) {
                        int i = Stub.DEFAULT_IMPL_CODE;
                    }
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public boolean isTunnelActive(String str) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                boolean z = false;
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    obtain.writeString(str);
                    if (!this.remote.transact(3, obtain, obtain2, 0)) {
                        int i = Stub.DEFAULT_IMPL_CODE;
                    }
                    obtain2.readException();
                    if (obtain2.readInt() != 0) {
                        z = true;
                    }
                    return z;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public int startTunnel(app.vpn.ServerEntry serverEntry) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Presence marker that Stub checks before it builds the ServerEntry from the
                    // parcel.
                    obtain.writeInt(1);
                    serverEntry.writeToParcel(obtain, 0);
                    if (!this.remote.transact(1, obtain, obtain2, 0)) {
                        int i = Stub.DEFAULT_IMPL_CODE;
                    }
                    obtain2.readException();
                    return obtain2.readInt();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public int getTunnelState(String str) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    obtain.writeString(str);
                    if (!this.remote.transact(2, obtain, obtain2, 0)) {
                        int i = Stub.DEFAULT_IMPL_CODE;
                    }
                    obtain2.readException();
                    return obtain2.readInt();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }
}
