/*
 * Checks the Str2Hex helpers under Robolectric: hex encoding of UTF-8 text and its inverse,
 * query-string parsing against MyHttpClient.toUrl, JSON to quoted pairs, and result strings in
 * braces. The last test installs a package in the shadow package manager, then checks the install
 * and version lookups and the service bind, whose intent is read back from the activity's shadow.
 */
package com.pelsaro.pay.sdk.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.pelsaro.pay.sdk.server.BineConnection;

import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class Str2HexTest {
    @Test
    public void hexQueryStringAndAlipayDataRoundTrips() {
        assertEquals("éa=1", Str2Hex.GetDecodeStr(Str2Hex.GetEncodeStr("éa=1")));
        // Each UTF-8 byte becomes two uppercase hex digits: é is the bytes C3 A9, so four
        // characters.
        assertEquals("C3A9", Str2Hex.GetEncodeStr("é"));
        HashMap<String, String> params = new HashMap<>(Map.of("a", "1", "b", "x y"));
        assertEquals(params, Str2Hex.parseQString(MyHttpClient.toUrl(params)));
        // Each value is wrapped in double quotes and pairs are joined by &; the output lists a
        // before b, although the JSON has b first.
        assertEquals("a=\"1\"&b=\"2\"", Str2Hex.getAliPayData("{\"b\":\"2\",\"a\":\"1\"}"));
    }

    @Test
    public void nestedValuesStayWholeAndIllegalPairsAreReported() {
        // The pair "=1" with an empty key is left out, a key without = gets an empty value, and &
        // or = inside braces or brackets stay part of the value.
        assertEquals(Map.of("a", "{x=1&y=2}", "b", "[3&4]", "k", ""), Str2Hex.parseQString("=1&a={x=1&y=2}&b=[3&4]&k"));
        assertEquals(Map.of("a", "1"), Str2Hex.parseQString("a=1&"));
        // The two parses above together log exactly two entries under the OpenSdk tag.
        assertEquals(2, ShadowLog.getLogsForTag("OpenSdk").size());
    }

    @Test
    public void convertResultStringToMapStripsOnlyBothBraces() {
        assertEquals(Map.of("a", "1"), Str2Hex.convertResultStringToMap("{a=1}"));
        assertEquals(Map.of("{a", "1"), Str2Hex.convertResultStringToMap("{a=1"));
        assertEquals(Map.of("a", "1}"), Str2Hex.convertResultStringToMap("a=1}"));
        // A string of one space gives null rather than an empty map.
        assertNull(Str2Hex.convertResultStringToMap(" "));
    }

    @Test
    public void packageChecksAndServiceBinding() {
        Activity a = Robolectric.setupActivity(Activity.class);
        String mpay = "com.macaupass.rechargeEasy";
        PackageInfo info = new PackageInfo();
        info.packageName = mpay;
        info.versionCode = 42;
        shadowOf(a.getPackageManager()).installPackage(info);
        assertTrue(Str2Hex.isAppInstalled(a, mpay));
        assertEquals(42, Str2Hex.getVersion(a, mpay));
        assertFalse(Str2Hex.isAppInstalled(a, "none"));
        assertEquals(0, Str2Hex.getVersion(a, "none"));
        assertTrue(Str2Hex.bindService(a, new BineConnection()));
        Intent intent = new Intent("android.openapi.macaupay.cashier.service").setPackage(mpay)
                .setClassName(mpay, mpay + ".cashier.service.CashierPayService");
        // filterEquals compares action, data, type, package, component and categories, not extras.
        assertTrue(intent.filterEquals(shadowOf(a).getNextStartedService()));
    }
}
