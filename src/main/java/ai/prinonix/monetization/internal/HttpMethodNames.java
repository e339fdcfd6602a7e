package ai.prinonix.monetization.internal;

/**
 * Maps HTTP method codes to their method name strings.
 */
public abstract class HttpMethodNames {
    /** Like [methodName], but throws a NullPointerException for unknown codes. */
    public static String requireMethodName(int method) {
        switch (method) {
            case 1:
                return "GET";
            case 2:
                return "POST";
        }
        throw null;
    }

    public static String methodName(int method) {
        switch (method) {
            case 1:
                return "GET";
            case 2:
                return "POST";
        }
        return "null";
    }
}
