package com.lanmedor.core.common

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.lanmedor.core.di.SdkTestSupport.server
import com.lanmedor.core.di.SdkTestSupport.waitUntil
import com.lanmedor.lanmedor.startViewSdk
import com.lanmedor.lanmedor.SDKSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class KSLoginFlowTest {
    @Test
    fun emailCodeSignsInAfterAWrongCodeIsRefused() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        startViewSdk(activity)
        var completed = false
        val flow = KSLoginFlow(activity, object : KSLoginResultInterface {
            override fun onComplete() { completed = true }
            override fun onCancel() {}
        }, "feed", "JOIN", null, null)
        waitUntil("the login sheet") { flow.bottomSheetDialog.isShowing }

        flow.binding.etEmail.text = "walker@example.com"
        flow.binding.btnProfileContinue.performClick()
        waitUntil("the code screen") { flow.binding.llSignup.visibility == View.GONE }
        val code = server.login.codes.values.single()
        flow.binding.otpView.setText(if (code == "000000") "111111" else "000000")
        waitUntil("the refusal") { flow.binding.txtInvalidOtpError.visibility == View.VISIBLE }

        flow.binding.otpView.setText(code)
        waitUntil("sign-in") { completed }
        assertTrue(SDKSettings.isLoggedIn(activity))
        assertEquals(false, flow.bottomSheetDialog.isShowing)
        assertEquals(false, InterruptProfileCompletionManager.isInterruptionFlowActive())
    }
}
