/*
 * Serves as the base for client stubs, holding a final channel and call options. StubFactory lets
 * a caller create a stub of type S for a channel and options without knowing its constructor.
 */
package rpc.stub;

import rpc.CallOptions;
import rpc.Channel;

/**
 * A client stub: the channel it calls over and the options of its calls.
 */
public abstract class AbstractStub<S extends AbstractStub<S>> {
    public final Channel channel;
    public final CallOptions callOptions;

    protected AbstractStub(Channel channel, CallOptions callOptions) {
        this.channel = channel;
        this.callOptions = callOptions;
    }

    /**
     * Makes a stub of one kind for a channel and options.
     */
    public interface StubFactory<T extends AbstractStub<T>> {
        T newStub(Channel channel, CallOptions callOptions);
    }
}
