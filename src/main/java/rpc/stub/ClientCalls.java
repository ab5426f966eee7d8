/*
 * Defines the stub-type call option and its three values. The option's default is null, so a stub
 * that never set it reads null.
 */
package rpc.stub;

import rpc.CallOptions;

public final class ClientCalls {
    /** The call option that says how a stub's calls answer. */
    public static final CallOptions.Key<StubType> STUB_TYPE_OPTION = new CallOptions.Key<>("stub-type", null);

    public enum StubType {
        BLOCKING,
        ASYNC,
        FUTURE
    }
}
