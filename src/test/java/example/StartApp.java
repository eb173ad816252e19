/*
 * Reads the calls file line by line and either installs a package or sends one method call through
 * the engine's messenger, then prints what followed. call and settle do the waiting: settle idles
 * the main looper and plays the system's part, and call repeats it until the reply is answered or
 * three seconds pass. The static fields carry the recording service and the ready speech engine
 * from one settle to the next. convert turns parsed JSON into plain maps, lists and byte arrays.
 */
package example;

import io.flutter.plugin.common.MethodCall;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.speech.tts.TextToSpeech;
import android.os.Looper;

import com.letoy.translate.MainActivity;
import com.letoy.translate.TranslationRecordingService;

import io.flutter.embedding.engine.DartMessenger;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowTextToSpeech;

/**
 * Starts the app as its users do (MainActivity on the engine stand-in) and plays the Dart side:
 * each line of the calls file (-Dcalls=FILE) is "channel method JSON-arguments", where a string
 * "base64:..." stands for a byte[]. Prints each reply, each call the native side sends to Dart, and
 * each activity the app asks the system to open. Services the app starts are started, the speech
 * engine reports that it is ready, as Android would; a line "system install PACKAGE" installs an app.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /**
     * Controller of the recording service that settle started; kept until the app stops a service,
     * then destroyed and cleared.
     */
    private static ServiceController<TranslationRecordingService> service;
    /**
     * Last speech engine already told it was ready, so each new engine gets onInit exactly once.
     */
    private static TextToSpeech readyEngine;

    @Test
    public void run() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        DartMessenger messenger = activity.engine.messenger;
        // Without -Dcalls the file example-calls.txt is read from the working directory.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "example-calls.txt")))) {
            if (line.isBlank() || line.startsWith("#")) continue;
            // The limit of three keeps spaces inside the JSON: "ch m {"a": 1}" splits into ch, m
            // and {"a": 1}.
            String[] parts = line.trim().split("\\s+", 3);
            // Only the first and third words count: any line starting with system installs the
            // package named third, whatever the second word is.
            if (parts[0].equals("system")) {
                install(activity, parts[2]);
                continue;
            }
            // JSONTokener reads one value, so the arguments may be an object, array, string,
            // number, boolean or null; a line of two words sends null.
            Object arguments = parts.length > 2 ? convert(new JSONTokener(parts[2]).nextValue()) : null;
            System.out.println("-> " + parts[0] + " " + parts[1] + (parts.length > 2 ? " " + parts[2] : ""));
            // Size before the call, so the loop below prints only the calls sent to Dart while
            // this line ran.
            int sent = messenger.toDart.size();
            DartMessenger.Reply reply = call(activity, parts[0], parts[1], arguments);
            System.out.println("   <- " + reply);
            // getNextStartedActivity removes each activity from the queue, so every opened
            // activity is printed once.
            for (Intent opened; (opened = shadowOf(activity).getNextStartedActivity()) != null; ) {
                System.out.println("   => system opens " + opened);
                // A chooser carries the real intent in EXTRA_INTENT; its EXTRA_STREAM is what is
                // shared.
                Intent shared = opened.getParcelableExtra(Intent.EXTRA_INTENT);
                if (shared != null) System.out.println("      sharing " + shared.getParcelableExtra(Intent.EXTRA_STREAM));
            }
            for (Map.Entry<String, MethodCall> out : messenger.toDart.subList(sent, messenger.toDart.size())) {
                System.out.println("   => dart " + out.getKey() + " " + out.getValue().method + " " + out.getValue().arguments);
            }
        }
    }

    /** Sends one call as the Dart side does and lets the app work until it replies (at most 3 s). */
    public static DartMessenger.Reply call(MainActivity activity, String channel, String method, Object arguments) {
        // send returns at once; the reply's answers count rises when the app answers it.
        DartMessenger.Reply reply = activity.engine.messenger.send(channel, method, arguments);
        long deadline = System.currentTimeMillis() + 3000;
        // settle runs at least once; while unanswered and before the deadline, pause sleeps 10 ms
        // so background threads can post to the main looper.
        do {
            settle(activity);
        } while (reply.answers == 0 && System.currentTimeMillis() < deadline && pause());
        // One more settle runs what answering posted, such as calls to Dart; a reply still
        // unanswered after 3 s is returned as it is.
        settle(activity);
        return reply;
    }

    /** Runs what is due on the main looper and does the system's part for the speech engine and services. */
    public static void settle(MainActivity activity) {
        ShadowApplication app = shadowOf(activity.getApplication());
        // Idling first lets queued work create a speech engine or start a service before they are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        if (engine != null && engine != readyEngine) {
            readyEngine = engine;
            shadowOf(engine).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        }
        // Only one started service is taken per settle; one of another class is dropped.
        Intent started = app.getNextStartedService();
        if (started != null && started.getComponent().getClassName().equals(TranslationRecordingService.class.getName())) {
            service = Robolectric.buildService(TranslationRecordingService.class, started).create().startCommand(0, 1);
        }
        // Any stopped service destroys the recording service; the stop is taken from the queue
        // even when no service is running.
        if (app.getNextStoppedService() != null && service != null) {
            service.destroy();
            service = null;
        }
        // Idle again so work posted by onInit or by the service's start runs in this settle.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Installs an app in the device's package manager, as the user would. */
    public static void install(MainActivity activity, String packageName) {
        // versionCode is left at 0.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    /**
     * Always true, so it sits in the loop condition only for its 10 ms sleep; an interrupt is kept
     * set, not thrown.
     */
    private static boolean pause() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return true;
    }

    /**
     * Recurses through objects and arrays; JSONObject.NULL becomes null, and other values pass
     * through as the tokener made them.
     */
    private static Object convert(Object json) throws Exception {
        if (json instanceof JSONObject) {
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = ((JSONObject) json).keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, convert(((JSONObject) json).get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) json).length(); i++) list.add(convert(((JSONArray) json).get(i)));
            return list;
        }
        if (json instanceof String && ((String) json).startsWith("base64:")) {
            // Drops the seven-character prefix and decodes the rest with the basic Base64
            // alphabet; bad input throws IllegalArgumentException.
            return Base64.getDecoder().decode(((String) json).substring(7));
        }
        return json == JSONObject.NULL ? null : json;
    }
}
