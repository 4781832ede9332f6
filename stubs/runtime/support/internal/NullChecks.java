// Stand-in for runtime.support.internal.NullChecks, the outside null check the compiled code calls.
package runtime.support.internal;

public final class NullChecks {
    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }
}
