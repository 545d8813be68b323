/*
 * Observer adapter that forwards each WorkInfo change, null included, to an AdvertiseIdUpdater.
 */
package com.lanmedor.core.data.viewmodel

import androidx.lifecycle.Observer
import androidx.work.WorkInfo

internal class LiveDataObserverAdapter(private val function: AdvertiseIdUpdater) : Observer<WorkInfo?> {
    override fun onChanged(t: WorkInfo?) {
        function.invoke(t)
    }
}
