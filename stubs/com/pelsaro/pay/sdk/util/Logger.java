// Stand-in for the payment SDK's logger: init() returns its settings, whose public field c is the level.
package com.pelsaro.pay.sdk.util;

public final class Logger {
    private static final a_2 SETTINGS = new a_2();

    public enum Level { FULL, NONE }

    public static final class a_2 {
        public Level c = Level.FULL;
    }

    private Logger() {
    }

    public static a_2 init() {
        return SETTINGS;
    }
}
