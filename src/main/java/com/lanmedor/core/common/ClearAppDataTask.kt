package com.lanmedor.core.common

import android.content.Context

import com.lanmedor.lanmedor.GenuinClassResolver

class ClearAppDataTask(private val context: Context) {

    fun clearAppData() {
        Utility.deleteCache(context)
        Utility.deleteLocalDirs(context)
        // Table clearing is skipped when no database helper exists, but cache and local
        // directories are always deleted.
        if (Utility.getDBHelper() != null) {
            // The database helper class is looked up by name and its tables are cleared via reflection
            GenuinClassResolver.getDBClass(GenuinClassResolver.QUERY_DATA_HELPER)?.apply {
                // Throws NoSuchMethodException if the resolved class has no public
                // deleteAllTables; nothing here catches it.
                val method = getMethod("deleteAllTables")
                method.invoke(Utility.getDBHelper())
            }
        }
    }
}
