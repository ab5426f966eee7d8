package c;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

/**
 * Basic interface for sending and receiving a result code along with
 * opaque data from one process to another.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class b_2 implements Parcelable {
    public a_2 a;

    public b_2(Parcel in) {
        IBinder binder = in.readStrongBinder();
        int stubValue = a_2.a_3.a;
        a_2 receiver;
        if (binder == null) {
            receiver = null;
        } else {
            // Use the local receiver when it lives in this process, otherwise proxy the binder
            IInterface localInterface = binder.queryLocalInterface("android.support.v4.os.IResultReceiver");
            receiver = localInterface != null && localInterface instanceof a_2 ? (a_2) localInterface : new a_2.a_3.a_4(binder);
        }
        a = receiver;
    }

    /**
     * Override to receive results delivered to this object.
     *
     * @param resultCode code indicating the result of the operation.
     * @param resultData additional data provided by the operation.
     */
    public void a(int resultCode, Bundle resultData) {
    }

    /**
     * Send a result to the receiver.
     *
     * @param resultCode Arbitrary result code to deliver to the receiver.
     * @param resultData Any additional data provided by the sender.
     */
    public void b(int resultCode, Bundle resultData) {
        a_2 receiver = a;
        if (receiver != null) {
            try {
                receiver.d(resultCode, resultData);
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
        synchronized (this) {
            if (a == null) {
                a = new b_3();
            }
            out.writeStrongBinder(a.asBinder());
        }
    }

    public static final Creator<b_2> CREATOR = new Creator<b_2>() {
        @Override
        public b_2 createFromParcel(Parcel in) {
            return new b_2(in);
        }

        @Override
        public b_2[] newArray(int size) {
            return new b_2[size];
        }
    };

    public class b_3 extends a_2.a_3 {
        @Override
        public void d(int resultCode, Bundle resultData) {
            b_2.this.a(resultCode, resultData);
        }
    }
}
