/*
 * Delegates each OkHttp interception to OkHttpClintUtil.intercept and returns whatever response it
 * produces.
 */
package com.pelsaro.pay.sdk.util;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class DiagnosticInterceptor implements Interceptor {
	@Override
	public final Response intercept(Interceptor.Chain chain) throws java.io.IOException {
		return OkHttpClintUtil.intercept(chain);
	}
}
