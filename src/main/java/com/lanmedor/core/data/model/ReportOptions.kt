/*
 * Carries five optional report-category flags parsed from JSON into private fields, exposed only
 * through getters, so code outside the class cannot change them after parsing.
 */
package com.lanmedor.core.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Data model for report options
 */
class ReportOptions() : Serializable {

    /**
     * Gson writes these private fields by reflection, so having no setters does not stop parsing.
     */
    @SerializedName("inappropriate_content")
    @Expose
    private var inappropriateContent: Boolean? = null

    @SerializedName("non_professional_content")
    @Expose
    private var nonProfessionalContent: Boolean? = null

    @SerializedName("threatening_violent")
    @Expose
    private var threateningViolent: Boolean? = null

    @SerializedName("spam")
    @Expose
    private var spam: Boolean? = null

    @SerializedName("other")
    @Expose
    private var other: Boolean? = null

    /**
     * Each getter returns null, not false, when its key was missing from the JSON.
     */
    fun getInappropriateContent(): Boolean? {
        return inappropriateContent
    }

    fun getNonProfessionalContent(): Boolean? {
        return nonProfessionalContent
    }

    fun getThreateningViolent(): Boolean? {
        return threateningViolent
    }

    fun getSpam(): Boolean? {
        return spam
    }

    fun getOther(): Boolean? {
        return other
    }
}
