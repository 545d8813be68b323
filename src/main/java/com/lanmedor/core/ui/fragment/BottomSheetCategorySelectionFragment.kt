/*
 * Shows a bottom sheet that loads categories from "category/list", lists them through
 * CategoryAdapter and tracks which topics the user picks. The selected topics go to
 * "users/topics". The result reaches onComplete as a single boolean. selectedTopics holds the same
 * topic objects that categoryList and the adapter hold, and the continue button turns on once
 * three or more are picked. The flags confirmed and callbackSent are shared by the click handlers,
 * the API listener, onCancel and onDismiss, so the sheet does not report its result again once it
 * has been reported.
 */
package com.lanmedor.core.ui.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanmedor.core.R
import com.lanmedor.core.common.LanguageManager
import com.lanmedor.core.common.Utility
import com.lanmedor.core.core.interfaces.ResponseListener
import com.lanmedor.core.data.model.CategoryModel
import com.lanmedor.core.data.model.SubCategoryModel
import com.lanmedor.core.data.remote.webservices.BaseAPIService
import com.lanmedor.core.databinding.FragmentBottomSheetCategorySelectionBinding
import com.lanmedor.core.ui.adapter.CategoryAdapter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class BottomSheetCategorySelectionFragment : BottomSheetDialogFragment(), View.OnClickListener {

    /**
     * The adapter gets this same list, so a reload clears and refills it rather than replacing the
     * reference.
     */
    var categoryList: ArrayList<CategoryModel> = ArrayList()
    /**
     * These are the very SubCategoryModel objects inside categoryList, so changing isSelected here
     * also changes what the adapter holds.
     */
    private val selectedTopics = ArrayList<SubCategoryModel>()
    /**
     * A copy of the topics that came back preselected, taken once after the first successful load.
     */
    private val initialSelectedTopics = ArrayList<SubCategoryModel>()
    /**
     * Receives true only after "users/topics" succeeds, and false when the close icon is tapped.
     * When the sheet is cancelled or dismissed without either, it receives the current value of
     * confirmed.
     */
    var onComplete: ((Boolean) -> Unit)? = null
    private var confirmed = false
    /**
     * Once any path has reported, onCancel and onDismiss skip the callback.
     */
    private var callbackSent = false

    /**
     * Set in onCreateView and read with !!, so every access must come after the view exists.
     */
    private var binding: FragmentBottomSheetCategorySelectionBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle? ): View? {
        binding = FragmentBottomSheetCategorySelectionBinding.inflate(inflater, container, false)

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val bottomSheetDialog = dialog as? BottomSheetDialog
        bottomSheetDialog?.behavior?.apply {
            skipCollapsed = true
            // Caps the sheet at nine tenths of the second value from getScreenWidthHeight, using
            // integer division: 2001 gives 18009 / 10 = 1800.
            val dimensions = Utility.getScreenWidthHeight(requireActivity())
            val height = (9 * dimensions[1]) / 10
            maxHeight = height
            state = BottomSheetBehavior.STATE_EXPANDED
        }

        binding!!.btnSurpriseMe.setOnClickListener(this)
        binding!!.btnContinue.setOnClickListener(this)
        binding!!.ivClose.setOnClickListener(this)

        val paramsCategory = HashMap<String, Any>()
        BaseAPIService(context, "category/list", true, paramsCategory, object :
            ResponseListener {
            override fun onSuccess(response: String) {
                // Drops the response if the fragment is no longer attached, since the code below
                // touches the binding and requireActivity.
                if (!isAdded) return
                try {
                    if (binding!!.shimmerCategory.isShimmerVisible) {
                        binding!!.shimmerCategory.stopShimmer()
                        binding!!.shimmerCategory.visibility = View.GONE
                    }
                    // A body without a "data" array throws JSONException, which the catch below
                    // logs. The list then stays as it was.
                    val data = JSONObject(response).getJSONArray("data")
                    val gson = Gson()
                    val listType = object : TypeToken<ArrayList<CategoryModel?>?>() {}.type
                    val categories: ArrayList<CategoryModel> = gson.fromJson(data.toString(), listType)
                    categoryList.clear()
                    categoryList.addAll(categories)
                    setupCategoryAdapter()

                    // Prepopulate selected topics
                    for (category in categoryList) {
                        // Categories whose topics are null or empty add nothing.
                        if (category.topics.isNullOrEmpty()) continue
                        for (topic in category.topics!!) {
                            if (topic.isSelected) {
                                selectedTopics.add(topic)
                            }
                        }
                    }
                    initialSelectedTopics.addAll(selectedTopics)
                    // For example, two preselected topics keep the button disabled and three
                    // enable it.
                    val isButtonEnable = selectedTopics.size >= 3
                    updateContinueButton(isButtonEnable)

                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

            override fun onFailure(error: String) {

            }
        }, "GET_DATA", false)

        // Starts disabled until the category response has been counted.
        updateContinueButton(false)
    }

    companion object {
        @JvmStatic
        fun newInstance(): BottomSheetCategorySelectionFragment {
            val fragment = BottomSheetCategorySelectionFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getTheme(): Int = R.style.AppBottomSheetDialogTheme

    override fun onClick(v: View?) {
        binding!!.let { b ->
            when (v) {
                // Selects every topic in every category and submits right away. On success,
                // updateTopics closes the sheet with true.
                b.btnSurpriseMe -> {
                    // Select all topics from all categories
                    selectedTopics.clear()
                    for (category in categoryList) {
                        category.topics?.let { topics ->
                            for (topic in topics) {
                                topic.isSelected = true
                                selectedTopics.add(topic)
                            }
                        }
                    }
                    updateTopics()
                }

                b.btnContinue -> {
                    // With fewer than three topics the tap does nothing. The button is also
                    // disabled in that state.
                    if (selectedTopics.size >= 3) {
                        updateTopics()
                        val topicIds: MutableList<String> = ArrayList()
                        for (i in selectedTopics.indices) {
                            topicIds.add(selectedTopics[i].topicId.toString())
                        }
                        val updateParam = HashMap<String, String>()
                        updateParam["topic_ids"] = topicIds.toString()
                        updateParam["event_record_screen"] = "ob_personalisation_topic"
                        updateParam["event_target_screen"] = "ob_personalisation_rt"
                    }
                }

                // Reports false and sets callbackSent before dismiss, so the onDismiss that
                // follows does not report again.
                b.ivClose -> {
                    onComplete?.invoke(false)
                    callbackSent = true
                    dismiss()
                }
            }
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        // A cancel triggers both onCancel and onDismiss, and this flag stops the second call from
        // reporting a second time.
        if (!callbackSent) {
            onComplete?.invoke(confirmed)
            callbackSent = true
        }
        super.onCancel(dialog)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // This also covers dismiss() calls from the close icon and from a successful submit, which
        // have already set callbackSent.
        if (!callbackSent) {
            onComplete?.invoke(confirmed)
            callbackSent = true
        }
        super.onDismiss(dialog)
    }

    private fun setupCategoryAdapter() {
        // The adapter hands back a topic, and onTopicSelectionChanged reads its isSelected to
        // decide whether to add or remove it.
        val adapter = CategoryAdapter(requireActivity(), categoryList) { topic ->
            onTopicSelectionChanged(topic)
        }
        binding!!.rvCategories.layoutManager = LinearLayoutManager(binding!!.rvCategories.context)
        binding!!.rvCategories.adapter = adapter
    }

    private fun onTopicSelectionChanged(topic: SubCategoryModel) {
        // The count after this add or remove decides the button state, so the adapter must set
        // isSelected before it calls back.
        if (topic.isSelected) {
            selectedTopics.add(topic)
            val addParam = HashMap<String, Any>()
            addParam["topic_id"] = topic.topicId.toString()
            addParam["is_selected"] = true
        } else {
            selectedTopics.remove(topic)
            val removeParam = HashMap<String, Any>()
            removeParam["topic_id"] = topic.topicId.toString()
            removeParam["is_selected"] = false
        }

        // Enable/disable continue button
        val isButtonEnable = selectedTopics.size >= 3

        updateContinueButton(isButtonEnable)
    }

    private fun updateTopics() {
        // Sends a body of the form {"topicIds":["12","40"]}, each id converted to a string, in the
        // order of selectedTopics.
        val requestObj = JSONObject()
        val topicIdsArray = JSONArray()
        for (model in selectedTopics) {
            topicIdsArray.put(model.topicId.toString())
        }
        requestObj.put("topicIds", topicIdsArray)
        BaseAPIService(context, "users/topics", Utility.getRequestBody(requestObj.toString()), true, object : ResponseListener {
            override fun onSuccess(response: String) {
                // Only this success path sets confirmed. On failure nothing changes and the sheet
                // stays open.
                confirmed = true
                // Close the sheet and notify the caller
                onComplete?.invoke(true)
                callbackSent = true
                dismiss()
            }

            override fun onFailure(error: String) {

            }
        }, "POST", true)
    }

    private fun updateContinueButton(isButtonEnable : Boolean) {
        // Both the enabled state and the label follow the flag: cta_cntu when enabled, on_int_cta
        // when disabled.
        binding!!.btnContinue.setEnableDisable(isButtonEnable)
        if (isButtonEnable) {
            binding!!.btnContinue.text =
                LanguageManager.getStringFromKeyResourceId(resources, R.string.cta_cntu)
        } else {
            binding!!.btnContinue.text =
                LanguageManager.getStringFromKeyResourceId(resources, R.string.on_int_cta)
        }
    }

}
