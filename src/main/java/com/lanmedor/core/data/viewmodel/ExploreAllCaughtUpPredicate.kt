/*
 * A stateless singleton predicate over ExploreViewModel that is true only for items whose type is
 * ALL_CAUGHT_UP, and false for all other types.
 */
package com.lanmedor.core.data.viewmodel

import com.lanmedor.core.core.enums.ExploreVideoType
import com.lanmedor.core.data.model.ExploreViewModel

internal object ExploreAllCaughtUpPredicate : (ExploreViewModel) -> Boolean {
    override fun invoke(it: ExploreViewModel): Boolean = (it.type == ExploreVideoType.ALL_CAUGHT_UP)
}
