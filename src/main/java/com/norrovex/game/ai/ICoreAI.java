/*
 * Defines a Binder contract with one call that carries an int type and a String message between
 * processes. The nested Stub is the service side: onTransact checks the interface token, reads the
 * int and then the string, and calls sendAIMessage. Proxy is the client side: it writes the same
 * values in the same order and waits for the reply. asInterface picks between the two. If the
 * process already holds a local Stub it returns that, otherwise it wraps the binder in a Proxy. A
 * process-wide default implementation, if one is set, handles calls the remote side does not
 * recognise.
 */
package com.norrovex.game.ai;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ICoreAI extends IInterface {
    //region 公共操作

    void sendAIMessage(int type, String message) throws RemoteException;

    // endregion

    abstract class Stub extends Binder implements ICoreAI {
        /**
         * Both sides must use the same token: Proxy writes it with writeInterfaceToken and
         * onTransact rejects the call in enforceInterface if it differs.
         */
        private static final String DESCRIPTOR = "com.norrovex.game.ai.ICoreAI";

        /**
         * Equals IBinder.FIRST_CALL_TRANSACTION; Proxy and onTransact must agree on this code or
         * the call falls through to the default branch.
         */
        static final int TRANSACTION_sendAIMessage = 1;

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Registering this object lets queryLocalInterface in asInterface find it, so callers
            // in the same process skip parceling.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.norrovex.game.ai.ICoreAI interface,
         * generating a proxy if needed.
         */
        public static ICoreAI asInterface(IBinder obj) {
            // A null binder yields null, so callers must check the result before use.
            if ((obj == null)) {
                return null;
            }
            // The instanceof check keeps an object registered under this descriptor with an
            // unrelated type from being returned as ICoreAI.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof ICoreAI))) {
                return ((ICoreAI) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // Answers the framework's descriptor query so clients can check which
                    // interface this binder serves.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_sendAIMessage: {
                    // Reads must mirror Proxy.sendAIMessage exactly: int first, then string;
                    // swapping them would corrupt both arguments.
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    String _arg1;
                    _arg1 = data.readString();
                    this.sendAIMessage(_arg0, _arg1);
                    // Marks success so the Proxy's readException returns normally.
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Unknown codes go to Binder, which returns false for them; Proxy then falls
                    // back to the default implementation.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements ICoreAI {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void sendAIMessage(int type, String message) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeString(message);
                    // Flags 0 makes this a blocking call: it waits for the reply parcel. A false
                    // result means the remote did not handle the code.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_sendAIMessage, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().sendAIMessage(type, message);
                        return;
                    }
                    // Rethrows on this side any exception the remote wrote into the reply.
                    _reply.readException();
                } finally {
                    // Recycling in finally returns both parcels to the pool even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Static, so one fallback is shared by every Proxy in the process.
             */
            public static ICoreAI sDefaultImpl;
        }

        /**
         * A second call throws even if it passes the same object. A null argument returns false
         * and leaves the fallback unset.
         */
        public static boolean setDefaultImpl(ICoreAI impl) {
            // Only one user of this interface can use this function
            // at a time. This is a heuristic to detect if two different
            // users in the same process use this function.
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static ICoreAI getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

    /**
     * A no-op implementation whose asBinder returns null, so it cannot be sent across processes.
     */
    class Default implements ICoreAI {
        @Override
        public void sendAIMessage(int type, String message) throws RemoteException {
            //do nothing here
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
