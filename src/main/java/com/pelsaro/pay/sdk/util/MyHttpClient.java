/*
 * Sends JSON bodies as asynchronous OkHttp POSTs to endpoints that depend on the environment, and
 * turns parameter maps into encoded request strings. The three URL fields start on the UAT set,
 * and setProduct replaces them together. They are read when each request is built, so only later
 * calls see a change. getOkHttpClient picks the client on each call: the SIT and UAT open URLs get
 * OkHttpClintUtil's shared client, and anything else gets a lazily built one kept in
 * mOkHttpClient. toRequest chains toUrl, Str2Hex.GetEncodeStr, a table-driven 6-bit encoding,
 * filter and URL encoding.
 */
package com.pelsaro.pay.sdk.util;

import com.pelsaro.pay.sdk.define.OpenSDKBaseUrl;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import l5.f0_2;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class MyHttpClient {
    /**
     * Null if MediaType.get rejects the string, since the static block swallows the exception.
     */
    public static final MediaType JSON;
	public static final MediaType JSON2;
	public static String ASLServerUrl;
	public static String serverUserUrl;
	public static String openUrl;
    public static OkHttpClient mOkHttpClient;
	/**
	 * Connect timeout in seconds, used only by the lazily built client.
	 */
	public static final int	DelayTime = 35;
	static {
		MediaType contentType = null;
	    try {
	      contentType = MediaType.get("application/json; charset=utf-8");
	    } catch (IllegalArgumentException e) {
	    }
	    JSON = contentType;

	    contentType = null;
	    try {
	      contentType = MediaType.get("application/x-www-form-urlencoded; charset=utf-8");
	    } catch (IllegalArgumentException e) {
	    }
	    JSON2 = contentType;
		
		ASLServerUrl = "https://uat.gateway.example/asl/bill/aliNoAccPay";
		serverUserUrl = "https://uat.gateway.example/payment/";
		openUrl = OpenSDKBaseUrl.OPEN_URL_UAT;
	}
    public static OkHttpClient getOkHttpClient() {
    	// Decided from the current openUrl on every call, so setProduct also changes which client
    	// later requests use.
    	if(openUrl.equals(OpenSDKBaseUrl.OPEN_URL_SIT) || openUrl.equals(OpenSDKBaseUrl.OPEN_URL_UAT)){
    		return OkHttpClintUtil.getUnsafeOkHttpClient();
    	}else{
	        // Built once, on the first call that reaches this branch, and kept even after
	        // setProduct changes the environment.
	        if (mOkHttpClient == null) {
	       	 OkHttpClient.Builder mBuilder = new OkHttpClient.Builder();
	       	 // timeout of DelayTime seconds
	       	 mBuilder.connectTimeout(DelayTime, TimeUnit.SECONDS);
	       	 mOkHttpClient = mBuilder.build();
	        }
	        return mOkHttpClient;
    	}
    }
    
    public static String getServerUserUrl(){
    	return  serverUserUrl + "billCreate.do";
    }

    /**
     * Returns at once; OkHttp runs the call on its dispatcher thread and reports the response or
     * the IOException to callback.
     */
    public static void post(String json,Callback callback){
		RequestBody uploadfilebody = RequestBody.create(JSON, json);
    	Request.Builder mBuilder = new Request.Builder();
    	mBuilder.url(ASLServerUrl);
		mBuilder.method("POST", uploadfilebody);
		mBuilder.removeHeader("User-Agent");
		mBuilder.addHeader("User-Agent", "checkout-sdk");
		mBuilder.addHeader("Content-Type", "application/json");
		mBuilder.addHeader("accept", "*/*");
		mBuilder.addHeader("connection", "Keep-Alive");
		
		Request request = mBuilder.build();
		OkHttpClient client = MyHttpClient.getOkHttpClient();
        Call call1 = client.newCall(request);
        call1.enqueue(callback);
    }

	/**
	 * Builds the same request as post, but aimed at openUrl instead of ASLServerUrl.
	 */
	public static void postOpen(String json,Callback callback){
		RequestBody uploadfilebody = RequestBody.create(JSON, json);
		Request.Builder mBuilder = new Request.Builder();
		mBuilder.url(openUrl);
		mBuilder.method("POST", uploadfilebody);
		mBuilder.removeHeader("User-Agent");
		mBuilder.addHeader("User-Agent", "checkout-sdk");
		mBuilder.addHeader("Content-Type", "application/json");
		mBuilder.addHeader("accept", "*/*");
		mBuilder.addHeader("connection", "Keep-Alive");

		Request request = mBuilder.build();
		OkHttpClient client = MyHttpClient.getOkHttpClient();
		Call call1 = client.newCall(request);
		call1.enqueue(callback);
	}

	public static void setProduct(int type){
		// The values 0, 1 and 2 select the PRD, SIT and UAT sets; any other value leaves all three
		// fields unchanged.
		if (type == 0) {
			serverUserUrl = "https://gateway.example/payment/";
			ASLServerUrl = "https://gateway.example/asl/bill/aliNoAccPay";
			openUrl = OpenSDKBaseUrl.OPEN_URL_PRD;
		} else if (type == 1) {
			serverUserUrl = "http://203.0.113.10:40001/payment/";
			ASLServerUrl = "http://203.0.113.10:40001/asl/bill/aliNoAccPay";
			openUrl = OpenSDKBaseUrl.OPEN_URL_SIT;
		} else if (type == 2) {
			serverUserUrl = "https://uat.gateway.example/payment/";
			ASLServerUrl = "https://uat.gateway.example/asl/bill/aliNoAccPay";
			openUrl = OpenSDKBaseUrl.OPEN_URL_UAT;
		}
	}

	/**
	 * Skips every '\n' and '\r', so "ab\r\ncd" becomes "abcd", then round-trips the text through
	 * bytes and a UTF-8 decode.
	 */
	public static String filter(String url) throws UnsupportedEncodingException {
		StringBuffer res = new StringBuffer();
		char it;
		for (int i = 0; i < url.length(); i++) {
			it = url.charAt(i);
			if (it == '\n' || it == '\r') {
				continue;
			}
			res.append(url.subSequence(i, i + 1));
		}
		return new String(res.toString().getBytes(),"UTF-8");
	}

	/**
	 * Writes &key=value for each entry in HashMap order, which is not fixed, and replaceFirst then
	 * drops the leading &, so {a=1} gives "&a=1" and then "a=1". Nothing is escaped, and an empty
	 * map yields null.
	 */
	public static String toUrl(HashMap<String, String> params) {
		if (params.isEmpty())
			return null;

		StringBuilder url = new StringBuilder();

		for (Map.Entry<String, String> item : params.entrySet()) {
			url.append('&');
			url.append(item.getKey());
			url.append('=');
			url.append(item.getValue());
		}

		return url.toString().replaceFirst("&", "");
	}

	// Base64 of the hex-encoded query string, then URL-encoded
	public static String toRequest(HashMap<String, String> params) {
		byte[] bytes = toUrl(params).toString().getBytes();
		bytes = Str2Hex.GetEncodeStr(new String(bytes))
				.getBytes();
		StringBuffer buf = new StringBuffer();
		int i;
		char base64EncodeChars[] = f0_2.a;
		i = 0;
		// Packs each three bytes into four 6-bit table indexes, and pads a tail of one or two
		// bytes with "==" or "=". So 4 input bytes give 4 chars, then 2 chars plus "==", 8 in all.
		while (i < bytes.length) {
			int b1 = bytes[i++] & 0xff;
			if (i == bytes.length) {
				buf.append(base64EncodeChars[b1 >>> 2]);
				buf.append(base64EncodeChars[(b1 & 0x3) << 4]);
				buf.append("==");
				break;
			}
			int b2 = bytes[i++] & 0xff;
			if (i == bytes.length) {
				buf.append(base64EncodeChars[b1 >>> 2]);
				buf.append(base64EncodeChars[((b1 & 0x03) << 4)
						| ((b2 & 0xf0) >>> 4)]);
				buf.append(base64EncodeChars[(b2 & 0x0f) << 2]);
				buf.append("=");
				break;
			}
			int b3 = bytes[i++] & 0xff;
			buf.append(base64EncodeChars[b1 >>> 2]);
			buf.append(base64EncodeChars[((b1 & 0x03) << 4)
					| ((b2 & 0xf0) >>> 4)]);
			buf.append(base64EncodeChars[((b2 & 0x0f) << 2)
					| ((b3 & 0xc0) >>> 6)]);
			buf.append(base64EncodeChars[b3 & 0x3f]);
		}

		String result = buf.toString();
		try {
			// If encoding fails, the string from the last completed step is returned.
			result = filter(result);
			result = URLEncoder.encode(result,"UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return result;
	}
}
