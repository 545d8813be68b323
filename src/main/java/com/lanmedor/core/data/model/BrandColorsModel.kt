/*
 * Holds a brand's color palette as Gson reads it from JSON. The outer object has three optional
 * color groups, and each group is an inner class whose fields take color strings under fixed keys.
 * Every field defaults to null, so any group or shade missing from the JSON stays null, and
 * readers must handle that.
 */
package com.lanmedor.core.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class BrandColorsModel {

    @SerializedName("primary")
    @Expose
    var primary: PrimaryColorModel? = null

    @SerializedName("secondary")
    @Expose
    var secondary: SecondaryColorModel? = null

    @SerializedName("tertiary")
    @Expose
    var tertiary: TertiaryColorModel? = null;

    /**
     * Shades run from primary_100 to primary_700, and the plain "primary" key sits between the 400
     * and 600 entries.
     */
    inner class PrimaryColorModel {
        @SerializedName("primary_100")
        @Expose
        var primary100: String? = null

        @SerializedName("primary_200")
        @Expose
        var primary200: String? = null

        @SerializedName("primary_300")
        @Expose
        var primary300: String? = null

        @SerializedName("primary_400")
        @Expose
        var primary400: String? = null

        @SerializedName("primary")
        @Expose
        var primary: String? = null

        @SerializedName("primary_600")
        @Expose
        var primary600: String? = null

        @SerializedName("primary_700")
        @Expose
        var primary700: String? = null
    }

    /**
     * This group has only four shades, from 300 to 600, with the plain "secondary" key again
     * between 400 and 600.
     */
    inner class SecondaryColorModel {
        @SerializedName("secondary_300")
        @Expose
        var secondary300: String? = null

        @SerializedName("secondary_400")
        @Expose
        var secondary400: String? = null

        @SerializedName("secondary")
        @Expose
        var secondary: String? = null

        @SerializedName("secondary_600")
        @Expose
        var secondary600: String? = null
    }

    /**
     * Fields are declared from the plain key down to tertiary_100, the reverse of the other
     * groups; Gson matches by key, so this order does not change parsing.
     */
    inner class TertiaryColorModel {
        @SerializedName("tertiary")
        @Expose
        var tertiary: String? = null

        @SerializedName("tertiary_400")
        @Expose
        var tertiary400: String? = null

        @SerializedName("tertiary_300")
        @Expose
        var tertiary300: String? = null

        @SerializedName("tertiary_200")
        @Expose
        var tertiary200: String? = null

        @SerializedName("tertiary_100")
        @Expose
        var tertiary100: String? = null
    }
}
