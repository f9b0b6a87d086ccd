/*
 * Each flag is computed once, when the class loads, by comparing Build.MODEL without regard to
 * case against that device's model strings.
 */
package com.cyvaren.kmc.kui.uicontrols;

import android.os.Build;

/**
 * Device models that need their own capture defaults.
 */
public final class Utility {
    public static final boolean IS_LG_G4 = model("LG-H815", "LG-H818", "LG-H810", "LG-H811", "VS986");
    public static final boolean IS_MOTO_G_5S_PLUS = model("moto g(5s) plus", "Moto G (5S) Plus");
    public static final boolean IS_ONE_PLUS_6 = model("ONEPLUS A6000", "ONEPLUS A6003");
    public static final boolean IS_MOTO_G3 = model("MotoG3");
    public static final boolean IS_LG_G = model("LG-D855", "LG-D850", "LG-D851");
    public static final boolean IS_MOTO_Z = model("XT1650");

    private Utility() {
    }

    private static boolean model(String... models) {
        for (String m : models) {
            // With the listed string as the receiver, a null Build.MODEL gives false rather than
            // throwing.
            if (m.equalsIgnoreCase(Build.MODEL)) return true;
        }
        return false;
    }
}
