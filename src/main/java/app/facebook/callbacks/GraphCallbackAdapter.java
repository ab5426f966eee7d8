package app.facebook.callbacks;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.internal.instrument.ExceptionAnalyzer;
import com.facebook.internal.instrument.InstrumentData;
import com.facebook.login.DeviceAuthDialog;

/**
 * One callback type serves two targets. `kind` picks the static handler, and `target` must be of
 * the type that kind's constructor took, because the cast below depends on it.
 */
public final class GraphCallbackAdapter implements GraphRequest.Callback {
    public final int kind;
    public final Object target;

    @Override
    public final void onCompleted(GraphResponse graphResponse) {
        switch (kind) {
            case 0:
                ExceptionAnalyzer.a((InstrumentData) target, graphResponse);
                return;
            default:
                // Every kind other than 0 lands here, so any new kind needs its own case before
                // this default.
                DeviceAuthDialog.b((DeviceAuthDialog) target, graphResponse);
                return;
        }
    }

    public GraphCallbackAdapter(InstrumentData instrumentData) {
        kind = 0;
        target = instrumentData;
    }

    public GraphCallbackAdapter(DeviceAuthDialog deviceAuthDialog) {
        kind = 1;
        target = deviceAuthDialog;
    }
}
