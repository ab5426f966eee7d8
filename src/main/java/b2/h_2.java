package b2;

/**
 * Error helpers.
 */
public final class h_2 {
    /**
     * Throws the errors that no caller may swallow (the virtual machine's own, and linkage
     * errors); any other throwable returns.
     */
    public static void b(Throwable t) {
        if (t instanceof VirtualMachineError) {
            throw (VirtualMachineError) t;
        }
        if (t instanceof LinkageError) {
            throw (LinkageError) t;
        }
    }
}
