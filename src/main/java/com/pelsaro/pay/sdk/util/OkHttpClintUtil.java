package com.pelsaro.pay.sdk.util;

import g.m0_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import app.handlers.w_2;

import l5.pc;

import p6.o_2;
import p6.r_2;
import p6.s_2;

import r6.n_2;

import u9.d_2;
import u9.f0_2;
import u9.k0_2;
import u9.k_2;
import u9.p_2;
import u9.v_2;
import u9.y_2;
import u9.z_2;

import v9.e_2;

import z9.h_2;

public final class OkHttpClintUtil {
	/**
	 * Built once at class load and returned to every getUnsafeOkHttpClient caller.
	 */
	private static final z_2 CLIENT = createClient();

	private OkHttpClintUtil() {
	}

	private static z_2 createClient() {
		y_2 builder = new y_2();
		// timeouts in seconds
		builder.t = e_2.b(10L);
		builder.u = e_2.b(20L);
		builder.s = e_2.b(30L);
		builder.i = false;
		builder.j = false;

		// Only the exception's class name is passed on, e.g. "HTTP_FAILED_SocketTimeoutException".
		// diagnostic discards it.
		builder.e = new w_2(21, new p_2() {
			@Override
			public void callFailed(d_2 call, IOException ioe) {
				log("HTTP_FAILED_" + ioe.getClass().getSimpleName());
			}
		});
		builder.c.add(new DiagnosticInterceptor());
		setSupportModernTls(builder);
		return new z_2(builder);
	}

	private static void setSupportModernTls(y_2 builder) {
		// Copies every field of k_2.e, then narrows the TLS versions. The result is the only spec
		// the client gets.
		k_2 modernTls = k_2.e;
		m0_2 specBuilder = new m0_2();
		specBuilder.a = modernTls.a;
		specBuilder.c = modernTls.c;
		specBuilder.d = modernTls.d;
		specBuilder.b = modernTls.b;
		// single connection spec using TLS_1_2
		specBuilder.d(k0_2.TLS_1_2);
		List specs = new ArrayList<>(1);
		specs.add(Objects.requireNonNull(specBuilder.a()));
		builder.o = e_2.j(Collections.unmodifiableList(specs));
	}

	/**
	 * Entry point for DiagnosticInterceptor.
	 */
	public static f0_2 intercept(h_2 chain) {
		return diagnoseResponse(chain);
	}

	public static void log(String result) {
		diagnostic(result);
	}

	// no-op
	private static void diagnostic(String value) {
	}

	public static z_2 getUnsafeOkHttpClient() {
		return CLIENT;
	}

	private static f0_2 diagnoseResponse(v_2 chain) {
		h_2 realChain = (h_2) chain;
		// The request proceeds before any inspection. The same response is returned even when the
		// body checks fail.
		f0_2 response = realChain.b(realChain.e);
		diagnostic("HTTP_STATUS_" + response.d);
		try {
			n_2 jsonMap = pc.b(response.d().h()).g().a;

			if (jsonMap.containsKey("is_success")) {
				diagnostic("GATEWAY_" + ((o_2) jsonMap.get("is_success")).h());
			}
			if (jsonMap.containsKey("error")) {
				diagnostic("GATEWAY_ERROR_" + ((o_2) jsonMap.get("error")).h());
			}
			if (jsonMap.containsKey("error_code")) {
				diagnostic("GATEWAY_ERROR_" + ((o_2) jsonMap.get("error_code")).h());
			}

			o_2 data = (o_2) jsonMap.get("data");
			if (data != null && data instanceof s_2) {
				data = pc.b(data.h());
			}
			if (data != null && data instanceof r_2 && data.g().a.containsKey("result_code")) {
				diagnostic("BUSINESS_" + ((o_2) data.g().a.get("result_code")).h());
			}

		} catch (Exception ignored) {
			diagnostic("RESPONSE_DIAGNOSTIC_UNAVAILABLE");
		}
		return response;
	}
}
