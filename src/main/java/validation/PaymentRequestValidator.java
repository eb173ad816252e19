/*
 * Checks a payment call's arguments before use: two ID tokens, a payload whose key depends on the
 * method, and an expiry later than now. The first failing check throws IllegalArgumentException
 * naming what failed; a normal return means every check passed.
 */
package validation;

import java.util.Map;

/**
 * Rejects a malformed payment request by throwing IllegalArgumentException.
 */
public final class PaymentRequestValidator {
    /**
     * 1 to 48 letters, digits, underscores or hyphens. For example, "op_12-a" passes and "op 1"
     * fails on the space.
     */
    private static final String TOKEN = "[A-Za-z0-9_-]{1,48}";

    private PaymentRequestValidator() {
    }

    public static void validate(String method, Map<String, Object> args, long now) {
        if (args == null) throw new IllegalArgumentException("Missing arguments");
        for (String key : new String[]{"operationId", "attemptId"}) {
            Object token = args.get(key);
            if (!(token instanceof String) || !((String) token).matches(TOKEN)) {
                throw new IllegalArgumentException("Invalid " + key);
            }
        }
        // Alipay HK opens its wallet by link instead of handing a payload to the SDK.
        String payloadKey = "payAlipayHk".equals(method) ? "walletLaunchUrl" : "clientPayload";
        Object payload = args.get(payloadKey);
        if (!(payload instanceof String) || ((String) payload).trim().isEmpty()) {
            throw new IllegalArgumentException("Missing " + payloadKey);
        }
        Object expiresAt = args.get("expiresAt");
        // longValue truncates a fractional number. An expiry equal to now already counts as
        // expired.
        if (!(expiresAt instanceof Number) || ((Number) expiresAt).longValue() <= now) {
            throw new IllegalArgumentException("Request expired");
        }
    }
}
