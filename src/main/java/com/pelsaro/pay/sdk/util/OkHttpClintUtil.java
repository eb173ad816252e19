/*
 * Builds one shared OkHttpClient at class load and holds the interceptor logic that
 * DiagnosticInterceptor delegates to. The client has fixed connect, read and whole-call timeouts,
 * follows no redirects, and allows only TLS 1.2 through a single connection spec. It passes the
 * exception class name of each failed call to log. diagnoseResponse lets every response through
 * unchanged after peeking at its body as JSON and sending status, gateway and business codes to
 * diagnostic.
 */
package com.pelsaro.pay.sdk.util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import okhttp3.Call;
import okhttp3.ConnectionSpec;
import okhttp3.EventListener;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.TlsVersion;

public final class OkHttpClintUtil {
	/**
	 * Created during class initialization; getUnsafeOkHttpClient hands this same instance to every
	 * caller.
	 */
	private static final OkHttpClient CLIENT = createClient();

	private OkHttpClintUtil() {
	}

	private static OkHttpClient createClient() {
		OkHttpClient.Builder builder = new OkHttpClient.Builder();
		// timeouts in seconds
		builder.connectTimeout(10L, TimeUnit.SECONDS);
		builder.readTimeout(20L, TimeUnit.SECONDS);
		builder.callTimeout(30L, TimeUnit.SECONDS);
		// With both flags off, a 3xx response reaches the caller as it is instead of being
		// followed.
		builder.followRedirects(false);
		builder.followSslRedirects(false);

		builder.eventListener(new EventListener() {
			@Override
			public void callFailed(Call call, IOException ioe) {
				log("HTTP_FAILED_" + ioe.getClass().getSimpleName());
			}
		});
		builder.addInterceptor(new DiagnosticInterceptor());
		setSupportModernTls(builder);
		return builder.build();
	}

	private static void setSupportModernTls(OkHttpClient.Builder builder) {
		// Starts from a copy of MODERN_TLS, then narrows the TLS versions. The result is the only spec
		// the client gets.
		ConnectionSpec.Builder specBuilder = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS);
		// single connection spec using TLS_1_2
		specBuilder.tlsVersions(TlsVersion.TLS_1_2);
		List specs = new ArrayList<>(1);
		specs.add(Objects.requireNonNull(specBuilder.build()));
		builder.connectionSpecs(Collections.unmodifiableList(specs));
	}

	public static Response intercept(Interceptor.Chain chain) throws IOException {
		return diagnoseResponse(chain);
	}

	public static void log(String result) {
		diagnostic(result);
	}

	// no-op
	private static void diagnostic(String value) {
	}

	public static OkHttpClient getUnsafeOkHttpClient() {
		return CLIENT;
	}

	private static Response diagnoseResponse(Interceptor.Chain chain) throws IOException {
		Response response = chain.proceed(chain.request());
		diagnostic("HTTP_STATUS_" + response.code());
		try {
			// peekBody copies the whole body without consuming it, so the caller can still read
			// the response. A body that is not a JSON object throws into the catch below.
			JsonObject jsonMap = JsonParser.parseString(response.peekBody(Long.MAX_VALUE).string()).getAsJsonObject();

			if (jsonMap.has("is_success")) {
				diagnostic("GATEWAY_" + jsonMap.get("is_success").getAsString());
			}
			if (jsonMap.has("error")) {
				diagnostic("GATEWAY_ERROR_" + jsonMap.get("error").getAsString());
			}
			if (jsonMap.has("error_code")) {
				diagnostic("GATEWAY_ERROR_" + jsonMap.get("error_code").getAsString());
			}

			JsonElement data = jsonMap.get("data");
			// data may be a JSON string that holds JSON, e.g. "{\"result_code\":\"X\"}", so a
			// primitive is parsed again before looking for result_code.
			if (data != null && data instanceof JsonPrimitive) {
				data = JsonParser.parseString(data.getAsString());
			}
			if (data != null && data instanceof JsonObject && data.getAsJsonObject().has("result_code")) {
				diagnostic("BUSINESS_" + data.getAsJsonObject().get("result_code").getAsString());
			}

		} catch (Exception ignored) {
			diagnostic("RESPONSE_DIAGNOSTIC_UNAVAILABLE");
		}
		return response;
	}
}
