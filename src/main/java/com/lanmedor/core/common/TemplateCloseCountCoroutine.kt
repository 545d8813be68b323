package com.lanmedor.core.common

import android.content.Context

// Increments the stored close count for the given template key.
internal class TemplateCloseCountCoroutine(
    private val context: Context?,
    private val templateKey: String
) {
    suspend fun invoke() {
        // With a null context nothing is read or written.
        val sp = context?.getSharedPreferences("template_close", Context.MODE_PRIVATE)
        val count = sp?.getInt(templateKey, 0) ?: 0
        // Read then write is not atomic; concurrent calls can lose increments.
        sp?.edit()?.putInt(templateKey, count + 1)?.apply()
    }
}
