package com.lanmedor.core.data.model

import java.io.Serializable

/**
 * A comment on a video, as handed to the optional camera module.
 */
class CommentModel : Serializable
