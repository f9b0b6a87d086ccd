/*
 * Holds hex color strings as static constants. Most are six-digit #RRGGBB values grouped as light,
 * base and dark shades per hue, followed by gray, text, error and white values. The class has no
 * behavior beyond exposing them.
 */
package com.oblanor.oblanor_android_sdk.domain.constants;

public final class ColorConstants {
  private ColorConstants() {}

  /**
   * The private constructor blocks any other instance, so this is the only one. The constants are
   * static and need no instance to read.
   */
  public static final ColorConstants INSTANCE = new ColorConstants();

  public static final String BLUE_LIGHT = "#B3E5FC";
  public static final String BLUE = "#03A9F4";
  public static final String BLUE_DARK = "#0288D1";
  public static final String INDIGO_LIGHT = "#C5CAE9";
  public static final String INDIGO = "#303F9F";
  public static final String INDIGO_DARK = "#3F51B5";
  public static final String GREEN_LIGHT = "#C8E6C9";
  public static final String GREEN = "#388E3C";
  public static final String GREEN_DARK = "#4CAF50";
  public static final String PINK_LIGHT = "#F8BBD0";
  public static final String PINK = "#C2185B";
  public static final String PINK_DARK = "#E91E63";
  public static final String PURPLE_LIGHT = "#D1C4E9";
  public static final String PURPLE = "#512DA8";
  public static final String PURPLE_DARK = "#673AB7";
  public static final String RED_LIGHT = "#FFCDD2";
  public static final String RED = "#D32F2F";
  public static final String RED_DARK = "#F44336";

  public static final String DEFAULT_GRAY_ICON_COLOR = "#727272";
  public static final String TEXT_COLOR_BLACK = "#212121";
  public static final String TEXT_COLOR_GRAY = "#616161";
  /**
   * Written in three-digit shorthand, unlike every other value here, which uses six digits.
   */
  public static final String ERROR_RED = "#f00";

  public static final String GRAY_200 = "#EEEEEE";
  public static final String GRAY_300 = "#E0E0E0";
  public static final String GRAY_400 = "#BDBDBD";

  public static final String WHITE = "#FFFFFF";
}
