package com.lanmedor.core.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Data model class representing a simple question
 *
 * This model is used for basic question data.
 */
class QuestionModel: Serializable {

    /**
     * JvmField exposes this as a plain Java field with no getter or setter.
     */
    @SerializedName("question_id")
    @Expose
    @JvmField
    var questionId: String? = null
    @SerializedName("question")
    @Expose
    var question: String? = null
    /**
     * Boxed Long, so a missing date stays null rather than 0.
     */
    @SerializedName("date")
    @Expose
    var date: Long? = null
    @SerializedName("share_url")
    @Expose
    var shareURL: String? = null
    @SerializedName("owner")
    @Expose
    var owner: MembersModel? = null
}
