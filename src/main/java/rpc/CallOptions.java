/*
 * Stores values by Key. Every change goes through withOption, so DEFAULT and any instance already
 * handed out never change.
 */
package rpc;

import java.util.HashMap;
import java.util.Map;

/**
 * Immutable options of a call; withOption gives a copy with one option set.
 */
public final class CallOptions {
    public static final CallOptions DEFAULT = new CallOptions(new HashMap<>());

    private final Map<Key<?>, Object> options;

    private CallOptions(Map<Key<?>, Object> options) {
        this.options = options;
    }

    public <T> CallOptions withOption(Key<T> key, T value) {
        // Copying leaves the receiver as it was, so callers sharing it are unaffected.
        Map<Key<?>, Object> copy = new HashMap<>(options);
        copy.put(key, value);
        return new CallOptions(copy);
    }

    @SuppressWarnings("unchecked")
    public <T> T getOption(Key<T> key) {
        // containsKey is used rather than a null check, so an option set to null returns null and
        // not the default. STUB_TYPE_OPTION left unset returns its default, null.
        return options.containsKey(key) ? (T) options.get(key) : key.defaultValue;
    }

    /**
     * Names an option; each key is its own identity.
     */
    public static final class Key<T> {
        public final String name;
        public final T defaultValue;

        public Key(String name, T defaultValue) {
            this.name = name;
            this.defaultValue = defaultValue;
        }
    }
}
