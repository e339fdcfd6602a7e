/*
 * Decrements a nonzero count, for example 3 to 2; zero ends in a NullPointerException from throw
 * null.
 */
package ai.prinonix.monetization.internal;

public abstract class IntUtils {
    public static int decrement(int retryCount) {
        if (retryCount != 0) {
            return retryCount - 1;
        }
        throw null;
    }
}
