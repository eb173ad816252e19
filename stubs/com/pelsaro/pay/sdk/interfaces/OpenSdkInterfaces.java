// Stand-in for the payment SDK's result callback: one method a wallet, one generic.
package com.pelsaro.pay.sdk.interfaces;

import com.pelsaro.pay.sdk.base.PayResult;

public interface OpenSdkInterfaces {
    void AliPayInterfaces(PayResult result);

    void MPayInterfaces(PayResult result);

    void OpenSDKInterfaces(PayResult result);

    void WeChatPayInterfaces(PayResult result);
}
