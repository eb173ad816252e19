/*
 * Tests MyHttpClient's static endpoints and client. post and postOpen reach a MockWebServer with
 * the expected headers, and the shared client's timeouts and TLS settings are checked. toRequest
 * is pinned by examples, setProduct selects URL sets, and getOkHttpClient picks a client by
 * openUrl. Because the URLs and mOkHttpClient are static, their starting values are captured per
 * test instance and restored after each test.
 */
package com.pelsaro.pay.sdk.util;

import static com.pelsaro.pay.sdk.define.OpenSDKBaseUrl.*;
import static com.pelsaro.pay.sdk.util.MyHttpClient.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.*;

import okhttp3.*;
import okhttp3.mockwebserver.*;

import org.junit.*;

public class MyHttpClientTest {
    @Rule
    public MockWebServer server = new MockWebServer();
    /**
     * Captured when the test instance is built, before any test changes them.
     */
    private final String[] urls = {ASLServerUrl, serverUserUrl, openUrl};
    private final OkHttpClient own = mOkHttpClient;

    @After
    public void restore() {
        ASLServerUrl = urls[0];
        serverUserUrl = urls[1];
        openUrl = urls[2];
        mOkHttpClient = own;
    }

    @Test
    public void postAndPostOpenReachTheServerAndTheCallbackReadsTheAnswer() throws Exception {
        // Allowing cleartext lets the client reach the local server over plain HTTP.
        mOkHttpClient = OkHttpClintUtil.getUnsafeOkHttpClient().newBuilder()
                .connectionSpecs(asList(ConnectionSpec.CLEARTEXT)).build();
        ASLServerUrl = server.url("/asl").toString();
        openUrl = server.url("/open").toString();
        String json = "{\"is_success\":\"T\"}";
        server.enqueue(new MockResponse().setBody(json));
        // A 201 with a non-JSON body still reaches onResponse, so the callback receives the raw
        // answer.
        server.enqueue(new MockResponse().setResponseCode(201).setBody("not json"));
        BlockingQueue<String> answers = new LinkedBlockingQueue<>();
        Callback callback = new Callback() {
            public void onFailure(Call call, IOException e) {
                answers.add(e.toString());
            }

            public void onResponse(Call call, Response response) throws IOException {
                answers.add(response.code() + response.body().string());
            }
        };
        post("{\"a\":1}", callback);
        // Waits up to 9 seconds for each callback to add its answer.
        assertEquals("200" + json, answers.poll(9, TimeUnit.SECONDS));
        postOpen("{}", callback);
        assertEquals("201not json", answers.poll(9, TimeUnit.SECONDS));
        // Requests are checked in the order sent, each by method, path, body and four headers.
        for (String sent : new String[] {"/asl{\"a\":1}", "/open{}"}) {
            RecordedRequest r = server.takeRequest();
            assertEquals("POST" + sent + " checkout-sdk */* Keep-Alive application/json; charset=utf-8",
                    String.join(" ", r.getMethod() + r.getPath() + r.getBody().readUtf8(), r.getHeader("User-Agent"),
                            r.getHeader("accept"), r.getHeader("connection"), r.getHeader("Content-Type")));
        }
    }

    @Test
    public void sharedClientSettings() {
        OkHttpClient c = OkHttpClintUtil.getUnsafeOkHttpClient();
        assertEquals(asList(10000, 20000, 30000, false, false), asList(c.connectTimeoutMillis(),
                c.readTimeoutMillis(), c.callTimeoutMillis(), c.followRedirects(), c.followSslRedirects()));
        // Only one connection spec, limited to TLS 1.2.
        assertEquals("[[TLS_1_2]]", c.connectionSpecs().stream().map(ConnectionSpec::tlsVersions).toList() + "");
        assertTrue(c.interceptors().get(0) instanceof DiagnosticInterceptor);
    }

    @Test
    public void toRequestPadsBase64OfTheHexQuery() {
        HashMap<String, String> params = new HashMap<>();
        // Each row pairs a value of a, including the empty string, with the exact expected output.
        for (String[] c : new String[][] {{"1", "NjEzRDMx"}, {"", "NjEzRA%3D%3D"}, {"12", "NjEzRDMxMzI%3D"}}) {
            params.put("a", c[0]);
            assertEquals(c[1], toRequest(params));
        }
    }

    @Test
    public void setProductPicksTheUrlsAndAnUnknownValueKeepsThem() {
        String[] hosts = {"https://gateway.example/", "http://203.0.113.10:40001/", "https://uat.gateway.example/"};
        String[] open = {OPEN_URL_PRD, OPEN_URL_SIT, OPEN_URL_UAT};
        for (int i = 0; i < 3; i++) {
            // Setting 3 afterwards must leave the URLs chosen for i unchanged.
            setProduct(i);
            setProduct(3);
            assertEquals(asList(hosts[i] + "asl/bill/aliNoAccPay", hosts[i] + "payment/billCreate.do", open[i]),
                    asList(ASLServerUrl, getServerUserUrl(), openUrl));
        }
    }

    @Test
    public void openUrlChoosesTheClient() {
        for (String url : new String[] {OPEN_URL_SIT, OPEN_URL_UAT}) {
            openUrl = url;
            // For both non-production open URLs the shared client is returned.
            assertSame(OkHttpClintUtil.getUnsafeOkHttpClient(), getOkHttpClient());
        }
        openUrl = OPEN_URL_PRD;
        // With the production URL and no stored client, a new one with a 35-second connect timeout
        // is made and then reused.
        mOkHttpClient = null;
        OkHttpClient c = getOkHttpClient();
        assertEquals(35000, c.connectTimeoutMillis());
        assertSame(c, getOkHttpClient());
    }
}
