package rpc;

/**
 * The connection that a stub sends its calls over.
 */
public abstract class Channel {
}
