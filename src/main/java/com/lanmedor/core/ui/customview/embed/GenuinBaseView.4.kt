/*
 * Builds the layout defaults and list wiring for an embedded video carousel, and holds static
 * helpers that drive its playback across focus, visibility and external-audio changes. Spacing,
 * inset and corner defaults come from dimension resources, and XML attributes can override them.
 * setRecyclerLayoutManagers then gives the shimmer placeholder list and the content list layout
 * managers chosen by embed type and scroll direction. The companion functions take the view as an
 * argument and read or write its binding, adapter and flags such as autoPlayed and isVideoPlay.
 * Each pause must leave its flag set for the matching resume check to pass.
 */
package com.lanmedor.core.ui.customview.embed

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanmedor.core.R
import com.lanmedor.core.common.GenuinAudioManager
import com.lanmedor.core.common.MiniViewManager
import com.lanmedor.core.common.Utility
import com.lanmedor.core.core.enums.GenuinEmbedType
import com.lanmedor.core.core.enums.PlayBackSource
import com.lanmedor.core.enums.ScrollBehaviorType
import com.lanmedor.core.core.enums.ScrollDirection
import com.lanmedor.core.data.model.EPIdentityModel
import com.lanmedor.core.data.model.EmbedModel
import com.lanmedor.core.data.model.ExploreViewModel
import com.lanmedor.core.data.model.PlacementModel
import com.lanmedor.core.databinding.GenuinBaseViewBinding
import com.lanmedor.core.ui.customview.AutoplayRecyclerView

abstract class GenuinBaseView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : RelativeLayout(context, attrs) {

    /** DEFAULT VALUE FOR INSETS AND SPACINGS */
    var interTileSpacing = resources.getDimensionPixelOffset(R.dimen.dimen_8dp)
    /**
     * All insets are in pixels; leftInset also feeds the horizontal centering offset computed in
     * updateScrollOffset.
     */
    var leftInset = resources.getDimensionPixelOffset(R.dimen.dimen_16dp)
    var topInset = resources.getDimensionPixelOffset(R.dimen.dimen_8dp)
    var rightInset = resources.getDimensionPixelOffset(R.dimen.dimen_16dp)
    var bottomInset = resources.getDimensionPixelOffset(R.dimen.dimen_0dp)
    /**
     * Pixel radius for tile corners, overridable through the tileCornerRadius XML attribute.
     */
    var tileCornerRadius: Int = resources.getDimensionPixelOffset(R.dimen.dimen_8dp)
    /**
     * For GRID embeds this is the column count of a vertical grid or the row count of a horizontal
     * one, as GridLayoutManager defines span.
     */
    var gridSpan: Int? = 2



    /**
     * Shows the paging row and sends both arrow taps to the companion handlers, which check the
     * arrow's alpha before scrolling.
     */
    private fun setClickListenerOnPagination(binding: GenuinBaseViewBinding) {
        binding.rlPaging.visibility = View.VISIBLE
        binding.llPageUp.setOnClickListener {
            onPageUpClicked(binding, this, it)
        }
        binding.llPageDown.setOnClickListener {
            onPageDownClicked(binding, this, it)
        }
    }

    /**
     * Each call builds new layout managers for both lists, so calling it again after embedType or
     * scrollDirection changes replaces the old ones. It does nothing while binding is null, and
     * model is only inspected on the FEED path.
     */
    private fun setRecyclerLayoutManagers(model: Any?) {

        binding?.let { it ->

            when (embedType) {

                GenuinEmbedType.GRID -> {

                    // Padding is not clipped, so the insets show as margin while items still
                    // scroll under the padded edges.
                    it.rvShimmer.clipToPadding = false
                    it.rvCarouselEmbed.clipToPadding = false

                    // A null gridSpan falls back to 2 columns or rows. The shimmer and content
                    // lists share the same span and orientation so the placeholders line up with
                    // the real tiles.
                    val spanCount = gridSpan ?: 2
                    val orientation = if (scrollDirection == ScrollDirection.HORIZONTAL)
                        LinearLayoutManager.HORIZONTAL
                    else
                        LinearLayoutManager.VERTICAL

                    it.rvShimmer.layoutManager = GridLayoutManager(
                        context,
                        spanCount,
                        orientation,
                        false
                    )

                    it.rvCarouselEmbed.layoutManager = GridLayoutManager(
                        context,
                        spanCount,
                        orientation,
                        false
                    )
                }

                // The shimmer list here always follows scrollDirection. On a non-paging horizontal
                // feed the placeholders therefore run horizontally while the content list runs
                // vertically.
                GenuinEmbedType.FEED -> {

                    it.rvShimmer.clipToPadding = false
                    it.rvShimmer.layoutManager =
                        if (scrollDirection == ScrollDirection.HORIZONTAL)
                            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                        else
                            LinearLayoutManager(context, RecyclerView.VERTICAL, false)

                    it.rvCarouselEmbed.clipToPadding = false

                    // Only a placement configured for paging follows the scroll direction and gets
                    // the snap helper; any other feed is always a vertical list, whatever
                    // scrollDirection says.
                    if (model is PlacementModel &&
                        model.environments?.app?.configureView?.scrollBehavior ==
                        ScrollBehaviorType.PAGING.value
                    ) {
                        it.rvCarouselEmbed.layoutManager =
                            if (scrollDirection == ScrollDirection.HORIZONTAL)
                                LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                            else
                                LinearLayoutManager(context, RecyclerView.VERTICAL, false)

                        // The snap helper makes each fling settle on a single item. It is attached
                        // only on the paging path.
                        snapHelper.attachToRecyclerView(it.rvCarouselEmbed)
                    } else {
                        it.rvCarouselEmbed.layoutManager =
                            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                    }
                }

                else -> {

                    // Carousels and every other non-grid, non-feed type: both lists follow
                    // scrollDirection, and no snap helper is attached on this path.
                    it.rvShimmer.clipToPadding = false
                    it.rvShimmer.layoutManager =
                        if (scrollDirection == ScrollDirection.HORIZONTAL)
                            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                        else
                            LinearLayoutManager(context, RecyclerView.VERTICAL, false)

                    it.rvCarouselEmbed.clipToPadding = false
                    it.rvCarouselEmbed.layoutManager =
                        if (scrollDirection == ScrollDirection.HORIZONTAL)
                            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                        else
                            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                }
            }
        }
    }

    private fun setStyledAttributes(attrs: AttributeSet?) {
        // XML attributes override the defaults above; each one that is missing falls back to the
        // same dimension resource as its initial value. The typed array is recycled once every
        // value has been read.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.GenuinBaseView)
        // getDimensionPixelSize rounds and keeps a nonzero dimension at least 1 px, while the
        // field defaults above use getDimensionPixelOffset, which truncates. A fractional
        // dimension can therefore come out one pixel different from its default.
        interTileSpacing = typedArray.getDimensionPixelSize(R.styleable.GenuinBaseView_interTileSpacing, resources.getDimensionPixelSize(R.dimen.dimen_8dp))
        leftInset = typedArray.getDimensionPixelSize(R.styleable.GenuinBaseView_leftInset, resources.getDimensionPixelSize(R.dimen.dimen_16dp))
        topInset = typedArray.getDimensionPixelSize(R.styleable.GenuinBaseView_topInset, resources.getDimensionPixelSize(R.dimen.dimen_8dp))
        rightInset = typedArray.getDimensionPixelSize(R.styleable.GenuinBaseView_rightInset, resources.getDimensionPixelSize(R.dimen.dimen_16dp))
        bottomInset = typedArray.getDimensionPixelSize(R.styleable.GenuinBaseView_bottomInset, resources.getDimensionPixelSize(R.dimen.dimen_0dp))
        tileCornerRadius = typedArray.getDimensionPixelSize(R.styleable.GenuinBaseView_tileCornerRadius, resources.getDimensionPixelSize(R.dimen.dimen_8dp))
        typedArray.recycle()
    }

    private fun getEPIdentityModel(): EPIdentityModel? {

        // Embeds are identified by embed id, placements by placement and style id. Null ids become
        // empty strings, and any other model has no identity.
        return when (val model = getModel()) {

            is EmbedModel -> {
                // Only the model's type is checked; the ids come from the view's own properties,
                // not from the model object.
                EPIdentityModel(
                    embedId = embedId2.orEmpty(),
                    uniqueId = uniqueId.orEmpty()
                )
            }

            is PlacementModel -> {
                EPIdentityModel(
                    placementId = placementId.orEmpty(),
                    styleId = styleId.orEmpty(),
                    uniqueId = uniqueId.orEmpty()
                )
            }

            else -> null
        }
    }

    /**
     * Companion object for shared utility functions and helper methods
     */
    companion object {

        /**
         * Resets the adapter with the default insert values
         */
        fun resetAdapter(view: GenuinBaseView) {
            // Zero for both arguments rebuilds the adapter with the default values.
            view.setAdapter(0, 0)
        }

        /**
         * Updates adapter's external media state
         */
        fun updateExternalMediaState(view: GenuinBaseView) {
            // Does nothing when no adapter has been set.
            view.adapter?.updateExternalMediaState()
        }

        /**
         * Posts the external media state update to the carousel
         */
        fun scheduleExternalMediaUpdate(view: GenuinBaseView) {
            // The update is posted so it runs after the list's pending layout pass. Nothing
            // happens when there is no binding.
            view.binding?.rvCarouselEmbed?.post {
                updateExternalMediaState(view)
            }
        }

        /**
         * Resumes autoplay if video was paused due to external media
         */
        fun resumeFromExternalMedia(view: GenuinBaseView) {
            // Returns before the view is bound, so this is safe to post early in the view's life.
            val binding = view.binding ?: return

            // Only resume if video was actually paused via external media interruption
            if (binding.rvCarouselEmbed.isPausedViaExternalMedia() &&
                !GenuinAudioManager.isAudioCurrentlyInterrupted()) {
                val focusPosition = view.adapter?.focusPosition ?: 0
                // A focus position of -1 means no cell holds focus, so there is nothing to resume.
                // A missing adapter falls back to position 0 and still resumes.
                if (focusPosition == -1) return

                // The play flag is set before resumeAutoplay so the list treats playback as active
                // when it resumes; the cell and controls are then synced to the playing state.
                binding.rvCarouselEmbed.isVideoPlay = true
                binding.rvCarouselEmbed.resumeAutoplay(PlayBackSource.FOCUS_CHANGE)

                // The cell and the adapter's controls are updated only when present; the adapter
                // receives the same focus position that passed the -1 check.
                binding.rvCarouselEmbed.lastActiveCell?.isPlaying = true
                view.adapter?.updatePlayerControls(focusPosition, true)
            }
        }

        /**
         * Clears the refresh flag
         */
        fun clearRefreshFlag(view: GenuinBaseView) {
            // Clears the same flag that markDataLoading raises. A caller can use it to end the
            // loading state before the 1000 ms timer does.
            view.isDataLoading = false
        }

        /**
         * Handles swipe to refresh by calling onSwipeToRefresh
         */
        fun handleSwipeToRefresh(view: GenuinBaseView) {
            view.onSwipeToRefresh()
        }


        /**
         * Passes false to scrollCarousel when the up arrow is fully opaque. Any other alpha, even
         * 0.99, ignores the tap.
         */
        fun onPageUpClicked(binding:GenuinBaseViewBinding, view:GenuinBaseView, itemView: View) {
            val ivPageUp: AppCompatImageView = binding.ivPageUp
            // The arrow's alpha works as its enabled state: clicks on a dimmed arrow are ignored.
            if (ivPageUp.alpha == 1f) {
                view.scrollCarousel(false)
            }
        }

        /**
         * Mirror of onPageUpClicked: a fully opaque down arrow passes true to scrollCarousel, and
         * any other alpha ignores the tap.
         */
        fun onPageDownClicked(binding:GenuinBaseViewBinding, view:GenuinBaseView, itemView: View) {
            val ivPageDown: AppCompatImageView = binding.ivPageDown
            if (ivPageDown.alpha == 1f) {
                view.scrollCarousel(true)
            }
        }

        /**
         * Resumes or pauses autoplay when the carousel comes into or goes out of focus
         */
        private fun handleFocusChange(view: GenuinBaseView) {
            // Each call compares the current visibility with autoPlayed and acts only on a change,
            // so calling it repeatedly while the state is unchanged does nothing.
            if (view.isViewVisible()) {
                // autoPlayed makes the visible and hidden branches run once per transition, so
                // viewed logs are sent once per time the carousel becomes visible, not on every
                // check.
                if (!view.autoPlayed) {
                    view.autoPlayed = true
                    Utility.showLog("Carousel", "Visible")
                    // While the mini view is active the carousel does not start its own autoplay.
                    if (!MiniViewManager.isActive()) {
                        // Autoplay resumes with NAVIGATION as its source, the same source the
                        // hidden branch below uses to pause.
                        view.binding?.rvCarouselEmbed?.resumeAutoplay(PlayBackSource.NAVIGATION)
                    }
                    // Viewed logs are sent on every visible transition, even when the mini view is
                    // active and autoplay was not resumed.
                    view.sendViewedLogs()
                }
            } else {
                if (view.autoPlayed) {
                    view.autoPlayed = false
                    Utility.showLog("Carousel", "Out of focus")

                    // Only grid embeds pause on leaving view, and only when no mini player exists
                    // for this embed identity; other embed types keep their current playback
                    // state.
                    if (view.embedType == GenuinEmbedType.GRID && !MiniViewManager.isMiniPlayerAvailable(view.getEPIdentityModel()))
                        view.binding?.rvCarouselEmbed?.pauseAutoplay(PlayBackSource.NAVIGATION)

                    // Hands the active cell to a mini player when the carousel scrolls out, but
                    // only if none is active yet and the view is attached to an activity.
                    if (!MiniViewManager.isActive() && view.activity != null) view.binding?.rvCarouselEmbed?.activePIPModelForPlayer?.let {
                        // The list's activePIPModelForPlayer supplies the model; when it is null
                        // no mini player is shown. The second argument is false here, while
                        // onCarouselMinimised passes true.
                        view.showMiniPlayer(it, false)
                    }
                }
            }
        }

        /**
         * Computes the scroll offset that centers the first video item
         */
        private fun updateScrollOffset(
            view: GenuinBaseView,
            recyclerView: AutoplayRecyclerView
        ) {
            // Any exception is caught and printed, so a failure leaves scrollOffset at its
            // previous value rather than ending the caller's work.
            try {
                when (val model = view.getModel()) {
                    // Paging feed needs no centering offset
                    is PlacementModel -> {
                        if (model.environments?.app?.configureView?.scrollBehavior == ScrollBehaviorType.PAGING.value &&
                            view.embedType == GenuinEmbedType.FEED) {
                            // Paging snaps each item into place, so the offset only backs out the
                            // inter-tile spacing (e.g. -8 for 8px).
                            view.scrollOffset = 0 - view.interTileSpacing
                            return
                        }
                    }
                    else -> { /* other model types */ }
                }
                // Default: static center calculation based on the first video item
                val matchIndex = view.exploreItems.indexOfFirst { item ->
                    Utility.isVideoType(item)
                }

                // Only exploreItems is searched. When no item is a video, matchIndex is -1 and
                // scrollOffset is left unchanged.
                if (matchIndex != -1) {
                    // getChildAt indexes attached children, so this matches the data index only
                    // while the first video tile is laid out; a null child throws and is caught
                    // below, leaving scrollOffset unchanged.
                    val v = recyclerView.getChildAt(matchIndex)
                    // Without a binding, width and height fall back to 0 and the offset goes
                    // negative. For example, a 600px tile with 8px spacing and a 16px inset gives
                    // 0 - 300 - 8 - 16 = -324.
                    val height = view.binding?.rvCarouselEmbed?.height ?: 0
                    val width = view.binding?.rvCarouselEmbed?.width ?: 0

                    // Centers the first video tile: e.g. a 1080px-wide list with a 600px tile, 8px
                    // spacing and 16px left inset gives 540 - 300 - 8 - 16 = 216. Vertical lists
                    // subtract only the spacing, not an inset.
                    view.scrollOffset =
                        if (view.scrollDirection == ScrollDirection.HORIZONTAL) {
                            (width / 2) - (v.width / 2) - view.interTileSpacing - view.leftInset
                        } else {
                            (height / 2) - (v.height / 2) - view.interTileSpacing
                        }
                }
            }catch (e:Exception){
                e.printStackTrace()
            }
        }


        /**
         * Removes the item at the given index and notifies the adapter
         */
        private fun removeItemAt(
            items: ArrayList<ExploreViewModel>,
            index: Int,
            view: GenuinBaseView
        ) {
            // items and the adapter must describe the same list. The removal and both
            // notifications use index as a position in that list.
            items.removeAt(index)
            view.adapter?.notifyItemRemoved(index)
            // Rebinds every remaining row with the "update_tags" payload, since removal shifts
            // positions and per-position tags would go stale. Index must be within the list bounds
            // or removeAt throws.
            view.adapter?.notifyItemRangeChanged(0, items.size, "update_tags")
        }


        /**
         * Pauses the playing video when the view loses focus
         */
        private fun pauseOnFocusLoss(view: GenuinBaseView) {
            // Pauses the list, clears isVideoPlay and records the cause as focus loss, so a later
            // focus-gain resume can find it. Nothing happens before binding.
            val binding = view.binding ?: return

            // Early exit conditions
            if (!binding.rvCarouselEmbed.isVideoPlay || binding.rvCarouselEmbed.isAutoplayPaused()) return

            // A missing adapter falls back to 0, so the pause still goes ahead; only an explicit
            // -1 focus position stops it.
            val focusPosition = view.adapter?.focusPosition ?: 0
            if (focusPosition == -1) return

            binding.rvCarouselEmbed.pauseAutoplay(PlayBackSource.FOCUS_CHANGE, false)
            // isVideoPlay is cleared after pausing, so a repeat call returns at the early exit
            // above.
            binding.rvCarouselEmbed.isVideoPlay = false
            // Records the focus-loss cause so a later resume can tell this pause from a user or
            // external-media pause.
            binding.rvCarouselEmbed.setPausedViaFocusLoss(true)

            // The active cell and the adapter's controls at the focus position are switched to
            // paused to match the list.
            binding.rvCarouselEmbed.lastActiveCell?.isPlaying = false
            view.adapter?.updatePlayerControls(focusPosition, false)
        }

    }

}
