/*
 * Collects fixed strings and one number for the domain layer. Most are short identifier strings
 * such as "uuid", "options" and "required", followed by a numeric interval, theme names and two
 * single-character icon strings. Every member is a compile-time constant, so Java inlines the
 * values into the classes that use them. The literals mix snake_case, camelCase and plain
 * lowercase, so any match against them must use each literal exactly as written, not a spelling
 * guessed from the constant's name.
 */
package com.oblanor.oblanor_android_sdk.domain.constants;

public final class DomainConstants {
  private DomainConstants() {}

  /**
   * The private constructor keeps this the only instance; the constants are static and need none.
   */
  public static final DomainConstants INSTANCE = new DomainConstants();

  /**
   * The literal is "default_lang", not a spelling of the constant's name, so lookups must use this
   * exact text.
   */
  public static final String DEFAULT_LANGUAGE = "default_lang";
  public static final String HIDE_SELECTED_CHECK = "hideSelectedCheck";
  /**
   * The constant's name is singular, but the literal ends in "buttons" with an s.
   */
  public static final String SHOW_AS_BUTTON = "show_as_buttons";
  public static final String UUID = "uuid";
  public static final String VALUE = "value";
  public static final String RANDOMIZE = "randomize";
  public static final String LINK_TYPE_FUNCTION = "linktype_function";
  public static final String LINK_TYPE = "linktype";
  public static final String HYPER_LINK_PROTOCOL = "hyperlinkprotocol";
  public static final String HYPER_LINK_HREF = "hyperlinkhref";
  public static final String HYPER_LINK_TEXT = "hyperlinktext";
  public static final String MEDIA_TYPE = "mediatype";
  public static final String MULTIMEDIA = "multimedia";
  public static final String REVERSE_SCORE = "reverseScore";
  public static final String PLACE_HOLDER = "placeholder";
  public static final String NEXT_LABEL = "nextLabel";
  public static final String PREV_LABEL = "prevLabel";
  public static final String UNDO_LABEL = "undoLabel";
  public static final String FIRST_NAME = "firstname";
  public static final String LAST_NAME = "lastname";
  public static final String LOCATION = "location";
  public static final String HIDE_ON_INIT = "hide_on_init";
  public static final String MEDIA_WIDTH = "media_width";
  public static final String MEDIA_HEIGHT = "media_height";
  public static final String PLAIN_TEXT = "plaintext";
  public static final String REACT_MEDIA = "react_media";
  public static final String USE_TOGGLE = "useToggle";
  public static final String BUSINESS_ONLY = "business_only";
  public static final String INCLUDE_ZERO = "includeZero";
  public static final String ALLOW_UPLOAD = "allow_upload";
  public static final String TOGGLE_OPTIONS = "toggleOptions";
  public static final String ACTION = "action";
  public static final String TYPE = "type";
  public static final String LABEL = "label";
  public static final String ICON = "icon";
  public static final String TARGETS = "targets";
  public static final String FORMAT = "format";
  public static final String OPERATOR = "operator";
  public static final String COUNTRY_CODE = "countrycode";
  public static final String AUTO_POST = "autopost";
  /**
   * Unlike the surrounding identifiers, this is readable text with a capital letter and a space.
   */
  public static final String DEFAULT_PLACEHOLDER = "Default language";
  public static final String TRIGGER_ELEMENT = "trigger_element";
  public static final String EMOJI = "emoji";
  public static final String MEDIA_SIZE = "media_size";
  public static final String MEDIA_ALIGN = "media_align";
  public static final String OPTION_EXTRA = "option_extra";
  public static final String PICK_LABEL = "pickLabel";
  public static final String SCALE = "scale";
  public static final String SHOW = "show";
  public static final String SUB_ELEMENTS = "subelements";
  public static final String TEXT = "text";
  public static final String COMBINE = "combine";
  public static final String CONDITION = "condition";
  public static final String DESCRIPTION = "description";
  public static final String ELEMENTS_EXTRA = "elements_extra";
  public static final String LEGEND = "legend";
  public static final String LEGEND_LOW = "legendLow";
  public static final String LEGEND_HIGH = "legendHigh";
  public static final String SHOW_CAPTIONS = "showCaptions";
  public static final String TITLE = "title";
  public static final String TOOLTIP = "tooltip";
  public static final String ELEMENTS = "elements";
  public static final String OPTIONS = "options";
  public static final String REQUIRED = "required";
  public static final String TYPE_NAME = "typeName";
  public static final String PROPERTIES = "properties";
  public static final String FEEDBACK = "feedback";
  /**
   * A bare int; the code states no unit for it.
   */
  public static final int DEFAULT_REFRESH_INTERVAL = 30;

  /**
   * These seven values use PascalCase, unlike the keys above, so any code that compares against
   * them must keep the exact casing, for example "IndigoDream", not "indigoDream".
   */
  public static final String SNOW_WHITE = "SnowWhite";
  public static final String INDIGO_DREAM = "IndigoDream";
  public static final String LEAFY_GREEN = "LeafyGreen";
  public static final String PURPLE_RAIN = "PurpleRain";
  public static final String PINK_PANTHER = "PinkPanther";
  public static final String MATERIAL_BLUE = "MaterialBlue";
  public static final String REDTASTIC = "Redtastic";

  /**
   * Each string holds one code point from the Unicode Private Use Area, which has no standard
   * glyph. It shows as an icon only in a font that defines that code point.
   */
  public static final String IC_UNDO = "\uf0e2";
  public static final String IC_IMAGE = "\uf03e";
}
