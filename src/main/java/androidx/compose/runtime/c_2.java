package androidx.compose.runtime;

import checks.ParameterChecks;

public final class c_2 {
    /**
     * Checks the three arguments in order. Each one is paired with the name string that follows
     * it.
     */
    public static void a(Applier<?> applier, String applierName, SlotWriter slotWriter, String slotWriterName, RememberManager rememberManager, String rememberManagerName) {
        ParameterChecks.checkNotNull(applier, applierName);
        ParameterChecks.checkNotNull(slotWriter, slotWriterName);
        ParameterChecks.checkNotNull(rememberManager, rememberManagerName);
    }
}
