/*
 * Gates sign-in on the brand's guidelines: a GET fills the list, Continue is usable only while the
 * agree box is ticked, and Continue sends a PATCH to users/update_user_profile. Success stores the
 * acceptance in SDKSettings, posts a KSLoginFlowEvent with isBrandGuidelineAccept set and finishes
 * with a slide-up transition; failure restores the button and shows the error as a toast.
 */
package com.lanmedor.core.ui.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanmedor.core.R
import com.lanmedor.core.common.Utility
import com.lanmedor.core.core.interfaces.ResponseListener
import com.lanmedor.core.data.eventbus.KSLoginFlowEvent
import com.lanmedor.core.data.model.GuidelinesResponse
import com.lanmedor.core.data.remote.webservices.BaseAPIService
import com.lanmedor.core.databinding.ActivityBrandGuidelinesBinding
import com.lanmedor.core.ui.adapter.CommunityGuidelinesAdapter
import com.lanmedor.lanmedor.SDKSettings
import com.google.gson.Gson
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * Shown after a sign-in whose user has not accepted the brand's guidelines: lists them, and on
 * agree and continue records the acceptance and lets the waiting login flow complete.
 */
class BrandGuidelinesActivity : AppCompatEmbedActivity() {
    private lateinit var binding: ActivityBrandGuidelinesBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBrandGuidelinesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.rvGuidelines.layoutManager = LinearLayoutManager(this)
        // Starts disabled; the checkbox listener then keeps the button's enabled state equal to
        // the box.
        binding.btnContinue.setEnableDisable(false)
        binding.checkboxAgree.setOnCheckedChangeListener { _, checked -> binding.btnContinue.setEnableDisable(checked) }
        binding.btnContinue.setOnClickListener { accept() }
        BaseAPIService(this, "brand/guidelines", true, HashMap<String, Any>(), object : ResponseListener {
            override fun onSuccess(response: String) {
                // A body that parses to null, or lacks data or guidelines, leaves the list empty
                // and shows nothing.
                val guidelines = Gson().fromJson(response, GuidelinesResponse::class.java)?.data?.guidelines ?: return
                // Shown in ascending position order, whatever order the server sends.
                binding.rvGuidelines.adapter = CommunityGuidelinesAdapter(guidelines.sortedBy { it.position }, true) {}
            }

            override fun onFailure(error: String) {
                Utility.showLog("BrandGuidelines", error)
            }
        }, "GET_DATA", false)
    }

    private fun accept() {
        // Disabled before the request so a second tap cannot send another PATCH while one is
        // pending.
        binding.btnContinue.setEnableDisable(false)
        val body = JSONObject().put("user", JSONObject().put("brand_guidelines", true))
        BaseAPIService(this, "users/update_user_profile", Utility.getRequestBody(body.toString()), true, object : ResponseListener {
            override fun onSuccess(response: String) {
                // Stored before the event is posted, so subscribers already see the flag as true.
                SDKSettings.isBrandGuidelinesAccept = true
                EventBus.getDefault().post(KSLoginFlowEvent().apply { isBrandGuidelineAccept = true })
                finish()
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up)
            }

            override fun onFailure(error: String) {
                // Re-enabled only if the box is still ticked, keeping the rule set in onCreate.
                binding.btnContinue.setEnableDisable(binding.checkboxAgree.isChecked)
                Utility.showToast(this@BrandGuidelinesActivity, error)
            }
        }, "PATCH", true)
    }
}
