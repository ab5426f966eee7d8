package rpc.stub;

/**
 * Marks a type whose calls carry a stream of messages.
 */
public interface Streamable {
}
