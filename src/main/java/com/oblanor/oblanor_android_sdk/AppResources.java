/*
 * Gathers integer constants into eight nested holder classes, one per resource kind such as
 * strings, colors or layouts. Each field is a public static final int that either copies the entry
 * of the same name from the matching nested class of R, such as R.string or R.layout, or holds a
 * fixed integer literal, and several groups mix both forms. No class here has methods or instance
 * state, and every nested class is final with a private constructor, so callers only read fields
 * through the class name, for example AppResources.string.ok. Each nested class is initialized on
 * its own, so reading one group does not initialize the others or the outer class.
 */
package com.oblanor.oblanor_android_sdk;

/**
 * <p>Holder class which includes all application resources. These resources include:</p>
 * <ul>
 *     <li>drawables</li>
 *     <li>strings</li>
 *     <li>colors</li>
 *     <li>styles</li>
 *     <li>layout files</li>
 * </ul>
 *
 */
public final class AppResources {
    /**
     * Private constructor to avoid constructing this class.
     */
    private AppResources() {}

    /**
     * <p>Holder class which includes all the string application resources</p>
     */
    public static final class string {
        /**
         * Together with the final modifier, this private constructor means no instance or subclass
         * of this holder can be made outside AppResources. The empty body fits a class with no
         * instance state, and all access goes through its static fields.
         */
        private string() {}

        /**
         * A field written as R.string.<name> takes its value from R when this nested class is
         * initialized. The initializer names the entry, so renaming or removing that entry in R
         * stops this file from compiling. Renaming only the field here leaves R untouched and
         * breaks only the callers that still use the old field name.
         */
        public static final int please_add_valid_email_address_error =
                R.string.please_add_valid_email_address_error;
        public static final int not_valid_business_email = R.string.not_valid_business_email;
        public static final int ok = R.string.ok;
        public static final int please_add_valid_phone_number =
                R.string.please_add_valid_phone_number;
        public static final int please_add_a_number = R.string.please_add_a_number;
        public static final int text_and_icon_placeholder = R.string.text_and_icon_placeholder;
        public static final int default_language_placeholder =
                R.string.default_language_placeholder;
        public static final int app_allow = R.string.app_allow;
        public static final int app_permission_storage = R.string.app_permission_storage;
        public static final int permission_denied = R.string.permission_denied;
        /**
         * From here to the end of the class, every field holds a literal instead of an R
         * reference, fifteen in all. A static final int set from a literal is a constant variable,
         * so the compiler copies its value into each class that reads it, and a changed literal
         * reaches a caller only after that caller is recompiled. These values do not follow any
         * change made to R. Such fields can also serve as switch case labels, which an R-based
         * field allows only if the R entry is itself a constant.
         */
        public static final int apply = 2131886658;
        public static final int available_translations = 2131886661;
        public static final int ces_double_minus = 2131886707;
        public static final int ces_double_plus = 2131886708;
        public static final int ces_minus = 2131886709;
        public static final int ces_neutral = 2131886710;
        public static final int ces_plus = 2131886711;
        public static final int default_checkbox_label = 2131886748;
        public static final int fa_simple_check = 2131886762;
        public static final int pick_image_from_gallery = 2131886919;
        public static final int please_wait_placeholder = 2131886924;
        public static final int powered_by = 2131886925;
        public static final int sent_placeholder = 2131886936;
        public static final int title_placeholder = 2131886967;
        public static final int undo = 2131886968;
    }

    /**
     * <p>Holder class which includes all the drawable  application resources</p>
     */
    public static final class drawable {
        private drawable() {}

        /**
         * The first block of drawable fields reads every value from R under the identical name,
         * including spellings such as seletec_love_bar_rating_green. That spelling must stay
         * exactly as written for the R lookup to resolve.
         */
        public static final int ic_baseline_chevron_right_24_white = R.drawable.ic_baseline_chevron_right_24_white;
        public static final int seletec_love_bar_rating_green = R.drawable.seletec_love_bar_rating_green;
        public static final int not_selected_love_bar_rating_green = R.drawable.not_selected_love_bar_rating_green;
        public static final int selected_hate_bar_rating_red = R.drawable.selected_hate_bar_rating_red;
        public static final int not_selected_hate_bar_rating_red = R.drawable.not_selected_hate_bar_rating_red;
        public static final int ic_paper_plane = R.drawable.ic_paper_plane;
        /**
         * Chevron icons are split across sources. This left chevron and the right white chevron
         * above come from R, while the left black, left white and right black variants are
         * literals further down. Each variant is therefore a separate field, and the exact suffix
         * decides which value a caller gets.
         */
        public static final int ic_baseline_chevron_left_24 = R.drawable.ic_baseline_chevron_left_24;
        public static final int generic_background_round_corners_4 = R.drawable.generic_background_round_corners_4;
        public static final int dropdown_background = R.drawable.dropdown_background;
        public static final int error_symbol = R.drawable.error_symbol;
        public static final int first_numeric_item_selected_background = R.drawable.first_numeric_item_selected_background;
        public static final int last_numeric_item_selected_background = R.drawable.last_numeric_item_selected_background;
        public static final int numeric_item_selected_background = R.drawable.numeric_item_selected_background;
        public static final int common_numeric_item_selected_background = R.drawable.common_numeric_item_selected_background;
        public static final int ces_end_gray_bar = R.drawable.ces_end_gray_bar;
        public static final int ces_gray_bar = R.drawable.ces_gray_bar;
        public static final int ces_start_gray_bar = R.drawable.ces_start_gray_bar;
        public static final int background_current_dot = R.drawable.background_current_dot;
        public static final int background_dot = R.drawable.background_dot;
        public static final int reversed_selected_hate_bar_rating_red = R.drawable.reversed_selected_hate_bar_rating_red;
        public static final int reversed_selected_love_bar_rating_green = R.drawable.reversed_selected_love_bar_rating_green;
        /**
         * Fields from here to the end of drawable are literals, twenty-eight in all, with values
         * that rise in declaration order from 2131230841 to 2131231058. Like the string literals,
         * they are copied into readers at compile time, so a changed value needs those readers
         * rebuilt.
         */
        public static final int back_button_background_rounded_corners_4 = 2131230841;
        public static final int background_white_top_corner_radious_8 = 2131230844;
        public static final int continue_button_background_rounder_corners_4 = 2131230883;
        public static final int custom_text_input_layout_background = 2131230884;
        public static final int done_24px = 2131230890;
        public static final int form_background_rounded_corners = 2131230894;
        public static final int generic_background_round_corners_gray_4 = 2131230897;
        public static final int ic_angry = 2131230911;
        public static final int ic_baseline_arrow_back_24 = 2131230914;
        public static final int ic_baseline_check_24 = 2131230915;
        public static final int ic_baseline_chevron_left_24_black = 2131230917;
        public static final int ic_baseline_chevron_left_24_white = 2131230918;
        public static final int ic_baseline_chevron_right_24_black = 2131230919;
        public static final int ic_baseline_close_24 = 2131230921;
        public static final int ic_baseline_star_24 = 2131230922;
        public static final int ic_expand_more = 2131230938;
        public static final int ic_extra_happy = 2131230939;
        public static final int ic_happy = 2131230940;
        public static final int ic_help = 2131230941;
        public static final int ic_language = 2131230943;
        public static final int ic_oblanor_logo_bottom_forms = 2131230949;
        public static final int ic_neutral = 2131230954;
        public static final int ic_sad = 2131230959;
        public static final int numeric_rating_outlined_frame = 2131231043;
        public static final int reversed_not_selected_hate_bar_rating = 2131231045;
        public static final int reversed_not_selected_love_bar_rating = 2131231046;
        public static final int white_background = 2131231057;
        public static final int white_round_corner_background_4dp = 2131231058;
    }

    /**
     * <p>Holder class which includes all the animation  application resources</p>
     */
    public static final class anim {
        private anim() {}

        /**
         * Every anim field is read from R and none is a literal, so this group always carries the
         * values R holds when the nested class is initialized. There are five entries, each under
         * the same name as in R.anim.
         */
        public static final int slide_in_up = R.anim.slide_in_up;
        public static final int slide_in_left = R.anim.slide_in_left;
        public static final int slide_in_right = R.anim.slide_in_right;
        public static final int bounce = R.anim.bounce;
        public static final int rollout_left = R.anim.rollout_left;
    }

    /**
     * <p>Holder class which includes all the color  application resources</p>
     */
    public static final class color {
        private color() {}

        /**
         * In the color group, nineteen fields read R and twenty are literals, interleaved rather
         * than grouped. The form of each line, not its position, shows where its value comes from,
         * and the first five fields here are literals.
         */
        public static final int purple_200 = 2131100468;
        public static final int purple_500 = 2131100469;
        public static final int purple_700 = 2131100470;
        public static final int teal_200 = 2131100489;
        public static final int teal_700 = 2131100490;
        public static final int black = R.color.black;
        public static final int light_gray = 2131099789;
        public static final int text_black = R.color.text_black;
        public static final int white = R.color.white;
        public static final int gray = R.color.gray;
        public static final int gray_400 = R.color.gray_400;
        public static final int extra_light_gray = 2131099775;
        public static final int oblanor_red = 2131100394;
        public static final int green = 2131099781;
        public static final int yellow_stars = R.color.yellow_stars;
        /**
         * transparent and experimental_transparent are separate literals with separate values, and
         * neither is derived from the other, so a caller must pick the one it means.
         */
        public static final int transparent = 2131100505;
        public static final int experimental_transparent =
                2131099774;
        /**
         * Selected and not-selected pairs do not always share a source. Both dislike, like and
         * neutral entries come from R, but in the hate and love pairs the not_selected field is a
         * literal while the selected field reads R. Updating one half of such a pair therefore
         * needs a different edit from the other half.
         */
        public static final int not_selected_dislike_red = R.color.not_selected_dislike_red;
        public static final int selected_dislike_red = R.color.selected_dislike_red;
        public static final int not_selected_hate_red = 2131100451;
        public static final int selected_hate_red = R.color.selected_hate_red;
        public static final int not_selected_love_green = 2131100453;
        public static final int selected_love_green = R.color.selected_love_green;
        public static final int not_selected_like_green = R.color.not_selected_like_green;
        public static final int selected_like_green = R.color.selected_like_green;
        public static final int not_selected_neutral_yellow =
                R.color.not_selected_neutral_yellow;
        public static final int selected_neutral_yellow = R.color.selected_neutral_yellow;
        /**
         * All four thumbs_ fields, positive and negative in the selected and unselected states,
         * read from R. Only thumbs_label_text_color at the end of this group is a literal.
         */
        public static final int thumbs_positive_unselected =
                R.color.thumbs_positive_unselected;
        public static final int thumbs_positive_selected = R.color.thumbs_positive_selected;
        public static final int thumbs_negative_unselected =
                R.color.thumbs_negative_unselected;
        public static final int thumbs_negative_selected = R.color.thumbs_negative_selected;
        public static final int oblanor_button_back_color =
                2131100392;
        public static final int oblanor_button_continue_color =
                2131100393;
        /**
         * Several gray fields are distinct, each with its own value. gray and gray_400 come from
         * R, while light_gray, extra_light_gray, gray_text_color, light_gray_text_color and
         * line_spacer_gray_color are literals, so a near-identical name does not imply the same
         * value.
         */
        public static final int gray_text_color = 2131099780;
        public static final int light_gray_text_color = 2131099790;
        public static final int line_spacer_gray_color = 2131099792;
        public static final int background_bar_light_blue =
                2131099678;
        public static final int progress_bar_blue = R.color.progress_bar_blue;
        public static final int thumbs_label_text_color = 2131100498;
    }

    /**
     * <p>Holder class which includes all the view id application resources</p>
     */
    public static final class id {
        private id() {}

        /**
         * Each id field except two reads R.id under the same name, keeping R's camel case and
         * prefixes exactly as written. An R-based field here compiles only once R.id has an entry
         * of that name, so an id has to exist there before a field can forward it.
         */
        public static final int tvTitle = R.id.tvTitle;
        public static final int view = R.id.view;
        public static final int tvError = R.id.tvError;
        public static final int ivClose = R.id.ivClose;
        public static final int llContainer = R.id.llContainer;
        public static final int constraintLayout = R.id.constraintLayout;
        public static final int parentNestedScrollView = R.id.parentNestedScrollView;
        public static final int clParent = R.id.clParent;
        public static final int tvFormTitle = R.id.tvFormTitle;
        public static final int btnPrevious = R.id.btnPrevious;
        public static final int tvHint = R.id.tvHint;
        public static final int clComponentSubRoot = R.id.clComponentSubRoot;
        public static final int etAlternatePhoneNumber = R.id.etAlternatePhoneNumber;
        public static final int etPhoneNumber = R.id.etPhoneNumber;
        public static final int clSmilesComponent = R.id.clSmilesComponent;
        public static final int vDivider = R.id.vDivider;
        public static final int parentConstraintLayout = R.id.parentConstraintLayout;
        public static final int tvBrandingText = R.id.tvBrandingText;
        public static final int llViews = R.id.llViews;
        public static final int parentLinearLayout = R.id.parentLinearLayout;
        public static final int ivCheck = R.id.ivCheck;
        /**
         * viewRoot and rootLayout, further down, are the only literal ids. Unlike their
         * neighbours, they keep their written value whatever R.id holds.
         */
        public static final int viewRoot = 2131362421;
        public static final int etEmail = R.id.etEmail;
        public static final int oblanorDotView = R.id.oblanorDotView;
        public static final int pbEmailLoader = R.id.pbEmailLoader;
        public static final int ivImageViewer = R.id.ivImageViewer;
        public static final int etFirstName = R.id.etFirstName;
        public static final int tvIcon = R.id.tvIcon;
        public static final int rootLayout = 2131362262;
        public static final int textLabel = R.id.textLabel;
        public static final int languageButton = R.id.languageButton;
        public static final int labelText = R.id.labelText;
        public static final int wvWebViewVideoPlayer = R.id.wvWebViewVideoPlayer;
        public static final int atvPersonTitle = R.id.atvPersonTitle;
        public static final int webView = R.id.webView;
        public static final int chipGroup = R.id.chipGroup;
        /**
         * separator also exists in the layout group. AppResources.id.separator and
         * AppResources.layout.separator are separate fields in separate nested classes, each
         * reading its own R class, so the caller's qualifier picks which value it gets.
         */
        public static final int separator = R.id.separator;
        public static final int dialogContainer = R.id.dialogContainer;
        public static final int clViewsContainer = R.id.clViewsContainer;
        public static final int tilInputText = R.id.tilInputText;
        public static final int btnAction = R.id.btnAction;
        public static final int ivStar = R.id.ivStar;
        public static final int tvText = R.id.tvText;
        public static final int clStars = R.id.clStars;
        public static final int thumbSpacer = R.id.thumbSpacer;
        public static final int ivHate = R.id.ivHate;
        public static final int clLegendComponent = R.id.clLegendComponent;
        public static final int tvTextSymbol = R.id.tvTextSymbol;
        public static final int tilDropDown = R.id.tilDropDown;
        public static final int ratingBar = R.id.ratingBar;
        public static final int linearLayoutViewDots = R.id.linearLayoutViewDots;
        public static final int clDotView = R.id.clDotView;
        public static final int ivLove = R.id.ivLove;
        public static final int faTvCheck = R.id.faTvCheck;
        public static final int etInput = R.id.etInput;
        public static final int tvLabelText = R.id.tvLabelText;
        public static final int linearLayoutStars = R.id.linearLayoutStars;
        public static final int llCheckBoxes = R.id.llCheckBoxes;
        public static final int clTitle = R.id.clTitle;
        public static final int nestedScrollView = R.id.nestedScrollView;
        public static final int actvDropDown = R.id.actvDropDown;
        public static final int ivChevronDown = R.id.ivChevronDown;
        public static final int btnLink = R.id.btnLink;
        public static final int ivTooltip = R.id.ivTooltip;
        public static final int customTextInputLayout = R.id.customTextInputLayout;
        public static final int ivNeutral = R.id.ivNeutral;
        public static final int etInputText = R.id.etInputText;
        public static final int llViewsContainer = R.id.llViewsContainer;
        public static final int linearLayoutNumericRating =
                R.id.linearLayoutNumericRating;
        public static final int thumbNegative = R.id.thumbNegative;
        public static final int llSmilesImagesContainer = R.id.llSmilesImagesContainer;
        public static final int viewHate = R.id.viewHate;
        public static final int clPageBreaker = R.id.clPageBreaker;
        public static final int viewLike = R.id.viewLike;
        public static final int ivScreenShot = R.id.ivScreenShot;
        public static final int tvWebViewFormTitle = R.id.tvWebViewFormTitle;
        public static final int pb = R.id.pb;
        public static final int singleLineInput = R.id.singleLineInput;
        public static final int pbHorizontal = R.id.pbHorizontal;
        public static final int tilPersonTitleDropDown = R.id.tilPersonTitleDropDown;
        public static final int ivArrowBack = R.id.ivArrowBack;
        public static final int ivDislike = R.id.ivDislike;
        public static final int gcrChipGroup = R.id.gcrChipGroup;
        public static final int etLastName = R.id.etLastName;
        public static final int clContainer = R.id.clContainer;
        public static final int ivMaximizedScreenshot = R.id.ivMaximizedScreenshot;
        public static final int etOtherOptionChip = R.id.etOtherOptionChip;
        public static final int tvExitDescription = R.id.tvExitDescription;
        public static final int graphic = R.id.graphic;
        public static final int etOtherOptionCheckBoxes =
                R.id.etOtherOptionCheckBoxes;
        public static final int viewDislike = R.id.viewDislike;
        public static final int tvNumber = R.id.tvNumber;
        public static final int viewNeutral = R.id.viewNeutral;
        public static final int progressBar = R.id.progressBar;
        public static final int viewPositionHolder = R.id.viewPositionHolder;
        public static final int radioGroup = R.id.radioGroup;
        public static final int thumbsContainer = R.id.thumbsContainer;
        public static final int tvLegendLow = R.id.tvLegendLow;
        public static final int tvNoTranslationsAvailable =
                R.id.tvNoTranslationsAvailable;
        public static final int awaitButton = R.id.awaitButton;
        public static final int thumbPositive = R.id.thumbPositive;
        public static final int tvLegendHigh = R.id.tvLegendHigh;
        public static final int btnContinueOrSend = R.id.btnContinueOrSend;
        public static final int etOtherOptionsRadioGroup =
                R.id.etOtherOptionsRadioGroup;
        public static final int btnApplyLanguage = R.id.btnApplyLanguage;
        public static final int tvDescription = R.id.tvDescription;
        public static final int ivLanguage = R.id.ivLanguage;
        public static final int cbSendScreenshot = R.id.cbSendScreenshot;
        public static final int clLinkComponent = R.id.clLinkComponent;
        public static final int clBrandingContainer = R.id.clBrandingContainer;
        public static final int ivEmailValidatedCheck = R.id.ivEmailValidatedCheck;
        public static final int tvHyperMarkedText = R.id.tvHyperMarkedText;
        public static final int pbEmailValidationLoader =
                R.id.pbEmailValidationLoader;
        public static final int ivLike = R.id.ivLike;
        public static final int viewLove = R.id.viewLove;
        public static final int webViewToolbar = R.id.webViewToolbar;
    }

    /**
     * Fonts file which contains the attributes for every font that is used on the application.
     */
    public static final class font {
        private font() {}

        /**
         * Font fields are literals except opensans_regular and font_awesome, which read R.font.
         * The literals rise in declaration order from 2131296258 to 2131296269, and
         * opensans_regular sits between mediumitalic and semibold.
         */
        public static final int opensans_bold = 2131296258;
        public static final int opensans_bolditalic = 2131296259;
        public static final int opensans_extrabold = 2131296260;
        public static final int opensans_extrabolditalic =
                2131296261;
        public static final int opensans_italic = 2131296262;
        public static final int opensans_light = 2131296263;
        public static final int opensans_lightitalic = 2131296264;
        public static final int opensans_medium = 2131296265;
        public static final int opensans_mediumitalic = 2131296266;
        public static final int opensans_regular = R.font.opensans_regular;
        public static final int opensans_semibold = 2131296268;
        public static final int opensans_semibolditalic =
                2131296269;
        /**
         * font_awesome is the only font outside the opensans family here. Because it reads R, it
         * follows whatever R.font defines under that name.
         */
        public static final int font_awesome = R.font.font_awesome;
    }

    /**
     * <p>Holder class for the layout of the fragments and views in the application</p>
     */
    public static final class layout {
        private layout() {}

        /**
         * Every layout field, forty in all, reads R.layout under the same name, so this group
         * holds no literal and stays in step with R. Several initializers wrap onto a second line
         * only for width, which has no effect on the value.
         */
        public static final int goal_completion_rate_component =
                R.layout.goal_completion_rate_component;
        public static final int nps_view_item_component =
                R.layout.nps_view_item_component;
        public static final int net_promotor_score_component =
                R.layout.net_promotor_score_component;
        public static final int toggle_dot_view_component =
                R.layout.toggle_dot_view_component;
        public static final int language_button = R.layout.language_button;
        public static final int customer_effort_score_component =
                R.layout.customer_effort_score_component;
        public static final int numeric_view_item_component =
                R.layout.numeric_view_item_component;
        public static final int categories_component = R.layout.categories_component;
        public static final int ces_item_view = R.layout.ces_item_view;
        public static final int translations_dialog = R.layout.translations_dialog;
        public static final int dot_view_component = R.layout.dot_view_component;
        public static final int label_text_component = R.layout.label_text_component;
        public static final int text_area_component = R.layout.text_area_component;
        public static final int page_starter_component = R.layout.page_starter_component;
        public static final int multimedia_component = R.layout.multimedia_component;
        public static final int drop_down_component = R.layout.drop_down_component;
        public static final int star_item_view_component =
                R.layout.star_item_view_component;
        public static final int line_space_component =
                R.layout.line_space_component;
        public static final int oblanor_text_input_layout =
                R.layout.oblanor_text_input_layout;
        public static final int drop_down_generic_item =
                R.layout.drop_down_generic_item;
        public static final int main_form_dialog_fragment =
                R.layout.main_form_dialog_fragment;
        public static final int rating_bar_component = R.layout.rating_bar_component;
        public static final int radio_button_component =
                R.layout.radio_button_component;
        public static final int checkbox_component = R.layout.checkbox_component;
        public static final int exit_page_component = R.layout.exit_page_component;
        public static final int maximized_screenshot_dialog =
                R.layout.maximized_screenshot_dialog;
        public static final int webview_fragment = R.layout.webview_fragment;
        public static final int await_button = R.layout.await_button;
        public static final int star_rating_component = R.layout.star_rating_component;
        public static final int separator = R.layout.separator;
        public static final int single_line_input_component = R.layout.single_line_input_component;
        public static final int link_component = R.layout.link_component;
        public static final int numeric_rating_component = R.layout.numeric_rating_component;
        public static final int thumb_item = R.layout.thumb_item;
        public static final int bar_rating_component = R.layout.bar_rating_component;
        public static final int contact_component = R.layout.contact_component;
        public static final int smile_rating_component = R.layout.smile_rating_component;
        public static final int thumbs_component = R.layout.thumbs_component;
        public static final int screenshot_component = R.layout.screenshot_component;
        /**
         * single_line_input and single_line_input_component are two distinct layout fields, each
         * reading its own R.layout entry, so one is not an alias of the other.
         */
        public static final int single_line_input = R.layout.single_line_input;
    }

    /**
     * <p>Holder class for the styles declared across this application.</p>
     */
    public static final class style {
        private style() {}

        /**
         * Only AppBottomSheetDialogTheme and DialogFragmentTheme read R.style. The other
         * twenty-eight style fields are literals, so the style group depends on R far less than
         * the layout group does.
         */
        public static final int AppBottomSheetDialogTheme =
                R.style.AppBottomSheetDialogTheme;
        public static final int DialogFragmentTheme = R.style.DialogFragmentTheme;
        /**
         * Style literals are not declared in ascending order. For example, 2131951979 here is
         * followed by 2131951976 and then 2131951974, so a field's position gives no hint of its
         * value and each line must be read on its own.
         */
        public static final int Oblanor_Title_Three = 2131951979;
        public static final int Oblanor_Simple_EditText =
                2131951976;
        public static final int Oblanor_Error_ViewComponent_Style =
                2131951974;
        public static final int Oblanor_Form_Title = 2131951975;
        public static final int Oblanor_Body_One = 2131951970;
        public static final int Oblanor_Title_One_Bold = 2131951978;
        public static final int Oblanor_Title_One = 2131951977;
        public static final int TooltipIconStyle = 2131952457;
        public static final int Await_Button_Text = 2131951634;
        public static final int BlockDefaultMargins = 2131951919;
        public static final int CESLabelStyle = 2131951924;
        public static final int HypermarkedText = 2131951945;
        public static final int Oblanor_Dropdown_One = 2131951973;
        public static final int AppModalStyle = 2131951631;
        public static final int LegendStyle = 2131951948;
        public static final int HypermarkedTextButton = 2131951946;
        public static final int Button_Continue = 2131951922;
        public static final int Oblanor_Title_Two = 2131951980;
        public static final int CESSymbolStyle = 2131951925;
        public static final int Button_Back = 2131951921;
        public static final int Theme_OblanorSDKTheme = 2131952337;
        public static final int Margin_General = 2131951949;
        public static final int Input_Text = 2131951947;
        public static final int Oblanor_Title_Two_Bold = 2131951981;
        public static final int Button_Select = 2131951923;
        public static final int Oblanor_Branding = 2131951972;
        public static final int Button_Apply = 2131951920;
        public static final int Oblanor_Body_Two = 2131951971;
    }

}
