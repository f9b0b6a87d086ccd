/*
 * Defines a closed set of named color themes, each holding ten Int colors produced by
 * getColorFromHexString from hex strings when an instance is built. Every variant declares the
 * same ten property names, but the sealed base declares none of them, so code must narrow to a
 * concrete variant, for example with an exhaustive when, before reading a color. Because they are
 * data classes, copy can override individual colors on a variant while the rest keep their
 * defaults. The companion map turns a theme name string into a default-built instance.
 */
package com.oblanor.oblanor_android_sdk.domain.usecases.getdata.selaedclasses

import com.oblanor.oblanor_android_sdk.core.ex.getColorFromHexString

/**
 * Has no members of its own, so adding a color means adding the property to every variant, and
 * adding a variant forces every exhaustive when over this type to handle it.
 */
sealed class OblanorThemes {


    /**
     * Uses one accent string, "#03A9F4", for header background, selected control and action button
     * background, with "#FFFFFF" header and action-button text; PurpleRain, IndigoDream,
     * LeafyGreen, Redtastic and PinkPanther follow the same layout with their own accent.
     */
    data class MaterialBlue(
        val headerBgColor: Int = getColorFromHexString("#03A9F4"),
        val headerTextColor: Int = getColorFromHexString("#FFFFFF"),
        val selectedControlColor: Int = getColorFromHexString("#03A9F4"),
        val actionButtonBgColor: Int = getColorFromHexString("#03A9F4"),
        val previousButtonBgColor: Int = getColorFromHexString("#FFFFFF"),
        val darkTextColor: Int = getColorFromHexString("#212121"),
        val grayTextColor: Int = getColorFromHexString("#616161"),
        val requiredMarkColor: Int = getColorFromHexString("#D32F2F"),
        val previousButtonTextColor: Int = getColorFromHexString("#212121"),
        val actionButtonTextColor: Int = getColorFromHexString("#FFFFFF")) : OblanorThemes()

    /**
     * Differs from MaterialBlue only in the accent string shared by the three accent properties.
     */
    data class PurpleRain(
        val headerBgColor: Int = getColorFromHexString("#512DA8"),
        val headerTextColor: Int = getColorFromHexString("#FFFFFF"),
        val selectedControlColor: Int = getColorFromHexString("#512DA8"),
        val actionButtonBgColor: Int = getColorFromHexString("#512DA8"),
        val previousButtonBgColor: Int = getColorFromHexString("#FFFFFF"),
        val darkTextColor: Int = getColorFromHexString("#212121"),
        val grayTextColor: Int = getColorFromHexString("#616161"),
        val requiredMarkColor: Int = getColorFromHexString("#D32F2F"),
        val previousButtonTextColor: Int = getColorFromHexString("#212121"),
        val actionButtonTextColor: Int = getColorFromHexString("#FFFFFF")): OblanorThemes()

    /**
     * Same layout as MaterialBlue, with "#303F9F" as the accent for the header, selected control
     * and action button.
     */
    data class IndigoDream(
        val headerBgColor: Int = getColorFromHexString("#303F9F"),
        val headerTextColor: Int = getColorFromHexString("#FFFFFF"),
        val selectedControlColor: Int = getColorFromHexString("#303F9F"),
        val actionButtonBgColor: Int = getColorFromHexString("#303F9F"),
        val previousButtonBgColor: Int = getColorFromHexString("#FFFFFF"),
        val darkTextColor: Int = getColorFromHexString("#212121"),
        val grayTextColor: Int = getColorFromHexString("#616161"),
        val requiredMarkColor: Int = getColorFromHexString("#D32F2F"),
        val previousButtonTextColor: Int = getColorFromHexString("#212121"),
        val actionButtonTextColor: Int = getColorFromHexString("#FFFFFF")): OblanorThemes()

    /**
     * Same layout as MaterialBlue, with "#388E3C" as the accent.
     */
    data class LeafyGreen(
        val headerBgColor: Int = getColorFromHexString("#388E3C"),
        val headerTextColor: Int = getColorFromHexString("#FFFFFF"),
        val selectedControlColor: Int = getColorFromHexString("#388E3C"),
        val actionButtonBgColor: Int = getColorFromHexString("#388E3C"),
        val previousButtonBgColor: Int = getColorFromHexString("#FFFFFF"),
        val darkTextColor: Int = getColorFromHexString("#212121"),
        val grayTextColor: Int = getColorFromHexString("#616161"),
        val requiredMarkColor: Int = getColorFromHexString("#D32F2F"),
        val previousButtonTextColor: Int = getColorFromHexString("#212121"),
        val actionButtonTextColor: Int = getColorFromHexString("#FFFFFF")): OblanorThemes()

    /**
     * Its accent string "#D32F2F" is the same one every theme uses for requiredMarkColor, so here
     * required marks and accented controls get the same color.
     */
    data class Redtastic(
        val headerBgColor: Int = getColorFromHexString("#D32F2F"),
        val headerTextColor: Int = getColorFromHexString("#FFFFFF"),
        val selectedControlColor: Int = getColorFromHexString("#D32F2F"),
        val actionButtonBgColor: Int = getColorFromHexString("#D32F2F"),
        val previousButtonBgColor: Int = getColorFromHexString("#FFFFFF"),
        val darkTextColor: Int = getColorFromHexString("#212121"),
        val grayTextColor: Int = getColorFromHexString("#616161"),
        val requiredMarkColor: Int = getColorFromHexString("#D32F2F"),
        val previousButtonTextColor: Int = getColorFromHexString("#212121"),
        val actionButtonTextColor: Int = getColorFromHexString("#FFFFFF")): OblanorThemes()

    /**
     * Same layout as MaterialBlue, with "#C2185B" as the accent.
     */
    data class PinkPanther(
        val headerBgColor: Int = getColorFromHexString("#C2185B"),
        val headerTextColor: Int = getColorFromHexString("#FFFFFF"),
        val selectedControlColor: Int = getColorFromHexString("#C2185B"),
        val actionButtonBgColor: Int = getColorFromHexString("#C2185B"),
        val previousButtonBgColor: Int = getColorFromHexString("#FFFFFF"),
        val darkTextColor: Int = getColorFromHexString("#212121"),
        val grayTextColor: Int = getColorFromHexString("#616161"),
        val requiredMarkColor: Int = getColorFromHexString("#D32F2F"),
        val previousButtonTextColor: Int = getColorFromHexString("#212121"),
        val actionButtonTextColor: Int = getColorFromHexString("#FFFFFF")): OblanorThemes()



    /**
     * Inverts the header: "#FFFFFF" background with "#212121" text, while selected control and
     * action button reuse MaterialBlue's "#03A9F4" accent.
     */
    data class SnowWhite(
        val headerBgColor: Int = getColorFromHexString("#FFFFFF"),
        val headerTextColor: Int = getColorFromHexString("#212121"),
        val selectedControlColor: Int = getColorFromHexString("#03A9F4"),
        val actionButtonBgColor: Int = getColorFromHexString("#03A9F4"),
        val previousButtonBgColor: Int = getColorFromHexString("#FFFFFF"),
        val darkTextColor: Int = getColorFromHexString("#212121"),
        val grayTextColor: Int = getColorFromHexString("#616161"),
        val requiredMarkColor: Int = getColorFromHexString("#D32F2F"),
        val previousButtonTextColor: Int = getColorFromHexString("#212121"),
        val actionButtonTextColor: Int = getColorFromHexString("#FFFFFF")): OblanorThemes()




    /**
     * Builds one default instance of each variant when the companion is initialized, so its
     * default colors are computed once for these entries.
     */
    companion object{
        // Keys match the variant class names exactly and lookup is case-sensitive; an unknown name
        // makes get return null. Being a mutable HashMap, entries can be added or replaced at
        // runtime, which changes what later lookups return.
        val map : HashMap<String,OblanorThemes> = hashMapOf(
            "MaterialBlue" to MaterialBlue(),
            "PurpleRain" to PurpleRain(),
            "IndigoDream" to IndigoDream(),
            "LeafyGreen" to LeafyGreen(),
            "Redtastic" to Redtastic(),
            "PinkPanther" to PinkPanther(),
            "SnowWhite" to SnowWhite()
        )
    }
}
