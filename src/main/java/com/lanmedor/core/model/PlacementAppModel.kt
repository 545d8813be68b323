/*
 * Describes a serializable JSON model with three optional sections under snake_case keys; any key
 * missing from the input leaves its property null.
 */
package com.lanmedor.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class PlacementAppModel {

    @SerialName("configure_view")
    var configureView : ConfigureView? = null
        /**
         * The private setter lets outside code read this value but not reassign it.
         */
        private set
    @SerialName("expand_view")
    var expandView : ExpandView? = null
        private set
    @SerialName("implementation_guide")
    var implementationGuide : ImplementationGuide? = null
        private set
}
