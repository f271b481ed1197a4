/*
 * Defines the binder interface for delivering a result code and an optional Bundle, with a stub
 * for the receiving side and a proxy for the sending side. The proxy packs the descriptor, the
 * code and the Bundle into a one-way transaction. The stub's onTransact unpacks them in the same
 * order and calls the implementation's onReceiveResult. asInterface chooses between the two, so
 * callers in the same process skip parcelling.
 */
package resultreceiver;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ResultReceiverAidl extends IInterface {
    public static abstract class ResultReceiverStub extends Binder implements ResultReceiverAidl {
        public ResultReceiverStub() {
            // Registering under the descriptor lets queryLocalInterface return this object to
            // callers in the same process.
            attachInterface(this, "android.support.v4.os.IResultReceiver");
        }

        public static ResultReceiverAidl asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("android.support.v4.os.IResultReceiver");
            // A binder from another process, or one whose local interface is some other type, is
            // wrapped in a proxy.
            if (iin == null || !(iin instanceof ResultReceiverAidl)) {
                return new ResultReceiverProxy(obj);
            }
            return (ResultReceiverAidl) iin;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // FIRST_CALL_TRANSACTION is the only app call. Any other code goes to Binder's default
            // handling.
            if (code != IBinder.FIRST_CALL_TRANSACTION) {
                if (code != IBinder.INTERFACE_TRANSACTION) {
                    return super.onTransact(code, data, reply, flags);
                }
                // Answers the descriptor query so a caller can check which interface this binder
                // implements.
                reply.writeString("android.support.v4.os.IResultReceiver");
                return true;
            }
            // Rejects a parcel whose interface token differs from the descriptor written by
            // writeInterfaceToken.
            data.enforceInterface("android.support.v4.os.IResultReceiver");
            // Java evaluates arguments left to right, so the result code is read before the
            // presence flag, matching the proxy's write order; a flag of 0 gives a null Bundle.
            onReceiveResult(data.readInt(), data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
            return true;
        }

        private static class ResultReceiverProxy implements ResultReceiverAidl {
            private IBinder remote;

            ResultReceiverProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.remote;
            }

            // Writes the call in the layout that onTransact reads back
            @Override
            public void onReceiveResult(int resultCode, Bundle resultData) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("android.support.v4.os.IResultReceiver");
                    data.writeInt(resultCode);
                    if (resultData != null) {
                        data.writeInt(1);
                        resultData.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // With FLAG_ONEWAY, transact returns without waiting for the receiver, which
                    // is why no reply parcel is passed.
                    this.remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // Runs even when transact throws, so the obtained parcel is always recycled.
                    data.recycle();
                }
            }
        }
    }

    void onReceiveResult(int resultCode, Bundle resultData) throws RemoteException;
}
