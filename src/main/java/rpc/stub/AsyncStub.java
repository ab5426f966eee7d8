/*
 * Base for asynchronous stubs, whose newStub helpers create a stub through the caller's factory
 * with call options tagged ASYNC under ClientCalls.STUB_TYPE_OPTION.
 */
package rpc.stub;

import rpc.CallOptions;
import rpc.Channel;

public abstract class AsyncStub<S extends AsyncStub<S>> extends AbstractStub<S> {
  public AsyncStub(Channel channel, CallOptions callOptions) {
    super(channel, callOptions);
  }


  public static <T extends AbstractStub<T>> T newStub(
      AbstractStub.StubFactory<T> factory, Channel channel) {
    // Without explicit options, CallOptions.DEFAULT is the starting point.
    return newStub(factory, channel, CallOptions.DEFAULT);
  }

  public static <T extends AbstractStub<T>> T newStub(AbstractStub.StubFactory<T> factory,
      Channel channel, CallOptions callOptions) {
    return factory.newStub(channel,
        callOptions.withOption(ClientCalls.STUB_TYPE_OPTION,
            ClientCalls.StubType.ASYNC));
  }
}
