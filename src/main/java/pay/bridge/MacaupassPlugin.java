/*
 * Bridges a Flutter method channel to a native wallet-payment SDK, letting Dart query
 * capabilities, probe which wallet apps are installed and run one payment attempt at a time. A pay
 * call passes production and busy gates, request validation and an install check. It then records
 * itself in the static currentAttempt and the process-wide attemptStore before either opening the
 * Alipay HK wallet or handing the payload to OpenSdk. Endings from the pay path,
 * PendingTimeoutTask, WrongChannelTask and engine detach all go through finishAttempt, which
 * replies to the original Result once and, unless the attempt is retained, clears it and emits
 * operationFinished. Activity lifecycle callbacks track pause and resume, so a return from the
 * wallet can be reported and retryCompletedUatAttempt can end a finished attempt.
 */
package pay.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.pelsaro.pay.sdk.OpenSdk;
import com.pelsaro.pay.sdk.base.ConstantBase;
import com.pelsaro.pay.sdk.util.Logger;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.lang.reflect.Field;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import store.AttemptStore;
import validation.PaymentRequestValidator;

// 这是一个利用原生SDK的Flutter插件，提供给Flutter使用
public final class MacaupassPlugin implements FlutterPlugin, ActivityAware, MethodChannel.MethodCallHandler, Application.ActivityLifecycleCallbacks {
    /**
     * A trava é do processo inteiro, não desta instância do plugin.
     */
    public static final AttemptStore attemptStore = new AttemptStore(1);
    /**
     * Static so redirectIntent and isWechatAuthKey can read it without a plugin instance; null
     * means no attempt is in flight, and finishAttempt ignores any attempt that is not this exact
     * object.
     */
    public static PaymentAttempt currentAttempt;
    /**
     * SDK callbacks and both delayed pending tasks post here, so finishAttempt and the channel
     * replies run on the main thread, where Flutter platform channels must be used.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public MethodChannel methodChannel;
    public Activity activity;
    public Application application;
    /**
     * True from attach or resume until pause or detach of the bound activity;
     * retryCompletedUatAttempt requires it.
     */
    public boolean active;


    // Registro padrão do engine Flutter.
    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        // The name must match the channel the Dart side opens; every call on it reaches
        // onMethodCall.
        methodChannel = new MethodChannel(binding.getBinaryMessenger(), "letoy/macaupass");
        methodChannel.setMethodCallHandler(this);
    }

    // Solta o canal; a tentativa em curso fica retida como pendente.
    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        methodChannel.setMethodCallHandler(null);
        methodChannel = null;
        PaymentAttempt attempt = currentAttempt;
        // Retained, so currentAttempt and the store keep the attempt; with methodChannel already
        // null, only the original Result can get the pending reply, and only if it has not replied
        // yet.
        if (attempt != null) finishAttempt(attempt, "pending", "ENGINE_DETACHED", true);
    }

    // Registra os callbacks de ciclo de vida da Activity.
    @Override
    public void onAttachedToActivity(ActivityPluginBinding binding) {
        activity = binding.getActivity();
        application = activity.getApplication();
        active = true;
        // Registering on the Application lets onActivityPaused and onActivityResumed see the user
        // leave for a wallet app and come back; onDetachedFromActivity unregisters it.
        application.registerActivityLifecycleCallbacks(this);
    }

    // 只处理当前尝试：result 只回复一次；非保留时清除当前尝试并通知 Flutter。
    public void finishAttempt(PaymentAttempt attempt, String state, String code, boolean retained) {
        // The identity check turns late tasks into no-ops: a 90 s timeout posted for an attempt
        // that has since been cleared or replaced finds a different currentAttempt and returns.
        if (currentAttempt != attempt) return;
        Map<String, Object> event = Map.ofEntries(
                new AbstractMap.SimpleEntry<>("operationId", attempt.operationId),
                new AbstractMap.SimpleEntry<>("attemptId", attempt.attemptId),
                new AbstractMap.SimpleEntry<>("state", state),
                new AbstractMap.SimpleEntry<>("code", code),
                new AbstractMap.SimpleEntry<>("retained", retained));
        if (!retained) {
            if (attempt.operationId != null) {
                // Only the store's operationId is cleared and finishedCode recorded; its attemptId
                // is left alone, so a later pay call stays MACAUPASS_BUSY while that id remains in
                // the store.
                if (attempt.operationId.equals(attemptStore.operationId)) {
                    attemptStore.operationId = null;
                    attemptStore.finishedCode = code;
                }
            }
            currentAttempt = null;
        }
        // Example: the resume task replies pending APP_RESUMED with retained true, and a later
        // SDK_TIMEOUT for the same attempt then sends nothing to the Result.
        if (!attempt.resultSent) {
            attempt.resultSent = true;
            attempt.resultChannel.success(event);
        }
        // Pushed only for non-retained endings, so Dart learns the attempt is over even when its
        // Result was answered earlier.
        if (!retained && methodChannel != null) {
            methodChannel.invokeMethod("operationFinished", event, null);
        }
    }

    // 通过反射把 SDK 日志级别设为 NONE。
    public static void silenceSdkLogger() throws IllegalAccessException, NoSuchFieldException {
        Logger.a_2 logger = Logger.init();
        Field levelField = logger.getClass().getField("c");
        Object silentLevel = null;
        // Picks the constant by name from the field's enum type; if none is named NONE it throws,
        // and onMethodCall turns that, like any reflection failure, into MACAUPASS_INVALID_REQUEST
        // before any attempt is recorded.
        for (Object level : levelField.getType().getEnumConstants()) {
            if (((Enum<?>) level).name().equals("NONE")) { silentLevel = level; break; }
        }
        if (silentLevel == null) throw new IllegalStateException();
        levelField.set(logger, silentLevel);
    }

    /**
     * Dispatches on the method name; a pay call that gets past the checks keeps its Result in a
     * PaymentAttempt, to be answered through finishAttempt, while every other branch answers the
     * Result directly.
     */
    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        switch (call.method) {
            case "capabilities":
                Integer version = 2;
                // Outside a production build the reply still succeeds, but with enabled false,
                // environment DISABLED, an empty channel list and reason PAYMENT_BUILD_REQUIRED.
                Boolean enabled = isProduction();
                String environment = isProduction() ? "PRODUCTION" : "DISABLED";
                List<String> channels = new ArrayList<>();
                if (isProduction()) {
                    channels.add("MPAY");
                    channels.add("ALIPAY_CN_APP");
                    channels.add("ALIPAY_HK");
                }
                // Constant true, telling Dart that a completed attempt needs
                // retryCompletedUatAttempt or resetCompletedUatAttempt before the next pay, as the
                // attemptStore busy check enforces.
                Boolean needsReset = true;
                String capabilityReason = isProduction() ? "PRODUCTION_BUILD" : "PAYMENT_BUILD_REQUIRED";
                result.success(Map.ofEntries(new AbstractMap.SimpleEntry<>("contractVersion", version),
                        new AbstractMap.SimpleEntry<>("sdkVersion", "1.1.0"),
                        new AbstractMap.SimpleEntry<>("enabled", enabled),
                        new AbstractMap.SimpleEntry<>("environment", environment),
                        new AbstractMap.SimpleEntry<>("channels", channels),
                        new AbstractMap.SimpleEntry<>("requiresCompletedAttemptReset", needsReset),
                        new AbstractMap.SimpleEntry<>("reason", capabilityReason)));
                break;
            // The four pay methods share one path; the inner switch maps each to the method tag
            // stored on the attempt and later tested by redirectIntent and isWechatAuthKey.
            case "payMpay": case "payAlipay":case "payAlipayHk":case "payWechat": {
                String method;
                switch (call.method) {
                    case "payMpay":
                        method = "mpay";
                        break;
                    case "payAlipay":
                        method = "alipay";
                        break;
                    case "payWechat":
                        method = "wechat";
                        break;
                    case "payAlipayHk":
                        method = "ALIPAY_HK";
                        break;
                    default:
                        throw new kotlin.NoWhenBranchMatchedException();
                }
                boolean mPayNative = "mpay".equals(method);
                boolean aliPayNative = "alipay".equals(method);
                boolean aliPayHkNative = "ALIPAY_HK".equals(method);
                boolean weChatNative = "wechat".equals(method);

                // payWechat is always refused here, and so is every pay call while isProduction is
                // false, which includes the case of no attached activity.
                if (!isProduction() || weChatNative) {
                    result.error("MACAUPASS_NOT_ACTIVATED", "SDK acceptance is pending", null);
                    break;
                }
                // A still-current attempt blocks a new one, including one retained as pending
                // after a timeout or SDK exception.
                if (currentAttempt != null || activity == null || activity.isFinishing()) {
                    result.error("MACAUPASS_BUSY", "Payment is unavailable", null);
                    break;
                }

                String operationId = call.argument("operationId");
                String attemptId = call.argument("attemptId");
                String clientPayload = call.argument("clientPayload");
                try {
                    // Validation gets the raw argument map and the current time; an exception from
                    // it or from silencing the logger rejects the call before anything is
                    // recorded.
                    PaymentRequestValidator.validate(call.method, (Map<String, Object>) call.arguments, System.currentTimeMillis());
                    silenceSdkLogger();
                } catch (Exception invalid) {
                    result.error("MACAUPASS_INVALID_REQUEST", "Payment request rejected", null);
                    break;
                }
                // && binds tighter than ||, so this reads (MPay and the MPay app missing) or
                // (Alipay HK and the HK wallet missing); mainland Alipay is not checked here.
                if (mPayNative && !isPackageInstalled("com.macaupass.rechargeEasy")
                        || aliPayHkNative && !isPackageInstalled("hk.alipay.wallet")) {
                    result.error(mPayNative ? "MPAY_NOT_INSTALLED" : "ALIPAY_HK_NOT_INSTALLED",
                            "Required wallet is not installed", null);
                    break;
                }

                // A non-null attemptId here means an earlier attempt ended without yet being
                // released by retry or reset; for example, after HK_WALLET_OPENED the next pay
                // call stops here.
                if (attemptStore.attemptId != null) {
                    result.error("MACAUPASS_BUSY",
                            "Previous payment requires confirmation", null);
                    break;
                }
                // Store and currentAttempt are set before anything is launched, so a callback or
                // redirectIntent that fires during the launch already sees the attempt;
                // finishedCode is cleared for the new operation.
                attemptStore.operationId = operationId;
                attemptStore.attemptId = attemptId;
                attemptStore.finishedCode = null;
                PaymentAttempt attempt = new PaymentAttempt(operationId, attemptId, method, result, this);
                currentAttempt = attempt;

                if (weChatNative) {
                    OpenSdk.initWeChatData("YOUR_WECHAT_APP_ID");
                    ConstantBase.WeChatPayAuthenticationKey = "LETOY_MPAY_" + operationId;
                    ConstantBase.Action_WechatPayResp = activity.getPackageName() + ".macaupass." + operationId;
                }
                OpenSdk.setEnvironmentType(0);
                if (mPayNative) OpenSdk.setMPayAppId(0);
                // For Alipay HK, the wallet is opened with the walletLaunchUrl argument, limited
                // to its package; a missing handler or null URL lands in the catch. Either way the
                // attempt ends non-retained and the case breaks, so no SDK call or timeout is
                // scheduled.
                if (aliPayHkNative) try {
                    Intent wallet = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(call.argument("walletLaunchUrl")))
                        .setPackage("hk.alipay.wallet")
                        .addCategory(Intent.CATEGORY_BROWSABLE);
                    activity.startActivity(wallet);
                    finishAttempt(attempt, "pending", "HK_WALLET_OPENED", false);
                    break;
                } catch (Exception noHandler) {
                    finishAttempt(attempt, "pending", "HK_WALLET_OPEN_FAILED", false);
                    break;
                }
                try {
                    // SdkPayCallback is told which native channel was chosen, so it can tell a
                    // matching callback from one on another channel.
                    OpenSdk.newPayAll(activity, clientPayload,
                        new SdkPayCallback(this, attempt, aliPayNative, mPayNative, weChatNative));
                } catch (Exception | LinkageError sdkFault) {
                    // A throw here, including a LinkageError from a missing SDK class, replies
                    // pending SDK_EXCEPTION but keeps the attempt current; the timeout below is
                    // still posted and later finds the reply already sent.
                    finishAttempt(attempt, "pending", "SDK_EXCEPTION", true);
                }
                // 长时限是超时补发，不是扣款结果的默认语义；真实结果仍来自 SDK callback。
                mainHandler.postDelayed(new PendingTimeoutTask(this, attempt, 1), 90_000);
                break;
            }
            default:
                // Retry first ends a retained attempt of this plugin that the user left (paused)
                // and came back to, matched by attemptId. It then reports whether the store
                // released the completed id, which is false while any attempt is still current.
                if ("retryCompletedUatAttempt".equals(call.method)) {
                    String requestedAttemptId = call.argument("attemptId");
                    PaymentAttempt attempt = currentAttempt;
                    if (isProduction() && attempt != null && attempt.plugin == this
                            && attempt.wasPaused && active
                            && attempt.attemptId.equals(requestedAttemptId)) {
                        finishAttempt(attempt, "pending", "RETRY_AFTER_RETURN", false);
                    }
                    result.success(isProduction() && currentAttempt == null
                            && attemptStore.releaseCompleted(requestedAttemptId, true));
                } else if ("resetCompletedUatAttempt".equals(call.method)) {
                    // Reset ends nothing itself; it only asks the store to release, and answers
                    // false outside production or while any attempt is current.
                    result.success(isProduction() && currentAttempt == null
                            && attemptStore.releaseCompleted(call.argument("attemptId"), false));
                } else if ("isAlipayInstalled".equals(call.method)) result.success(isPackageInstalled("com.eg.android.AlipayGphone"));
                else if ("isAlipayHkInstalled".equals(call.method)) result.success(isPackageInstalled("hk.alipay.wallet"));
                else if ("isMpayInstalled".equals(call.method)) result.success(isPackageInstalled("com.macaupass.rechargeEasy"));
                else if ("isWechatInstalled".equals(call.method)) result.success(isPackageInstalled("com.tencent.mm"));
                else result.notImplemented();
        }
    }

    /**
     * Reads the manifest meta-data on each call: true only when letoy.macaupass.production is true
     * and letoy.macaupass.uat is not. For example, both set true gives false, and a missing
     * activity or failed lookup also gives false.
     */
    public boolean isProduction() {
        if (activity == null) return false;
        try {
            ApplicationInfo application = activity.getPackageManager()
                .getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            return application.metaData != null
                && application.metaData.getBoolean("letoy.macaupass.production", false)
                && !application.metaData.getBoolean("letoy.macaupass.uat", false);
        } catch (Exception metadataUnavailable) {
            return false;
        }
    }

    /**
     * A NameNotFoundException from the package manager means not installed; with no activity
     * attached the answer is false.
     */
    public boolean isPackageInstalled(String packageName) {
        if (activity == null) return false;
        try { activity.getPackageManager().getPackageInfo(packageName, 0); return true; }
        catch (PackageManager.NameNotFoundException ignored) { return false; }
    }

    // Detach libera o Android; o registro em attemptStore permanece vivo.
    @Override public void onDetachedFromActivityForConfigChanges() { onDetachedFromActivity(); }
    /**
     * A configuration change runs the full detach and attach, so the lifecycle callbacks are
     * unregistered and registered again.
     */
    @Override public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) { onAttachedToActivity(binding); }
    /**
     * Once activity is null, isProduction is false, so pay calls are refused and capabilities
     * report DISABLED until an activity is attached again.
     */
    @Override public void onDetachedFromActivity() {
        if (application != null) application.unregisterActivityLifecycleCallbacks(this);
        application = null;
        activity = null;
        active = false;
    }
    @Override public void onActivityCreated(Activity changed, Bundle savedInstanceState) {}
    @Override public void onActivityStarted(Activity changed) {}
    @Override public void onActivityStopped(Activity changed) {}
    @Override public void onActivitySaveInstanceState(Activity changed, Bundle outState) {}
    @Override
    public void onActivityResumed(Activity changed) {
        // These callbacks fire for every activity in the app, so only the bound one changes
        // active.
        if (changed == activity) active = true;
        PaymentAttempt attempt = currentAttempt;
        if (changed == activity && attempt != null && attempt.wasPaused) {
            // After a pause, such as a switch to a wallet app, coming back schedules a retained
            // APP_RESUMED reply 600 ms later; it acts only if the attempt is still current and its
            // Result unanswered.
            mainHandler.postDelayed(new PendingTimeoutTask(this, attempt, 0), 600);
        }
    }
    @Override
    public void onActivityPaused(Activity changed) {
        if (changed == activity) {
            active = false;
            PaymentAttempt attempt = currentAttempt;
            // wasPaused gates both the resume task and retryCompletedUatAttempt.
            if (attempt != null) attempt.wasPaused = true;
        }
    }
    @Override public void onActivityDestroyed(Activity changed) {}

    /**
     * Durante uma tentativa MPay em produção, envia o deep link mpay://mpayclient?startPay
     * diretamente ao app com.macaupass.rechargeEasy.
     */
    public static Intent redirectIntent(Intent intent) {
        PaymentAttempt attempt = currentAttempt;
        Uri data = intent.getData();
        if (attempt != null && "mpay".equals(attempt.method) && attempt.plugin.isProduction()
                && data != null && Intent.ACTION_VIEW.equals(intent.getAction())
                && "mpay".equals(data.getScheme()) && "mpayclient".equals(data.getHost())
                && "startPay".equals(data.getQuery())
                && !"com.macaupass.rechargeEasy".equals(intent.getPackage())) {
            // Works on a copy with the component cleared, so the package alone picks the target
            // and the caller's intent is unchanged; any unmatched intent is returned as the same
            // object.
            return new Intent(intent).setComponent(null)
                .setPackage("com.macaupass.rechargeEasy");
        }
        return intent;
    }

    /**
     * Accepts only the key created for the current WeChat attempt.
     */
    public static boolean isWechatAuthKey(String key) {
        PaymentAttempt attempt = currentAttempt;
        // The expected key is rebuilt from the current operationId the same way the pay path
        // builds WeChatPayAuthenticationKey: operationId op-7 accepts only LETOY_MPAY_op-7, and
        // with no current WeChat attempt every key is rejected.
        return attempt != null && "wechat".equals(attempt.method)
                && ("LETOY_MPAY_" + attempt.operationId).equals(key);
    }
}
