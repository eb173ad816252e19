// Stand-in for the payment SDK's result: the wallet's status code.
package com.pelsaro.pay.sdk.base;

public final class PayResult {
    private final String resultStatus;

    public PayResult(String resultStatus) {
        this.resultStatus = resultStatus;
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
