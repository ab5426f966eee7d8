/*
 * Empty abstract request-call base, generic in ReqT and Streamable.
 */
package rpc.stub;

public abstract class RequestCall<ReqT> implements Streamable {
}
