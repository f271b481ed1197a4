/*
 * Lets a result callback cross process boundaries by parcelling itself as a binder. writeToParcel
 * lazily creates a local stub that forwards incoming onReceiveResult calls to this object. The
 * parcel constructor turns the received binder back into an interface, which is a proxy when the
 * binder lives in another process. The receiving side therefore holds a handle that reaches the
 * original object's onReceiveResult.
 */
package resultreceiver;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint({"BanParcelableUsage"})
public class ResultReceiver implements Parcelable {
    public static final Parcelable.Creator<ResultReceiver> CREATOR = new Parcelable.Creator<ResultReceiver>() {

        @Override // android.os.Parcelable.Creator
        public ResultReceiver createFromParcel(Parcel in) {
            return new ResultReceiver(in);
        }

        @Override // android.os.Parcelable.Creator
        public ResultReceiver[] newArray(int size) {
            return new ResultReceiver[size];
        }
    };
    final Handler handler = null;
    ResultReceiverAidl receiver;

    // Does nothing unless a subclass overrides it; LocalReceiverStub and ReceiveResultTask both
    // end their calls here.
    protected void onReceiveResult(int resultCode, Bundle resultData) {
    }

    ResultReceiver(Parcel in) {
        // Per asInterface, this is the stub itself within one process and a proxy otherwise.
        this.receiver = ResultReceiverAidl.ResultReceiverStub.asInterface(in.readStrongBinder());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The lock stops concurrent writes from creating two stubs, so every parcel carries the
        // same binder.
        synchronized (this) {
            if (this.receiver == null) {
                this.receiver = new LocalReceiverStub();
            }
            out.writeStrongBinder(this.receiver.asBinder());
        }
    }

    class LocalReceiverStub extends ResultReceiverAidl.ResultReceiverStub {
        LocalReceiverStub() {
        }

        @Override // resultreceiver.ResultReceiverAidl
        public void onReceiveResult(int resultCode, Bundle resultData) {
            Handler handler = ResultReceiver.this.handler;
            if (handler != null) {
                handler.post(new ReceiveResultTask(resultCode, resultData));
            } else {
                ResultReceiver.this.onReceiveResult(resultCode, resultData);
            }
        }
    }

    // Holds the arguments of an onReceiveResult call that is deferred by posting it to a handler.
    class ReceiveResultTask implements Runnable {
        final int resultCode;
        final Bundle resultData;

        ReceiveResultTask(int resultCode, Bundle resultData) {
            this.resultCode = resultCode;
            this.resultData = resultData;
        }

        @Override
        public void run() {
            ResultReceiver.this.onReceiveResult(this.resultCode, this.resultData);
        }
    }
}
