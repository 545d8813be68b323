/*
 * Models one contact as Gson reads it from camelCase JSON keys, with an optional nested Genuin
 * object carrying profile images, names, a uuid, a bio and a brand. The class and Genuin are
 * Serializable, so a contact can go through Java serialization when BrandModel is Serializable as
 * well.
 */
package com.lanmedor.core.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ContactsModel : Serializable {

    @SerializedName("lastName")
    @Expose
    var lastName: String? = null

    @SerializedName("firstName")
    @Expose
    var firstName: String? = null

    @SerializedName("middleName")
    @Expose
    var middleName: String? = null

    @SerializedName("phoneNumber")
    @Expose
    var phoneNumber: String? = null

    /**
     * Non-null Booleans are JVM primitives, so a missing or null JSON value leaves them false.
     */
    @SerializedName("isBlocked")
    @Expose
    var isBlocked: Boolean = false

    /**
     * The JSON key canPrivateChat is mapped onto isCanPrivateChat. Renaming the property keeps
     * parsing intact, but changing the annotation string does not.
     */
    @SerializedName("canPrivateChat")
    @Expose
    var isCanPrivateChat: Boolean = false

    @SerializedName("genuin")
    @Expose
    var genuin: Genuin? = null

    var isSelected = false
    var isAlreadyAdded: Boolean = false
    var isAddViaMobile: Boolean = false

    /**
     * Every field is nullable, so a partial genuin object is kept with its absent entries left
     * null.
     */
    class Genuin : Serializable{
        @SerializedName("profileImage")
        @Expose
        var profileImage: String? = null

        @SerializedName("profileImageS")
        @Expose
        var profileImageS: String? = null

        @SerializedName("profileImageM")
        @Expose
        var profileImageM: String? = null

        @SerializedName("profileImageL")
        @Expose
        var profileImageL: String? = null

        @SerializedName("isAvatar")
        @Expose
        var isAvatar: Boolean? = null

        @SerializedName("userName")
        @Expose
        var userName: String? = null

        @SerializedName("name")
        @Expose
        var name: String? = null

        @SerializedName("uuid")
        @Expose
        var uuid: String? = null

        @SerializedName("bio")
        @Expose
        var bio: String? = null

        @SerializedName("brand")
        @Expose
        var brand: BrandModel? = null
    }

}
