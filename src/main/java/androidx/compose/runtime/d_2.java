package androidx.compose.runtime;

import errors.ComposeRuntimeError;

public final class d_2 {
    /**
     * message must be non-null, because toString() dereferences it before the call.
     */
    public static ComposeRuntimeError a(String message) {
        // composeRuntimeError throws, so the return below is not reached
        ComposerKt.composeRuntimeError(message.toString());
        return new ComposeRuntimeError();
    }
}
