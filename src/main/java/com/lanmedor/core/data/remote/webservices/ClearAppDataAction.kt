package com.lanmedor.core.data.remote.webservices

import com.lanmedor.lanmedor.GenuinClassResolver
import com.lanmedor.core.common.Utility

class ClearAppDataAction(
    private val apiService: BaseAPIService,
) {
    operator fun invoke() {
        Utility.deleteCache(apiService.context)
        Utility.deleteLocalDirs(apiService.context)

        // The database helper class is resolved reflectively, as it may not be present
        if (Utility.getDBHelper() != null) {
            // If the class or method cannot be resolved, the safe calls skip table deletion and
            // cache and directories are still removed.
            GenuinClassResolver.getDBClass(GenuinClassResolver.QUERY_DATA_HELPER)
                ?.getMethod("deleteAllTables")
                ?.invoke(Utility.getDBHelper())
        }
    }
}
