/*
 * Shows a muted, looping video in a floating window added through the activity's WindowManager,
 * which the user can drag, snap to a screen edge or corner, tap to open the feed, or close.
 * Callers first pass the media model and host callbacks to setup, then call showMiniView, which
 * builds the player, adds the view and sets dismissMiniView to a MiniViewDismissLambda for that
 * view. dismiss saves the playback position, releases the player, removes the view and clears the
 * model and callbacks. isMiniPlayerAvailable decides whether a view may be shown from isActive,
 * the short-lived dismissPending flag set by dismissPIP, the floating-view setting of the embed or
 * placement, and the embed recorded by updateLastInteractedEmbed. All state lives in this
 * singleton object and is shared by every caller.
 */
package com.lanmedor.core.common

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.PixelFormat
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.annotation.OptIn
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.FloatValueHolder
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import com.lanmedor.core.R
import com.lanmedor.core.data.model.EPIdentityModel
import com.lanmedor.core.data.model.EmbedViewModel
import com.lanmedor.core.data.model.PIPPlayerModel
import com.lanmedor.core.data.viewmodel.EmbedManager
import com.lanmedor.core.data.viewmodel.PlacementManager
import com.lanmedor.core.ui.customview.CustomImageView
import com.bumptech.glide.Glide
import kotlin.jvm.internal.Ref
import kotlin.math.abs

object MiniViewManager {

    /**
     * Holds the media item, thumbnail, seek position and feed position; set by setup, read by
     * showMiniView and by a tap, and given the playback position and then cleared in dismiss.
     */
    private var pipPlayerModel: PIPPlayerModel? = null
    private var miniViewInterface : MiniViewInterface? = null
    /**
     * Created in showMiniView; released and set to null in dismiss.
     */
    private var player : ExoPlayer? = null
    /**
     * Taken from the activity in showMiniView; every add, update and remove of the floating view
     * goes through it.
     */
    internal var windowManager: WindowManager? = null
    internal val viewManager get() = windowManager
    @SuppressLint("StaticFieldLeak")
    var dismissMiniView: (() -> Unit)? = null
    /**
     * Set true once showMiniView has added the view; while true, isMiniPlayerAvailable reports
     * false and dismissPIP dismisses at once.
     */
    var isActive = false
    /**
     * Set by dismissPIP when no view is active and cleared about one second later; while set, a
     * request to show a view is refused.
     */
    private var dismissPending = false
    /**
     * Only assigned by updateLastInteractedEmbed, and only with a model whose floating view is
     * enabled; isMiniPlayerAvailable then allows only that same embed or placement.
     */
    var lastInteractedEmbed: EmbedViewModel? = null

    val activePIPPlayerModel get() = pipPlayerModel

    fun onMiniViewDismiss() {
        dismissMiniView?.invoke()
    }
    /**
     * Wrap-content size, not focusable so key input stays with the activity, translucent, with
     * TOP|START gravity so x and y are pixel offsets from the top-left corner. The drag and snap
     * code change this one instance in place.
     */
    internal val layoutParams = WindowManager.LayoutParams(
        WindowManager.LayoutParams.WRAP_CONTENT,
        WindowManager.LayoutParams.WRAP_CONTENT,
        WindowManager.LayoutParams.TYPE_APPLICATION,
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
        PixelFormat.TRANSLUCENT
    ).apply {
        gravity = Gravity.TOP or Gravity.START
        x = 0
        y = 0
    }

    /**
     * Dismisses floating view
     */
    private fun onCloseClicked(v: View) {
        dismissMiniView?.invoke()
    }

    private fun clearDismissPending() {
        dismissPending = false
    }

    /**
     * DOWN records the start of a gesture, MOVE follows the finger and fixes the direction on the
     * first move, and UP either snaps the view or, for travel of at most 2 px on both axes, counts
     * as a tap. The Ref holders keep these values between the events of one gesture.
     */
    private fun onDragTouch(
        initialX: Ref.IntRef,
        initialY: Ref.IntRef,
        touchX: Ref.FloatRef,
        touchY: Ref.FloatRef,
        dragDirection: Ref.ObjectRef<String>,
        v: View,
        activity: Activity,
        _v: View,
        event: MotionEvent
    ): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                initialX.element = layoutParams.x
                initialY.element = layoutParams.y
                touchX.element = event.rawX
                touchY.element = event.rawY
                // Cleared so the first MOVE of this gesture decides the direction afresh.
                dragDirection.element = ""
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                // The new position is the start position plus the finger's offset on the raw
                // screen, e.g. start x 100 and touch x 300 then 350 gives x 150.
                layoutParams.x = (initialX.element + (event.rawX - touchX.element)).toInt()
                layoutParams.y = (initialY.element + (event.rawY - touchY.element)).toInt()

                // The direction is fixed by the larger axis of the first move; ties go to the
                // vertical axis, e.g. dx 10 and dy 10 with y increasing gives DOWN.
                if (dragDirection.element.isEmpty()) {
                    val dx = abs(layoutParams.x - initialX.element)
                    val dy = abs(layoutParams.y - initialY.element)
                    dragDirection.element =
                        if (dx > dy) if (layoutParams.x - initialX.element > 0) "RIGHT" else "LEFT"
                        else if (layoutParams.y - initialY.element > 0) "DOWN" else "UP"
                }

                windowManager?.updateViewLayout(v, layoutParams)
                return true
            }

            MotionEvent.ACTION_UP -> {
                // More than 2 px of finger travel on either axis counts as a drag; anything less
                // is handled as a tap.
                if (abs(event.rawY - touchY.element) > 2f || abs(event.rawX - touchX.element) > 2f) {
                    // Snap the view to a screen corner chosen by drag direction and current position
                    val direction = dragDirection.element
                    val screenWidth = activity.resources.displayMetrics.widthPixels
                    val screenHeight = activity.resources.displayMetrics.heightPixels
                    val viewW = v.width
                    val viewH = v.height
                    // These are the midpoints of the range of valid top-left positions, e.g. a
                    // 1080 px wide screen with a 300 px view gives 390; comparing against them
                    // tells which half the view is in.
                    val verticalCenter = (screenHeight - viewH) / 2
                    val horizontalCenter = (screenWidth - viewW) / 2
                    val goingUp = layoutParams.y < verticalCenter
                    val leftSide = layoutParams.x < horizontalCenter

                    // A vertical drag keeps the current horizontal half, and a horizontal drag
                    // keeps the current vertical half; with no recorded direction the nearest
                    // corner is used. E.g. on a 1080x1920 screen, a 300x200 view at x 200 dragged
                    // UP has leftSide true (200 < 390), so it targets (0, 0).
                    val (targetX, targetY) = when (direction) {
                        "UP" -> if (leftSide) 0 to 0 else screenWidth - viewW to 0
                        "DOWN" -> if (leftSide) 0 to screenHeight - viewH else screenWidth - viewW to screenHeight - viewH
                        "LEFT" -> 0 to if (goingUp) 0 else screenHeight - viewH
                        "RIGHT" -> screenWidth - viewW to if (goingUp) 0 else screenHeight - viewH
                        else -> (if (leftSide) 0 else screenWidth - viewW) to (if (goingUp) 0 else screenHeight - viewH)
                    }

                    // x and y run as two independent springs, each pushing layoutParams to the
                    // window manager on every frame.
                    animateSpringTo(layoutParams.x, targetX) { value ->
                        layoutParams.x = value.toInt(); windowManager?.updateViewLayout(
                            v,
                            layoutParams
                        )
                    }
                    animateSpringTo(layoutParams.y, targetY) { value ->
                        layoutParams.y = value.toInt(); windowManager?.updateViewLayout(
                            v,
                            layoutParams
                        )
                    }
                } else {
                    // A tap asks the host to open the feed at the stored video position, or at 0
                    // when no model is set.
                    miniViewInterface?.shouldOpenFeed(pipPlayerModel?.videoPos ?: 0)
                }
                return true
            }
        }
        // Other actions, such as CANCEL, are not consumed.
        return false
    }

    /**
     * Passes on only the current value; the animation and velocity are ignored.
     */
    private fun onSpringUpdate(
        updateCallback: (Float) -> Unit,
        animation: DynamicAnimation<*>,
        value: Float,
        velocity: Float
    ) {
        updateCallback(value)
    }

    /**
     * The position is read into the model before the player is released, and is 0 when there is no
     * player. If any step throws, the exception is printed and the steps after it are skipped.
     */
    internal fun dismiss(view: View) {
        try {
            pipPlayerModel?.mediaSeekPosition = player?.currentPosition ?: 0L
            player?.release()
            player = null
            windowManager?.removeView(view)
            miniViewInterface?.onMiniViewDismiss()
            miniViewInterface = null
            pipPlayerModel = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun attachDragListener(activity: Activity, view: View) {
        // Each call creates fresh holders, so each attached view gets its own gesture state,
        // shared across all the touch events its listener receives.
        val initialX = Ref.IntRef()
        val initialY = Ref.IntRef()
        val touchX = Ref.FloatRef()
        val touchY = Ref.FloatRef()
        val dragDirection = Ref.ObjectRef<String>()
        dragDirection.element = ""

        view.setOnTouchListener { _v, event ->
            onDragTouch(
                initialX,
                initialY,
                touchX,
                touchY,
                dragDirection,
                view,
                activity,
                _v,
                event
            )
        }
    }

    /**
     * A stiff spring with damping ratio 0.5 is underdamped, so the value overshoots the target
     * slightly before settling; each frame's value goes to updateCallback.
     */
    private fun animateSpringTo(from: Int, to: Int, updateCallback: (Float) -> Unit) {
        val animation = SpringAnimation(FloatValueHolder(from.toFloat()))
        animation.spring = SpringForce(to.toFloat()).apply {
            stiffness = 1500f
            dampingRatio = 0.5f
        }
        animation.addUpdateListener { animation, value, velocity ->
            onSpringUpdate(
                updateCallback,
                animation,
                value,
                velocity
            )
        }
        animation.start()
    }

    /**
     * Placements are checked through PlacementManager, and anything else, including a null
     * identity, through EmbedManager. The model's floating-view flag must be true. If an embed has
     * been interacted with, a placement must also match its placement id and style id, and an
     * embed must match its embed id and unique id.
     */
    fun isMiniPlayerAvailable(epIdentityModel: EPIdentityModel?): Boolean {
        if (isActive) return false
        if (dismissPending) return false
        if (epIdentityModel != null && epIdentityModel.isPlacement()) {
            val environmentModel = PlacementManager.getInstance()
                ?.getPlacementModel(epIdentityModel)
            val isFloatingView =
                environmentModel?.environments?.app?.configureView?.isFloatingView == true

            // The recorded model must itself carry a placement model, so an embed-only interaction
            // rules out every placement.
            if (lastInteractedEmbed != null) return (lastInteractedEmbed!!.placementModel != null && isFloatingView && (lastInteractedEmbed!!.placementId == epIdentityModel.placementId) && (lastInteractedEmbed!!.styleId == epIdentityModel.styleId))
            return isFloatingView
        } else {
            val embedModel = EmbedManager.getInstance()?.getEmbedModel(epIdentityModel)
            val isFloatingView = embedModel?.customization?.isFloatingView == true

            if (lastInteractedEmbed != null) {
                // Likewise, a placement-only interaction rules out every embed.
                if (lastInteractedEmbed!!.embedModel == null) return false
                return isFloatingView && (lastInteractedEmbed!!.embedId == epIdentityModel?.embedId) && (lastInteractedEmbed!!.uniqueId == epIdentityModel?.uniqueId)
            } else return isFloatingView
        }
    }

    /**
     * The embed customization is checked when an embed model exists, and the placement
     * configuration otherwise; null or non-floating models leave the previous value in place.
     */
    fun updateLastInteractedEmbed(embedViewModel: EmbedViewModel?) {
        if (embedViewModel?.embedModel != null) {
            if (embedViewModel.embedModel?.customization?.isFloatingView == true)
                lastInteractedEmbed = embedViewModel
        } else {
            if (embedViewModel?.placementModel?.environments?.app?.configureView?.isFloatingView == true)
                lastInteractedEmbed = embedViewModel
        }
    }

    /**
     * Must run before showMiniView, which reads this model for the thumbnail, media item and seek
     * position.
     */
    fun setup(pipPlayer: PIPPlayerModel, miniViewInterface: MiniViewInterface) {
        this.pipPlayerModel = pipPlayer
        this.miniViewInterface = miniViewInterface
    }

    @OptIn(UnstableApi::class)
    fun showMiniView(activity: Activity, notVideoAspectCrop : Boolean) {
        windowManager = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val inflater = LayoutInflater.from(activity)
        val floatingView = inflater.inflate(R.layout.mini_video_view, null)

        val playerView = floatingView.findViewById<PlayerView>(R.id.miniPlayerView)
        val ivThumb = floatingView.findViewById<CustomImageView>(R.id.ivThumb)
        // Without cropping, the thumbnail and the video both fit inside the view; otherwise both
        // fill it and crop the overflow.
        if(notVideoAspectCrop) {
            ivThumb?.scaleType = ImageView.ScaleType.FIT_CENTER
            playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
        } else {
            ivThumb?.scaleType = ImageView.ScaleType.CENTER_CROP
            playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        }
        // Shows the placeholder colour while loading and the no-preview drawable if loading fails.
        ivThumb?.let { Glide.with(activity).asDrawable().load(pipPlayerModel?.thumbnail ?: "").placeholder(R.color.tertiary200)
            .error(R.drawable.ic_no_preivew)
            .into(it) }

        val mediaItem = pipPlayerModel?.mediaItem
        val seekPos = pipPlayerModel?.mediaSeekPosition
        player = ExoPlayer.Builder(activity).build()
        mediaItem?.let { player?.setMediaItem(it) }
        // Playback is muted and looped, and seeking after prepare resumes from the position saved
        // in the model.
        player?.volume = 0f
        player?.repeatMode = Player.REPEAT_MODE_ALL
        player?.prepare()
        seekPos?.let { player?.seekTo(it.toLong()) }
        player?.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                super.onPlaybackStateChanged(playbackState)
                // Makes the player view fully opaque once the player reports it is ready to play.
                if (playbackState == Player.STATE_READY) {
                    playerView.alpha = 1f
                }
            }
        })
        player?.play()
        playerView.player = player
        windowManager?.addView(floatingView, layoutParams)
        // Binds dismissal to this exact view, so a later close removes the one just added.
        dismissMiniView = MiniViewDismissLambda(floatingView)
        floatingView.findViewById<View>(R.id.closeButton)
            ?.setOnClickListener { onCloseClicked(it) }
        val screenWidth = activity.resources.displayMetrics.widthPixels
        val screenHeight = activity.resources.displayMetrics.heightPixels
        val width = floatingView.width
        val height = floatingView.height
        // Positions the view toward the bottom-right corner using its current width and height.
        layoutParams.x = screenWidth - width
        layoutParams.y = screenHeight - height
        windowManager?.updateViewLayout(floatingView, layoutParams)
        // Dragging is enabled only after the view has been added to the window.
        attachDragListener(activity, floatingView)
        isActive = true
    }

    /**
     * Dismisses at once if a view is showing; otherwise a dismissal stays pending for 1000 ms on
     * the main looper, and isMiniPlayerAvailable refuses any request in that time.
     */
    fun dismissPIP() {
        if(isActive)
            dismissMiniView?.invoke()
        else {
            dismissPending = true
            Handler(Looper.getMainLooper()).postDelayed({
                clearDismissPending()
            }, 1000)
        }
    }

}
