/*
 * Builds the ten-color Theme used by the SDK from an optional set of custom colors and a theme
 * name, which is looked up in OblanorThemes.map. With no custom colors, the matching preset's own
 * color properties are copied straight into Theme. With custom colors, each field takes the custom
 * hex string, or a fallback hex string written in this function when that value is null, and every
 * string goes through getColorFromHexString. In that custom path the dark text and gray text slots
 * are always fixed literals. A name that is missing from the map falls back to one default palette
 * in both paths.
 */
package com.oblanor.oblanor_android_sdk.core.ex

import com.oblanor.oblanor_android_sdk.data.models.deployment.submodels.ThemeCustom
import com.oblanor.oblanor_android_sdk.domain.model.Theme
import com.oblanor.oblanor_android_sdk.domain.usecases.getdata.selaedclasses.OblanorThemes

/**
 * Each field is chosen in this order: a non-null custom value, then the preset picked by
 * themeName, then the default palette. Example: suppose custom headerBgColor is "#112233", every
 * other custom field is null, and the name resolves to PurpleRain. The result has header
 * background "#112233" and header text "#FFFFFF". Selected control and action button background
 * are "#512DA8". Previous button background is "#FFFFFF", required mark "#D32F2F", previous button
 * text "#212121" and action button text "#FFFFFF".
 */
fun getTheme(themeCustom: ThemeCustom?, themeName: String): Theme {
    // The custom path never reads the color properties of the OblanorThemes objects. Its fallbacks
    // are string literals repeated in each branch. Changing a preset's colors where that preset is
    // defined changes only the no-custom path, unless the matching literals here are changed too.
    return if (themeCustom != null) {
        // Only the custom path checks for an empty name. An empty name with custom colors skips
        // the map lookup and uses the same fallback literals as the SnowWhite branch and the
        // unknown-name branch. All three therefore give equal results for the same custom values.
        if (themeName.isEmpty()) {
            // Arguments are positional and follow the same slot order as the preset path. That
            // order is header background, header text, selected control, action button background,
            // previous button background, dark text, gray text, required mark, previous button
            // text, action button text. errorColor fills the required-mark slot. The elvis
            // operator replaces only null, so any non-null custom string is passed to
            // getColorFromHexString unchanged.
            Theme(
                getColorFromHexString(
                    themeCustom.headerBgColor
                        ?: "#FFFFFF"
                ),
                getColorFromHexString(
                    themeCustom.headerTextColor
                        ?: "#212121"
                ),
                getColorFromHexString(
                    themeCustom.selectedControlColor
                        ?: "#03A9F4"
                ),
                getColorFromHexString(
                    themeCustom.actionButtonBgColor
                        ?: "#03A9F4"
                ),
                getColorFromHexString(
                    themeCustom.previousButtonBgColor
                        ?: "#FFFFFF"
                ),
                getColorFromHexString("#212121"),
                getColorFromHexString("#616161"),
                getColorFromHexString(
                    themeCustom.errorColor
                        ?: "#D32F2F"
                ),
                getColorFromHexString(
                    themeCustom.previousButtonTextColor
                        ?: "#212121"
                ),
                getColorFromHexString(
                    themeCustom.actionButtonTextColor
                        ?: "#FFFFFF"
                )
            )

        } else {
            // This when is an expression with no else, so it must stay exhaustive. A new
            // OblanorThemes subtype will not compile until it gets a branch here and one in the
            // lookup further down.
            when (OblanorThemes.map[themeName]) {
                is OblanorThemes.SnowWhite -> {
                    // Uses the same fallback literals as the empty-name path and the unknown-name
                    // branch. These literals must stay in step with those two places, or an empty
                    // name, an unknown name and this preset would start to give different
                    // palettes.
                    Theme(
                        getColorFromHexString(
                            themeCustom.headerBgColor
                                ?: "#FFFFFF"
                        ),
                        getColorFromHexString(
                            themeCustom.headerTextColor
                                ?: "#212121"
                        ),
                        getColorFromHexString(
                            themeCustom.selectedControlColor
                                ?: "#03A9F4"
                        ),
                        getColorFromHexString(
                            themeCustom.actionButtonBgColor
                                ?: "#03A9F4"
                        ),
                        getColorFromHexString(
                            themeCustom.previousButtonBgColor
                                ?: "#FFFFFF"
                        ),
                        getColorFromHexString("#212121"),
                        getColorFromHexString("#616161"),
                        getColorFromHexString(
                            themeCustom.errorColor
                                ?: "#D32F2F"
                        ),
                        getColorFromHexString(
                            themeCustom.previousButtonTextColor
                                ?: "#212121"
                        ),
                        getColorFromHexString(
                            themeCustom.actionButtonTextColor
                                ?: "#FFFFFF"
                        )
                    )
                }

                is OblanorThemes.MaterialBlue -> {
                    // Differs from the SnowWhite fallbacks only in the header: header background
                    // falls back to "#03A9F4" and header text to "#FFFFFF". Selected control and
                    // action button background keep "#03A9F4", and every later slot keeps the
                    // shared fallbacks.
                    Theme(
                        getColorFromHexString(
                            themeCustom.headerBgColor
                                ?: "#03A9F4"
                        ),
                        getColorFromHexString(
                            themeCustom.headerTextColor
                                ?: "#FFFFFF"
                        ),
                        getColorFromHexString(
                            themeCustom.selectedControlColor
                                ?: "#03A9F4"
                        ),
                        getColorFromHexString(
                            themeCustom.actionButtonBgColor
                                ?: "#03A9F4"
                        ),
                        getColorFromHexString(
                            themeCustom.previousButtonBgColor
                                ?: "#FFFFFF"
                        ),
                        getColorFromHexString("#212121"),
                        getColorFromHexString("#616161"),
                        getColorFromHexString(
                            themeCustom.errorColor
                                ?: "#D32F2F"
                        ),
                        getColorFromHexString(
                            themeCustom.previousButtonTextColor
                                ?: "#212121"
                        ),
                        getColorFromHexString(
                            themeCustom.actionButtonTextColor
                                ?: "#FFFFFF"
                        )
                    )
                }

                is OblanorThemes.PurpleRain -> {
                    // From this branch on, each preset uses a single hex string as the fallback
                    // for header background, selected control and action button background, with
                    // "#FFFFFF" as header text. For this branch that string is "#512DA8". The
                    // previous button, required mark and action button text fallbacks match every
                    // other branch.
                    Theme(
                        getColorFromHexString(
                            themeCustom.headerBgColor
                                ?: "#512DA8"
                        ),
                        getColorFromHexString(
                            themeCustom.headerTextColor
                                ?: "#FFFFFF"
                        ),
                        getColorFromHexString(
                            themeCustom.selectedControlColor
                                ?: "#512DA8"
                        ),
                        getColorFromHexString(
                            themeCustom.actionButtonBgColor
                                ?: "#512DA8"
                        ),
                        getColorFromHexString(
                            themeCustom.previousButtonBgColor
                                ?: "#FFFFFF"
                        ),
                        getColorFromHexString("#212121"),
                        getColorFromHexString("#616161"),
                        getColorFromHexString(
                            themeCustom.errorColor
                                ?: "#D32F2F"
                        ),
                        getColorFromHexString(
                            themeCustom.previousButtonTextColor
                                ?: "#212121"
                        ),
                        getColorFromHexString(
                            themeCustom.actionButtonTextColor
                                ?: "#FFFFFF"
                        )
                    )
                }

                is OblanorThemes.IndigoDream -> {
                    // Same pattern as the PurpleRain branch, with "#303F9F" as the fallback for
                    // header background, selected control and action button background.
                    Theme(
                        getColorFromHexString(
                            themeCustom.headerBgColor
                                ?: "#303F9F"
                        ),
                        getColorFromHexString(
                            themeCustom.headerTextColor
                                ?: "#FFFFFF"
                        ),
                        getColorFromHexString(
                            themeCustom.selectedControlColor
                                ?: "#303F9F"
                        ),
                        getColorFromHexString(
                            themeCustom.actionButtonBgColor
                                ?: "#303F9F"
                        ),
                        getColorFromHexString(
                            themeCustom.previousButtonBgColor
                                ?: "#FFFFFF"
                        ),
                        getColorFromHexString("#212121"),
                        getColorFromHexString("#616161"),
                        getColorFromHexString(
                            themeCustom.errorColor
                                ?: "#D32F2F"
                        ),
                        getColorFromHexString(
                            themeCustom.previousButtonTextColor
                                ?: "#212121"
                        ),
                        getColorFromHexString(
                            themeCustom.actionButtonTextColor
                                ?: "#FFFFFF"
                        )
                    )}

                is OblanorThemes.LeafyGreen -> {
                    // Same pattern as the PurpleRain branch, with "#388E3C" as the fallback for
                    // header background, selected control and action button background.
                    Theme(
                        getColorFromHexString(
                            themeCustom.headerBgColor
                                ?: "#388E3C"
                        ),
                        getColorFromHexString(
                            themeCustom.headerTextColor
                                ?: "#FFFFFF"
                        ),
                        getColorFromHexString(
                            themeCustom.selectedControlColor
                                ?: "#388E3C"
                        ),
                        getColorFromHexString(
                            themeCustom.actionButtonBgColor
                                ?: "#388E3C"
                        ),
                        getColorFromHexString(
                            themeCustom.previousButtonBgColor
                                ?: "#FFFFFF"
                        ),
                        getColorFromHexString("#212121"),
                        getColorFromHexString("#616161"),
                        getColorFromHexString(
                            themeCustom.errorColor
                                ?: "#D32F2F"
                        ),
                        getColorFromHexString(
                            themeCustom.previousButtonTextColor
                                ?: "#212121"
                        ),
                        getColorFromHexString(
                            themeCustom.actionButtonTextColor
                                ?: "#FFFFFF"
                        )
                    )
                }

                is OblanorThemes.PinkPanther -> {
                    // Same pattern as the PurpleRain branch, with "#C2185B" as the fallback for
                    // header background, selected control and action button background.
                    Theme(
                        getColorFromHexString(
                            themeCustom.headerBgColor
                                ?: "#C2185B"
                        ),
                        getColorFromHexString(
                            themeCustom.headerTextColor
                                ?: "#FFFFFF"
                        ),
                        getColorFromHexString(
                            themeCustom.selectedControlColor
                                ?: "#C2185B"
                        ),
                        getColorFromHexString(
                            themeCustom.actionButtonBgColor
                                ?: "#C2185B"
                        ),
                        getColorFromHexString(
                            themeCustom.previousButtonBgColor
                                ?: "#FFFFFF"
                        ),
                        getColorFromHexString("#212121"),
                        getColorFromHexString("#616161"),
                        getColorFromHexString(
                            themeCustom.errorColor
                                ?: "#D32F2F"
                        ),
                        getColorFromHexString(
                            themeCustom.previousButtonTextColor
                                ?: "#212121"
                        ),
                        getColorFromHexString(
                            themeCustom.actionButtonTextColor
                                ?: "#FFFFFF"
                        )
                    )}

                is OblanorThemes.Redtastic -> {
                    // The preset fallback here is "#D32F2F", which is also the errorColor
                    // fallback. With every custom field null, the header background, selected
                    // control, action button background and required mark all get the same color
                    // string.
                    Theme(
                        getColorFromHexString(
                            themeCustom.headerBgColor
                                ?: "#D32F2F"
                        ),
                        getColorFromHexString(
                            themeCustom.headerTextColor
                                ?: "#FFFFFF"
                        ),
                        getColorFromHexString(
                            themeCustom.selectedControlColor
                                ?: "#D32F2F"
                        ),
                        getColorFromHexString(
                            themeCustom.actionButtonBgColor
                                ?: "#D32F2F"
                        ),
                        getColorFromHexString(
                            themeCustom.previousButtonBgColor
                                ?: "#FFFFFF"
                        ),
                        getColorFromHexString("#212121"),
                        getColorFromHexString("#616161"),
                        getColorFromHexString(
                            themeCustom.errorColor
                                ?: "#D32F2F"
                        ),
                        getColorFromHexString(
                            themeCustom.previousButtonTextColor
                                ?: "#212121"
                        ),
                        getColorFromHexString(
                            themeCustom.actionButtonTextColor
                                ?: "#FFFFFF"
                        )
                    )}

                // Like every named branch and the empty-name path, this branch reads the header,
                // selected control, action button background, previous button background and
                // errorColor custom values, so they apply for an unrecognized name too.
                null -> {
                    // Unknown theme name: default palette, custom colors still applied
                    Theme(
                        getColorFromHexString(themeCustom.headerBgColor ?: "#FFFFFF"),
                        getColorFromHexString(themeCustom.headerTextColor ?: "#212121"),
                        getColorFromHexString(themeCustom.selectedControlColor ?: "#03A9F4"),
                        getColorFromHexString(themeCustom.actionButtonBgColor ?: "#03A9F4"),
                        getColorFromHexString(themeCustom.previousButtonBgColor ?: "#FFFFFF"),
                        getColorFromHexString("#212121"),
                        getColorFromHexString("#616161"),
                        getColorFromHexString(themeCustom.errorColor ?: "#D32F2F"),
                        getColorFromHexString(
                            themeCustom.previousButtonTextColor
                                ?: "#212121"
                        ),
                        getColorFromHexString(
                            themeCustom.actionButtonTextColor
                                ?: "#FFFFFF"
                        )
                    )
                }
            }
        }
    } else {
        // The subject is bound to themes so that each is-branch smart-casts it to that preset and
        // reads its properties directly. No getColorFromHexString call is made here, so those
        // properties already have the types the Theme constructor takes. An empty themeName gets
        // no special handling in this path and is looked up in the map like any other name.
        when (val themes = OblanorThemes.map[themeName]) {
            is OblanorThemes.SnowWhite -> Theme(
                themes.headerBgColor, themes.headerTextColor, themes.selectedControlColor,
                themes.actionButtonBgColor, themes.previousButtonBgColor, themes.darkTextColor,
                themes.grayTextColor, themes.requiredMarkColor, themes.previousButtonTextColor,
                themes.actionButtonTextColor
            )
            is OblanorThemes.MaterialBlue -> Theme(
                themes.headerBgColor, themes.headerTextColor, themes.selectedControlColor,
                themes.actionButtonBgColor, themes.previousButtonBgColor, themes.darkTextColor,
                themes.grayTextColor, themes.requiredMarkColor, themes.previousButtonTextColor,
                themes.actionButtonTextColor
            )
            is OblanorThemes.PurpleRain -> Theme(
                themes.headerBgColor, themes.headerTextColor, themes.selectedControlColor,
                themes.actionButtonBgColor, themes.previousButtonBgColor, themes.darkTextColor,
                themes.grayTextColor, themes.requiredMarkColor, themes.previousButtonTextColor,
                themes.actionButtonTextColor
            )
            is OblanorThemes.IndigoDream -> Theme(
                themes.headerBgColor, themes.headerTextColor, themes.selectedControlColor,
                themes.actionButtonBgColor, themes.previousButtonBgColor, themes.darkTextColor,
                themes.grayTextColor, themes.requiredMarkColor, themes.previousButtonTextColor,
                themes.actionButtonTextColor
            )
            is OblanorThemes.LeafyGreen -> Theme(
                themes.headerBgColor, themes.headerTextColor, themes.selectedControlColor,
                themes.actionButtonBgColor, themes.previousButtonBgColor, themes.darkTextColor,
                themes.grayTextColor, themes.requiredMarkColor, themes.previousButtonTextColor,
                themes.actionButtonTextColor
            )
            is OblanorThemes.PinkPanther -> Theme(
                themes.headerBgColor, themes.headerTextColor, themes.selectedControlColor,
                themes.actionButtonBgColor, themes.previousButtonBgColor, themes.darkTextColor,
                themes.grayTextColor, themes.requiredMarkColor, themes.previousButtonTextColor,
                themes.actionButtonTextColor
            )
            is OblanorThemes.Redtastic -> Theme(
                themes.headerBgColor, themes.headerTextColor, themes.selectedControlColor,
                themes.actionButtonBgColor, themes.previousButtonBgColor, themes.darkTextColor,
                themes.grayTextColor, themes.requiredMarkColor, themes.previousButtonTextColor,
                themes.actionButtonTextColor
            )
            // A name absent from the map lands here. These literals are the same fallbacks the
            // custom path uses for an empty or unknown name. So an unmatched name gives the same
            // palette whether or not custom colors are present, apart from any non-null custom
            // values.
            null -> {
                // All ten slots are fixed literals, in the same slot order as every other Theme
                // call in this function.
                Theme(
                    getColorFromHexString("#FFFFFF"),
                    getColorFromHexString("#212121"),
                    getColorFromHexString("#03A9F4"),
                    getColorFromHexString("#03A9F4"),
                    getColorFromHexString("#FFFFFF"),
                    getColorFromHexString("#212121"),
                    getColorFromHexString("#616161"),
                    getColorFromHexString("#D32F2F"),
                    getColorFromHexString("#212121"),
                    getColorFromHexString("#FFFFFF")
                )
            }
        }
    }
}
