// Stand-in for a shrunk helper that throws a RuntimeException with the message and cause.
package v5;

public final class y_2 {
    private y_2() {
    }

    public static void h(String message, Throwable cause) {
        throw new RuntimeException(message, cause);
    }
}
