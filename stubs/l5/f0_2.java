// Stand-in for the shrunk Base64 alphabet table that the payment SDK's encoder reads.
package l5;

public final class f0_2 {
    public static final char[] a = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    private f0_2() {
    }
}
