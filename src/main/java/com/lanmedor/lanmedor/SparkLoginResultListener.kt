/*
 * Resumes video after the login flow in both outcomes. Only onComplete applies the spark flag
 * given to the constructor.
 */
package com.lanmedor.lanmedor

import com.lanmedor.core.common.KSLoginResultInterface

class SparkLoginResultListener(private val fragment: FeedFragment, private val spark: Boolean) : KSLoginResultInterface{
    override fun onComplete() {
        fragment.resumeOrPlayVideo()
        fragment.manageSparkUnSpark(spark)
    }

    override fun onCancel() {
        fragment.resumeOrPlayVideo()
    }
}
