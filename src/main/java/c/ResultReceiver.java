/*
 * Carries a result callback across processes as a binder. Writing the object to a Parcel creates a
 * LocalReceiver binder on first use. A copy read from the Parcel in another process gets a proxy,
 * so its send calls travel back and run onReceiveResult on the original object. A copy read in the
 * same process uses the local receiver directly.
 */
package c;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.support.v4.os.IResultReceiver;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

/**
 * Basic interface for sending and receiving a result code along with
 * opaque data from one process to another.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class ResultReceiver implements Parcelable {
    public IResultReceiver receiver;

    public ResultReceiver(Parcel in) {
        IBinder binder = in.readStrongBinder();
        // A null binder leaves receiver null, and send then does nothing.
        if (binder == null) {
            receiver = null;
        } else {
            // Use the local receiver when it lives in this process, otherwise proxy the binder
            IInterface localInterface = binder.queryLocalInterface("android.support.v4.os.IResultReceiver");
            receiver = localInterface != null && localInterface instanceof IResultReceiver ? (IResultReceiver) localInterface : IResultReceiver.Stub.asInterface(binder);
        }
    }

    /**
     * Override to receive results delivered to this object.
     *
     * @param resultCode code indicating the result of the operation.
     * @param resultData additional data provided by the operation.
     */
    public void onReceiveResult(int resultCode, Bundle resultData) {
    }

    /**
     * Send a result to the receiver.
     *
     * @param resultCode Arbitrary result code to deliver to the receiver.
     * @param resultData Any additional data provided by the sender.
     */
    public void send(int resultCode, Bundle resultData) {
        // Read once into a local, so a concurrent writeToParcel that sets the field does not
        // change it during the call.
        IResultReceiver receiver = this.receiver;
        if (receiver != null) {
            // A RemoteException, as when the receiving process has died, is dropped, so send
            // returns normally.
            try {
                receiver.send(resultCode, resultData);
            } catch (RemoteException e) {
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel out, int flags) {
        // Synchronized, so concurrent writes create only one LocalReceiver and every parcel
        // carries the same binder.
        synchronized (this) {
            if (receiver == null) {
                receiver = new LocalReceiver();
            }
            out.writeStrongBinder(receiver.asBinder());
        }
    }

    public static final Creator<ResultReceiver> CREATOR = new Creator<ResultReceiver>() {
        @Override
        public ResultReceiver createFromParcel(Parcel in) {
            return new ResultReceiver(in);
        }

        @Override
        public ResultReceiver[] newArray(int size) {
            return new ResultReceiver[size];
        }
    };

    /**
     * An inner class, so a send arriving over the binder calls this object's onReceiveResult.
     */
    public class LocalReceiver extends IResultReceiver.Stub {
        @Override
        public void send(int resultCode, Bundle resultData) {
            ResultReceiver.this.onReceiveResult(resultCode, resultData);
        }
    }
}
