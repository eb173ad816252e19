package com.pelsaro.pay.sdk.util;

import u9.f0_2;
import u9.w_2;

import z9.h_2;

/**
 * Added to the shared client in OkHttpClintUtil.createClient; all work happens in intercept.
 */
public final class DiagnosticInterceptor implements w_2 {
	@Override
	public final f0_2 a(h_2 chain) {
		return OkHttpClintUtil.intercept(chain);
	}
}
