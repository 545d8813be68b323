/*
 * Tests what follows a successful sign-in, using the login state of the SdkTestSupport server.
 * Brand guidelines that are not yet accepted open a page, and the login completes only after the
 * user agrees. The feed's interruption walks a user through topics, a nickname availability check
 * and then the profile sheet. The user helper seeds the server's users, accounts and topics maps,
 * so the next sign-in resolves to a chosen user whose onboarding is pending.
 */
package com.lanmedor.core.common

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.lanmedor.core.R
import com.lanmedor.core.di.SdkTestSupport.server
import com.lanmedor.core.di.SdkTestSupport.waitUntil
import com.lanmedor.core.ui.activity.BrandGuidelinesActivity
import com.lanmedor.lanmedor.startViewSdk
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** After sign-in: the brand's guidelines, then the feed's profile-completion steps. */
@RunWith(RobolectricTestRunner::class)
class LoginOnboardingTest {
    /**
     * Each test gets its own instance, so each test gets a fresh activity that is already set up
     * before the test body runs.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /** A user the server knows under [account], who has not finished onboarding. */
    private fun user(account: String, id: String, nickname: String = "", guidelines: Boolean = true) {
        // The record starts with empty profile fields and onboarding_topics false.
        // brand_guidelines false marks the guidelines as not yet accepted.
        server.login.users[id] = JSONObject().put("user_id", id).put("nickname", nickname).put("name", "").put("bio", "")
            .put("profile_image", "").put("brand_guidelines", guidelines).put("onboarding_topics", false)
        // Account keys take the forms used below: "address:" plus an email address, or "sso:" plus
        // a token.
        server.login.accounts[account] = id
        // Dropping any stored topics makes the topics step come up again for this id.
        server.login.topics.remove(id)
    }

    @Test
    fun aSignInWithoutAcceptedGuidelinesShowsThemAndCompletesOnAgreeing() {
        startViewSdk(activity)
        var completed = false
        val flow = KSLoginFlow(activity, object : KSLoginResultInterface {
            override fun onComplete() { completed = true }
            override fun onCancel() {}
        }, "feed", "JOIN", null, null)
        waitUntil("the login sheet") { flow.bottomSheetDialog.isShowing }
        // This snapshot of the addresses that already hold codes lets the set difference below
        // find the one address this sign-in added.
        val sent = server.login.codes.keys.toSet()
        flow.binding.etEmail.text = "guide@example.com"
        flow.binding.btnProfileContinue.performClick()
        waitUntil("the code screen") { flow.binding.llSignup.visibility == View.GONE }
        val address = (server.login.codes.keys - sent).single()
        // The user is seeded only after the code is sent, under the address the server recorded.
        // Entering that code then signs in as user-guide.
        user("address:$address", "user-guide", "guide", guidelines = false)
        flow.binding.otpView.setText(server.login.codes[address])

        waitUntil("the guidelines") { shadowOf(activity).peekNextStartedActivity() != null }
        val page = Robolectric.buildActivity(BrandGuidelinesActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.rvGuidelines)
        // The brand is expected to supply exactly two guideline rows.
        waitUntil("the brand's guidelines") { list.adapter?.itemCount == 2 }
        val agree = page.findViewById<View>(R.id.btnContinue)
        // Continue stays disabled, and the login stays incomplete, until the agree box is checked.
        assertFalse(agree.isEnabled)
        assertFalse(completed)
        page.findViewById<CheckBox>(R.id.checkboxAgree).isChecked = true
        agree.performClick()
        waitUntil("the completed sign-in") { completed }
        assertTrue(page.isFinishing)
        // Agreeing is saved on the server's record for the user, not only in the app.
        assertEquals(true, server.login.users["user-guide"]!!.getBoolean("brand_guidelines"))
    }

    @Test
    fun theFeedsInterruptionAsksForTopicsThenAFreeUsernameThenTheProfile() {
        // Starting the SDK with the token onboarding-token resolves to user-onboarding through the
        // "sso:" account key.
        user("sso:onboarding-token", "user-onboarding")
        // A second user already holds trailwalker, so TrailWalker, which differs only in case, is
        // the name refused below.
        server.login.users["user-taken"] = JSONObject().put("user_id", "user-taken").put("nickname", "trailwalker")
        startViewSdk(activity, "onboarding-token")
        var dismissed = false
        // interruptIfNecessary returns true when it starts the interruption. The callback records
        // a dismissal, which must not have happened by the time the profile step opens.
        assertTrue(InterruptProfileCompletionManager.interruptIfNecessary(activity, activity.supportFragmentManager) { dismissed = true })

        waitUntil("the topics sheet") { activity.supportFragmentManager.findFragmentByTag("topics") != null }
        val topics = activity.supportFragmentManager.findFragmentByTag("topics") as DialogFragment
        // This counts the topic-save POSTs seen so far, so any save caused by a click shows up as
        // a change in the count.
        val saves = { server.requests.count { it.startsWith("POST /api/v3/users/topics") } }
        val saved = saves()
        waitUntil("the categories") { (topics.requireView().findViewById<RecyclerView>(R.id.rvCategories).adapter?.itemCount ?: 0) > 0 }
        topics.requireView().findViewById<View>(R.id.btnContinue).performClick()
        // Continue with no topic chosen sends no save, so the count is unchanged.
        assertEquals(saved, saves())
        // Surprise me chooses topics itself, and at least three are then stored for the user.
        topics.requireView().findViewById<View>(R.id.btnSurpriseMe).performClick()
        waitUntil("the username sheet") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.etUsername) != null }
        assertTrue(server.login.topics["user-onboarding"]!!.size >= 3)

        val sheet = ShadowDialog.getLatestDialog()
        val name = sheet.findViewById<EditText>(R.id.etUsername)
        name.setText("TrailWalker")
        // While the taken name is entered, the sheet shows tvError and keeps Continue disabled.
        waitUntil("the refusal") { sheet.findViewById<View>(R.id.tvError).visibility == View.VISIBLE }
        assertFalse(sheet.findViewById<View>(R.id.btnContinue).isEnabled)
        name.setText("ridgewalker")
        // Continue is enabled only once the check has found the new name free.
        waitUntil("the free name") { sheet.findViewById<View>(R.id.btnContinue).isEnabled }
        sheet.findViewById<View>(R.id.btnContinue).performClick()
        waitUntil("the profile sheet") { activity.supportFragmentManager.findFragmentByTag("complete_profile") != null }
        // Continue saves the nickname on the server, closes the username sheet and opens
        // complete_profile without ending the interruption.
        assertEquals("ridgewalker", server.login.users["user-onboarding"]!!.getString("nickname"))
        assertFalse(sheet.isShowing)
        assertFalse(dismissed)
    }
}
