/*
 * Drives the letoy/macaupass channel of a fully set-up MainActivity and checks the replies, the
 * calls pushed to Dart and the wallet intents. Most calls go through StartApp.call, which settles
 * the looper until the reply is answered; held sends with the SDK answer held back so a test can
 * first cause a resume, a timeout or a detach, and sdkAnswers then releases it. The plugin's
 * attempt lives in static fields shared by all tests, so start clears them and release stops
 * holding answers. A finished or retained attempt blocks new payments until it is reset or
 * retried.
 */
package pay.bridge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.letoy.translate.MainActivity;
import com.pelsaro.pay.sdk.OpenSdk;

import example.StartApp;

import io.flutter.embedding.engine.DartMessenger;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MacaupassPluginTest {
    /**
     * Payload that picks the mpay channel; one with pay_channel alipay is refused as the wrong
     * channel.
     */
    private static final String MPAY = "{\"pay_channel\":\"mpay\"}";
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void start() {
        MacaupassPlugin.currentAttempt = null;
        MacaupassPlugin.attemptStore.operationId = null;
        MacaupassPlugin.attemptStore.attemptId = null;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // MPay and AlipayHK are installed but Alipay and WeChat are not, which
        // installChecksAskThePackageManager relies on.
        StartApp.install(activity, "com.macaupass.rechargeEasy");
        StartApp.install(activity, "hk.alipay.wallet");
    }

    @After
    public void release() {
        OpenSdk.holdAnswers(false);
    }

    /**
     * Ids embed the given id, e.g. request("1", ...) gives op-1 and at-1; expiresAt is one minute
     * ahead so the request has not expired.
     */
    private static Map<String, Object> request(String id, String payload) {
        Map<String, Object> args = new HashMap<>();
        args.put("operationId", "op-" + id);
        args.put("attemptId", "at-" + id);
        args.put("clientPayload", payload);
        args.put("walletLaunchUrl", "alipayhk://pay?id=" + id);
        args.put("expiresAt", System.currentTimeMillis() + 60_000);
        return args;
    }

    private DartMessenger.Reply call(String method, Object args) {
        return StartApp.call(activity, "letoy/macaupass", method, args);
    }

    /**
     * Unlike call, it does not settle the looper, so the reply stays pending while the SDK answer
     * is held.
     */
    private DartMessenger.Reply held(String method, Object args) {
        OpenSdk.holdAnswers(true);
        return activity.engine.messenger.send("letoy/macaupass", method, args);
    }

    /**
     * For a map reply gives "code retained", e.g. "6001 false"; for an error reply the error code
     * alone.
     */
    private static Object code(DartMessenger.Reply reply) {
        return reply.value instanceof Map ? ((Map<?, ?>) reply.value).get("code") + " " + ((Map<?, ?>) reply.value).get("retained") : reply.code;
    }

    /** Lets the held SDK answer arrive and the app handle it. */
    private void sdkAnswers() throws InterruptedException {
        // Waits up to 300 rounds of 10 ms for a new call to Dart, idling the main looper each
        // round; if none comes it returns after about 3 s without failing.
        int sent = activity.engine.messenger.toDart.size();
        OpenSdk.holdAnswers(false);
        for (int i = 0; i < 300 && activity.engine.messenger.toDart.size() == sent; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private Object lastToDart() {
        // Arguments of the newest call sent to Dart; throws when nothing was sent.
        return activity.engine.messenger.toDart.get(activity.engine.messenger.toDart.size() - 1).getValue().arguments;
    }

    @Test
    public void payMpayLaunchesTheWalletAndFinishesWithTheSdkAnswer() {
        DartMessenger.Reply reply = call("payMpay", request("1", MPAY));
        assertEquals("6001 false", code(reply));
        assertEquals("callback", ((Map<?, ?>) reply.value).get("state"));
        assertEquals(reply.value, lastToDart());
        Intent wallet = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.macaupass.rechargeEasy", wallet.getPackage());
        assertEquals("mpay://mpayclient?startPay", wallet.getDataString());
        // The finished attempt holds the store until it is reset.
        assertEquals("Previous payment requires confirmation", call("payAlipay", request("2", "{}")).message);
        // Retrying a finished attempt gives false; reset needs the matching attemptId and clears
        // it once, so a second reset gives false.
        assertEquals(false, call("retryCompletedUatAttempt", Map.of("attemptId", "at-1")).value);
        assertEquals(false, call("resetCompletedUatAttempt", Map.of("attemptId", "at-9")).value);
        assertEquals(true, call("resetCompletedUatAttempt", Map.of("attemptId", "at-1")).value);
        assertEquals(false, call("resetCompletedUatAttempt", Map.of("attemptId", "at-1")).value);
    }

    @Test
    public void payAlipayHkOpensTheWalletOrReportsThatItCannot() {
        assertEquals("HK_WALLET_OPENED false", code(call("payAlipayHk", request("1", null))));
        Intent wallet = shadowOf(activity).getNextStartedActivity();
        assertEquals("hk.alipay.wallet", wallet.getPackage());
        assertEquals("alipayhk://pay?id=1", wallet.getDataString());
        // Frees the store held by the first attempt so the second can be tried.
        call("resetCompletedUatAttempt", Map.of("attemptId", "at-1"));
        // With activity checks on, Robolectric throws ActivityNotFoundException when no activity
        // resolves an intent, and nothing resolves the wallet URL here.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertEquals("HK_WALLET_OPEN_FAILED false", code(call("payAlipayHk", request("2", null))));
    }

    @Test
    public void uatBuildsAndWeChatAreNotActivated() {
        assertEquals("MACAUPASS_NOT_ACTIVATED", call("payWechat", request("1", "{}")).code);
        // Sets the letoy.macaupass.uat meta-data flag at run time; from then on capabilities
        // report disabled and payments are refused.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData.putBoolean("letoy.macaupass.uat", true);
        Map<?, ?> capabilities = (Map<?, ?>) call("capabilities", null).value;
        assertEquals(false, capabilities.get("enabled"));
        assertEquals("PAYMENT_BUILD_REQUIRED", capabilities.get("reason"));
        assertEquals(0, ((java.util.List<?>) capabilities.get("channels")).size());
        assertEquals("MACAUPASS_NOT_ACTIVATED", call("payMpay", request("1", MPAY)).code);
    }

    @Test
    public void installChecksAskThePackageManager() {
        assertEquals(true, call("isMpayInstalled", null).value);
        assertEquals(true, call("isAlipayHkInstalled", null).value);
        assertEquals(false, call("isAlipayInstalled", null).value);
        assertEquals(false, call("isWechatInstalled", null).value);
        // A method the plugin does not know gets notImplemented.
        assertEquals("notImplemented", call("payPal", null).code);
    }

    @Test
    public void invalidRequestsAndMissingWalletsAreRejectedBeforeTheStoreIsClaimed() {
        Map<String, Object> badToken = request("1", MPAY);
        // A 49-character attemptId, an expiry long past and a blank payload are each refused.
        badToken.put("attemptId", "a".repeat(49));
        Map<String, Object> expired = request("1", MPAY);
        expired.put("expiresAt", 1L);
        for (Map<String, Object> args : java.util.List.of(badToken, expired, request("1", " "))) {
            assertEquals("MACAUPASS_INVALID_REQUEST", call("payMpay", args).code);
        }
        // The AlipayHK install check fails even with a blank payload, and the MPay check with a
        // valid one.
        shadowOf(activity.getPackageManager()).deletePackage("hk.alipay.wallet");
        assertEquals("ALIPAY_HK_NOT_INSTALLED", call("payAlipayHk", request("1", " ")).code);
        shadowOf(activity.getPackageManager()).deletePackage("com.macaupass.rechargeEasy");
        assertEquals("MPAY_NOT_INSTALLED", call("payMpay", request("1", MPAY)).code);
        // None of these refusals claimed the store.
        assertEquals(null, MacaupassPlugin.attemptStore.attemptId);
    }

    @Test
    public void resumeAnswersRetainedBeforeTheSdkAndRetryReleasesTheAttempt() throws Exception {
        DartMessenger.Reply reply = held("payMpay", request("1", MPAY));
        // While an attempt is still waiting, a second payment is refused with another message than
        // after it finished.
        assertEquals("Payment is unavailable", call("payAlipay", request("2", "{}")).message);
        controller.pause().resume();
        // Advances the looper clock 600 ms so work the app posted with a delay after resuming can
        // run and answer the held call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("APP_RESUMED true", code(reply));
        assertEquals(true, call("retryCompletedUatAttempt", Map.of("attemptId", "at-1")).value);
        // Retrying the retained attempt sends RETRY_AFTER_RETURN to Dart; the late SDK answer
        // afterwards does not become the newest call, and the reply is still answered once.
        assertEquals("RETRY_AFTER_RETURN", ((Map<?, ?>) lastToDart()).get("code"));
        sdkAnswers();
        assertEquals("RETRY_AFTER_RETURN", ((Map<?, ?>) lastToDart()).get("code"));
        assertEquals(1, reply.answers);
    }

    @Test
    public void timeoutWrongChannelAndDetachAnswerRetained() throws Exception {
        DartMessenger.Reply reply = held("payMpay", request("1", MPAY));
        // Ninety seconds of looper time pass the SDK wait, so the reply is answered with
        // SDK_TIMEOUT and the attempt retained.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90));
        assertEquals("SDK_TIMEOUT true", code(reply));
        sdkAnswers();
        // Here the late SDK answer does reach Dart as its own call.
        assertEquals("6001", ((Map<?, ?>) lastToDart()).get("code"));
        assertEquals(1, reply.answers);
        call("resetCompletedUatAttempt", Map.of("attemptId", "at-1"));

        assertEquals("WRONG_SDK_CHANNEL true", code(call("payMpay", request("2", "{\"pay_channel\":\"alipay\"}"))));
        // The wrong-channel attempt is retained; clearing the static fields frees the store for
        // the third payment.
        MacaupassPlugin.currentAttempt = null;
        MacaupassPlugin.attemptStore.operationId = null;
        MacaupassPlugin.attemptStore.attemptId = null;

        reply = held("payMpay", request("3", MPAY));
        // Destroying the activity detaches the engine, which answers the held call.
        controller.pause().stop().destroy();
        assertEquals("ENGINE_DETACHED true", code(reply));
    }
}
