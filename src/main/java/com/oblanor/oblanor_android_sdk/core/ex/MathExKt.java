/*
 * Two percentage helpers with different meanings: the float one gives a ratio, the int one a
 * share.
 */
package com.oblanor.oblanor_android_sdk.core.ex;

public final class MathExKt {

    /**
     * Truncates toward zero, so 25f and 200f give 12.
     */
    public static final int percentOf(float $this$percentOf, float number) {
        return (int) (($this$percentOf / number) * 100);
    }

    /**
     * Multiplies, then divides by 100 with truncation, so 25 and 200 give 50; a zero number gives
     * 0.
     */
    public static final int percentOf(int $this$percentOf, int number) {
        return number == 0 ? 0 : ((number * $this$percentOf) / 100);
    }
}
