/*
 * Predicate matching an ExploreViewModel whose convId equals that of the EmbedViewModel's
 * deepLinkSyncModel; when that model is null, only a null convId matches.
 */
package com.lanmedor.core.data.viewmodel

import com.lanmedor.core.data.model.EmbedViewModel
import com.lanmedor.core.data.model.ExploreViewModel

class ConvIdMatcher(private val embedViewModel: EmbedViewModel) :
    Function1<ExploreViewModel, Boolean> {
    override fun invoke(it: ExploreViewModel): Boolean {
        return it.convId ==embedViewModel.deepLinkSyncModel?.convId
    }
}
