/*
 * An abstract RelativeLayout base for embed views. The host fills the public layout fields
 * (insets, rows, columns, spacing, corner radius, scroll direction and view type). Subclasses
 * supply the model and view model, load and page data, and send analytics. The init block calls
 * inflateViewBinding and then setUI during construction. onMeasure stores the measured size in
 * containerHeight and containerWidth, and showShimmer and estimateCellSize read those, so they
 * give real sizes only after a measure pass.
 */
package com.lanmedor.core.ui.customview.embed

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanmedor.core.common.IHREventHandler
import com.lanmedor.core.common.MiniViewInterface
import com.lanmedor.core.common.SharedPrefUtils
import com.lanmedor.core.core.enums.CarouselTileAspectRatio
import com.lanmedor.core.core.enums.GenuinEmbedType
import com.lanmedor.core.core.enums.ScrollDirection
import com.lanmedor.core.core.interfaces.AutoplayInterface
import com.lanmedor.core.core.interfaces.EmbedInterface
import com.lanmedor.core.data.model.ApproxCellSize
import com.lanmedor.core.data.model.EmbedModel
import com.lanmedor.core.data.model.EmbedViewModel
import com.lanmedor.core.data.model.ExploreViewModel
import com.lanmedor.core.data.model.PlacementModel
import com.lanmedor.core.databinding.GenuinBaseViewBinding
import com.lanmedor.core.ui.adapter.GenuinBaseAdapter
import com.lanmedor.core.ui.adapter.ShimmerAdapter
import org.greenrobot.eventbus.EventBus

/**
 * Abstract base class for GenuIn embed views. Holds the layout configuration
 * (insets, rows, columns, spacing), shows the loading shimmer, estimates cell sizes
 * and manages EventBus registration; subclasses load data and send analytics.
 */
abstract class GenuinBaseView : RelativeLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        inflateViewBinding()
        setUI()
    }

    var genuinBaseViewBinding: GenuinBaseViewBinding? = null
    lateinit var viewType: GenuinEmbedType
    var interactionDeepLink: String? = null
    var embedId: String? = null
    var uniqueId: String? = null
    var placementId: String? = null
    var params: HashMap<String, Any>? = null
    var contextualParams: HashMap<String, Any>? = null
    var ssoToken: String? = null
    var styleId: String? = null
    var noOfRows: Int = 1
    var noOfColumns: Int = 1
    var topInset: Int = 0
    var isShowProfileEnabled: Boolean? = null
    var bottomInset: Int = 0
    var leftInset: Int = 0
    var rightInset: Int = 0
    var interTileSpacing: Int = 0
    var tileCornerRadius: Int = 0

    val feed: ArrayList<ExploreViewModel> = ArrayList()
    var activity: Activity? = null
    var containerHeight: Float = 0f
    var containerWidth: Float = 0f
    var embedAvailableHeight: Float = 0f
    var placementAvailableHeight: Float = 0f
    var isExpandTriggered: Boolean = false
    /**
     * A value of -1 means no cell has been expanded, and getCurrentModel returns null for it.
     */
    var lastExpandedCell: Int = -1
    var shouldIgnoreUnmuteViaFocusGain: Boolean = false
    var onLoadComplete: ((success: Boolean) -> Unit)? = null
    var startDataTime: Long = 0
    var mLastClickTime: Long = 0
    var isDirectDeepLinkEnabled = false
    var isDirectDeepLinkWithLoginEnabled: Boolean?=null
    lateinit var scrollDirection: ScrollDirection
    var adapter: GenuinBaseAdapter?=null
    lateinit var autoplayInterface: AutoplayInterface
    lateinit var embedInterface: EmbedInterface
    lateinit var miniViewInterface: MiniViewInterface

    /**
     * This is evaluated on every read. It returns the view model's handler when
     * getViewModelBaseOnId gives one that has it, and otherwise a new IHREventHandler each time,
     * so nothing stored on that fallback survives to the next read.
     */
    val ihrEventHandler: IHREventHandler
        get() = getViewModelBaseOnId()?.ihrEventHandler?: IHREventHandler()



    /**
     * Before the first measure pass both sizes stay 0, so the sizes derived in showShimmer and
     * estimateCellSize come out zero or negative.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        containerHeight = measuredHeight.toFloat()
        containerWidth =measuredWidth.toFloat()
    }




    /**
     * EventBus throws on a second register call for the same subscriber, so any existing
     * registration is dropped first. Calling this repeatedly leaves exactly one registration.
     */
    fun registerEventbus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        EventBus.getDefault().register(this)
    }

    /**
     * The isRegistered check makes this a no-op for a view that never registered or was already
     * unregistered.
     */
    fun unregisterEventbus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }



    /**
     * Prepares view paddings based on the provided configuration.
     */
    fun prepareViewPaddings() {
        // Only side and bottom padding are set, and every top padding becomes 0. Both headers get
        // topInset as their bottom padding and both lists get bottomInset. Nothing happens while
        // the binding is null.
        genuinBaseViewBinding?.let {
            it.llEmbedHeader.setPadding(leftInset, 0, rightInset, topInset)
            it.shimmerHeader.setPadding(leftInset, 0, rightInset, topInset)
            it.rvShimmer.setPadding(leftInset, 0, rightInset, bottomInset)
            it.rvCarouselEmbed.setPadding(leftInset, 0, rightInset, bottomInset)
        }
    }

    /**
     * Shows the loading shimmer animation when content is being fetched.
     */
    fun showShimmer() {
        genuinBaseViewBinding?.let {
            // This is the height left for the placeholder tiles. For example, a 600 px container
            // with topInset 16, interTileSpacing 8 and a 40 px shimmer header gives 536. The
            // header height reads 0 until it has been laid out.
            val effectiveEmbedHeight = containerHeight  - topInset  - interTileSpacing - it.shimmerHeader.height
            // The layout managers are replaced before the adapter is set, so the shimmer uses the
            // current orientation and span count.
            setRecyclerLayoutManagers(getModel())
            // The tile ratio comes from an EmbedModel or from a PlacementModel's app
            // configureView. It falls back to RATIO_9_16 for any other or null model and for a
            // missing config. A grid shows noOfRows times noOfColumns placeholders (2 by 3 gives
            // 6), and every other type shows 5.
            it.rvShimmer.adapter = ShimmerAdapter(tileCornerRadius,scrollDirection,effectiveEmbedHeight.toInt(),
                getModel()?.let {
                    when (it) {
                        is EmbedModel -> it.aspectRatio
                        is PlacementModel -> it.environments?.app?.configureView?.aspectRatio
                            ?: CarouselTileAspectRatio.RATIO_9_16.value
                        else -> CarouselTileAspectRatio.RATIO_9_16.value
                    }
                }?: CarouselTileAspectRatio.RATIO_9_16.value,
                if(viewType==GenuinEmbedType.GRID) noOfRows*noOfColumns else 5)
            // Only the shimmer header and list stay visible. The real header and carousel stay
            // hidden until a subclass shows them again.
            it.llEmbedHeader.visibility = GONE
            it.rvCarouselEmbed.visibility = GONE
            it.shimmerHeader.visibility = VISIBLE
            it.rvShimmer.visibility = VISIBLE
        }
    }

    abstract fun callLoad()

    abstract fun callPagination()

    /**
     * Sets view to load shimmer animation first.
     */
    abstract fun prepareShimmer(model: Any?)

    /**
     * This method calls right after constructor called from layout,
     * It is a best place to instantiate view binding
     */
    abstract fun inflateViewBinding()

    /**
     * This method called when we expect UI changes for this view
     * you just need to implement this method with View.setVisible/Gone/Text/SetBackground etc
     */
    abstract fun setUI()

    /**
     * This method set layout manager to recyclerview horizontal/vertical
     */
    private fun setRecyclerLayoutManagers(model: Any?) {
        genuinBaseViewBinding?.let {
            // Reading scrollDirection or viewType before they are assigned throws, because both
            // are lateinit. Both lists get the same geometry. A grid spans columns when scrolling
            // vertically and rows when scrolling horizontally, so 2 rows by 3 columns scrolling
            // horizontally gives span 2; other types use 1. coerceAtLeast(1) keeps
            // GridLayoutManager from getting a span below 1, which it rejects.
            val orientation =
                if (scrollDirection == ScrollDirection.VERTICAL) RecyclerView.VERTICAL else RecyclerView.HORIZONTAL
            val spanCount = if (viewType == GenuinEmbedType.GRID) {
                if (scrollDirection == ScrollDirection.VERTICAL) noOfColumns else noOfRows
            } else 1
            it.rvShimmer.layoutManager = GridLayoutManager(context, spanCount.coerceAtLeast(1), orientation, false)
            it.rvCarouselEmbed.layoutManager = GridLayoutManager(context, spanCount.coerceAtLeast(1), orientation, false)
        }
    }

    open fun getTrackingParams(): HashMap<String, Any>? {
        return null
    }

    open fun getExtraParams(): HashMap<String, Any>? {
        return null
    }



    abstract fun onSwipeToRefresh()

    abstract fun goToFullScreenFeed(position: Int)


    abstract fun manageCarouselCardClick(
        exploreViewModel: ExploreViewModel,
        activity: Activity,
        position: Int
    )



    abstract fun getViewModelBaseOnId():EmbedViewModel?

    abstract fun getModel(): Any?


    open fun onPageFinished() {
        //no-op
    }

    fun getFullUrl(url: String): String {
        // Empty input returns an empty string at once.
        if (!TextUtils.isEmpty(url)) {
            // Trimming with it <= ' ' drops spaces and control characters at both ends.
            val trimmedUrl = url.trim { it <= ' ' }
            val finalTrimmedUrl =
                if (trimmedUrl.contains("http://") || trimmedUrl.contains("https://")) trimmedUrl else "https://$trimmedUrl"
            if (isDirectDeepLinkWithLoginEnabled == true && !TextUtils.isEmpty(finalTrimmedUrl)) {
                val accessToken =SharedPrefUtils.getStringPreference(context,"gn-access-token")
                return if (!TextUtils.isEmpty(accessToken)) {
                    "$finalTrimmedUrl${if (finalTrimmedUrl.contains("?")) "&token=$accessToken" else "?token=$accessToken"}"
                } else {
                    finalTrimmedUrl
                }
            }
            return finalTrimmedUrl
        }
        return ""
    }


     fun estimateCellSize(
        scrollDirection: ScrollDirection,
        aspectRatio: Float,
        cellSpacing: Int,
        spanCount: Int
    ): ApproxCellSize {
        // Vertical lists fix the tile width from the container width. With 1080 px, no view
        // padding, insets 16 and 16, spacing 8 and 3 spans, the width is (1080 - 32 - 16) / 3 =
        // 344 px. Dividing by the width-over-height ratio 0.5625 gives 611 px high. spanCount must
        // be at least 1.
        return if (scrollDirection == ScrollDirection.VERTICAL) {

            val itemWidth = (
                    (containerWidth - paddingStart - paddingEnd - leftInset - rightInset - (cellSpacing * (spanCount - 1))) / spanCount
                    ).toInt()
            val itemHeight = (itemWidth / aspectRatio).toInt()
            ApproxCellSize(itemWidth, itemHeight)
        } else {
            // Horizontal lists fix the tile height instead, and the header counts only while it is
            // visible. With 600 px, a 40 px header, no padding, insets 16 and 16, spacing 8 and 2
            // spans, the height is (600 - 40 - 32 - 8) / 2 = 260 px and the width 260 times 0.5625
            // = 146 px.
            val headerHeight =genuinBaseViewBinding?.llEmbedHeader?.let { if(it.visibility==View.VISIBLE) it.height else 0 }?:0
            val effectiveContainerHeight = containerHeight  - headerHeight - paddingTop - paddingBottom - topInset - bottomInset
            val itemHeight = ((effectiveContainerHeight - (cellSpacing * (spanCount - 1))) / spanCount).toInt()
            val itemWidth = (itemHeight * aspectRatio).toInt()
            ApproxCellSize(itemWidth, itemHeight)
        }
    }


    abstract fun sendViewedLogs()

    abstract fun sendMaximisedEvent(pos:Int)

    abstract fun sendCTAClickedEvent()

    abstract fun getEventRecordScreen():String

    fun getCurrentModel(): ExploreViewModel? {
        // getOrNull returns null for lastExpandedCell -1 and for an index past the end of feed,
        // instead of throwing.
        return feed.getOrNull(lastExpandedCell)
    }

    open fun asyncSetNotificationLogParams(tracker: Map<String, Any>){
       //no-op
    }

    open fun getItemsExploredSinceLastSearch(): Int {
        return 0
    }

    /**
     * Scales the dimensions so that the larger side equals [max], keeping the ratio.
     */

    fun getScaledDimension(max: Int, width: Int, height: Int): Pair<Int, Int> {

        // Landscape 1920 by 1080 scaled to max 640 gives 640 by 360, and portrait 1080 by 1920
        // gives 360 by 640. Equal sides take the else branch and give max by max.
        return if (width > height) {
            val ratio: Float = width.toFloat() / height
            Pair(max, Math.round(max / ratio))
        } else {
            val ratio: Float = height.toFloat() / width
            Pair(Math.round(max / ratio), max)
        }
    }


    fun dp2px(resources: Resources, dp: Float): Float {
        val scale = resources.displayMetrics.density
        // The added 0.5 rounds to nearest when the caller converts to Int, but the returned Float
        // keeps it: 10 dp at density 2.75 returns 28.0.
        return dp * scale + 0.5f
    }
}
