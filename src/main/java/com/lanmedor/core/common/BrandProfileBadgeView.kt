/*
 * Shows a brand badge whose look depends on two inputs: a theme number read once from XML
 * attributes when the view is built, and the logo state of a BrandModel passed later to
 * setBrandBadge. initViews inflates the badge layout, keeps its child views in fields and adds it
 * as a child of this LinearLayout. setBrandBadge then picks which of three child views is visible
 * and sets tint, colors, text size or icon size. Only the constructors that take an AttributeSet
 * call initViews; with the context-only one every cached view stays null and setBrandBadge changes
 * nothing.
 */
package com.lanmedor.core.common

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.lanmedor.core.R
import com.lanmedor.core.core.enums.BEColorType
import com.lanmedor.core.core.enums.BrandProfileBadgeType
import com.lanmedor.core.core.enums.BrandProfileLogoType
import com.lanmedor.core.data.model.BrandModel
import com.lanmedor.core.ui.customview.CustomCardView
import com.lanmedor.core.ui.customview.CustomImageView
import com.lanmedor.core.ui.customview.CustomTextView

class BrandProfileBadgeView : LinearLayout {

    /**
     * Theme number compared against BrandProfileBadgeType values; it is set only in initViews, so
     * it stays fixed for the life of the view, and 1 is used both here and as the attribute
     * fallback.
     */
    private var badgeTheme = 1
    private var noWhiteLabelLayout: LinearLayout? = null
    private var whiteLabelCard: CustomCardView? = null
    private var verifiedImage: CustomImageView? = null
    private var genuinLogoImage: CustomImageView? = null
    private var brandText: CustomTextView? = null

    /**
     * Skips initViews, so the view fields stay null and badgeTheme keeps its default.
     */
    constructor(context: Context?) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        initViews(context, attrs)
    }

    private fun initViews(context: Context, attrs: AttributeSet?) {

        // The TypedArray must be recycled once read, which happens after the inflation below.
        val typedArray: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.BrandProfileBadgeView)

        badgeTheme = typedArray.getInt(R.styleable.BrandProfileBadgeView_ProfileBadgeTheme, 1)

        // Inflated with a null root, so the root's own layout_ attributes are ignored and addView
        // gives it this LinearLayout's default layout params.
        val view: View = View.inflate(context, R.layout.profile_badge_view, null)

        // findViewById returns null if an id is missing from the layout, which is why these fields
        // are nullable and every later use goes through a safe call.
        noWhiteLabelLayout = view.findViewById(R.id.llNoWhiteLabel)
        whiteLabelCard = view.findViewById(R.id.cardWhiteLabel)
        verifiedImage = view.findViewById(R.id.ivVerified)
        genuinLogoImage = view.findViewById(R.id.ivGenuinLogo)
        brandText = view.findViewById(R.id.tvBrand)

        // A no-op listener that makes the badge consume its own clicks.
        view.setOnClickListener { onBadgeClick(it) }

        typedArray.recycle()

        addView(view)


    }

    /**
     * Does nothing; the listener exists only so the inflated badge handles its own taps.
     */
    private fun onBadgeClick(v: View) {
    }

    /**
     * Branches first on the theme, then on the logo state. For the four known themes, each of the
     * three logo states shows exactly one of noWhiteLabelLayout, whiteLabelCard or verifiedImage
     * and hides the other two. A null brandModel or an unmatched logo value falls through every
     * when, so visibility stays as the layout or an earlier call left it. For example, DARK_SMALL
     * with CONTRACT_SIGNED shows only verifiedImage, tinted white and sized to smallSize.
     */
    fun setBrandBadge(brandModel: BrandModel?) {

        // Both sizes are converted from dp by Utility.dpToPx and cut to whole pixels by toInt; the
        // normal themes use size and the SMALL themes use smallSize.
        var size = Utility.dpToPx(16f, context).toInt()
        var smallSize = Utility.dpToPx(12f, context).toInt()

        // The dark themes tint icons and brand text white and give the card a 20% white
        // background; the light themes use tertiary and primary colors instead.
        if (badgeTheme == BrandProfileBadgeType.DARK.value) {
            when (brandModel?.brandUserLogo) {
                BrandProfileLogoType.WHITE_LABEL_NOT_DONE.value -> {
                    noWhiteLabelLayout?.visibility = VISIBLE
                    whiteLabelCard?.visibility = GONE
                    verifiedImage?.visibility = GONE
                    genuinLogoImage?.setImageTint(BEColorType.WHITE.value)
                    genuinLogoImage?.let { setBadgeSize(size, it, false) }
                }
                BrandProfileLogoType.WHITE_LABELED.value -> {
                    noWhiteLabelLayout?.visibility = GONE
                    whiteLabelCard?.visibility = VISIBLE
                    verifiedImage?.visibility = GONE
                    // Read with a null Resources.Theme, so the color resource is resolved without
                    // theme attributes.
                    whiteLabelCard?.setCardBackgroundColor(resources.getColorStateList(R.color.white_opacity20, null))
                    // Only the dark branches set the text color; the light branches leave the
                    // color the layout gave brandText.
                    brandText?.setTextColor(BEColorType.parsedColor(BEColorType.WHITE.value))
                    // Normal themes use 12sp text and the SMALL themes use 10sp.
                    brandText?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                }
                BrandProfileLogoType.CONTRACT_SIGNED.value -> {
                    noWhiteLabelLayout?.visibility = GONE
                    whiteLabelCard?.visibility = GONE
                    verifiedImage?.visibility = VISIBLE
                    verifiedImage?.setImageTint(BEColorType.WHITE.value)
                    verifiedImage?.let { setBadgeSize(size, it, true) }
                }
            }
        } else if (badgeTheme == BrandProfileBadgeType.DARK_SMALL.value) {
            when (brandModel?.brandUserLogo) {
                BrandProfileLogoType.WHITE_LABEL_NOT_DONE.value -> {
                    noWhiteLabelLayout?.visibility = VISIBLE
                    whiteLabelCard?.visibility = GONE
                    verifiedImage?.visibility = GONE
                    genuinLogoImage?.setImageTint(BEColorType.WHITE.value)
                    genuinLogoImage?.let { setBadgeSize(smallSize, it, false) }
                }
                BrandProfileLogoType.WHITE_LABELED.value -> {
                    noWhiteLabelLayout?.visibility = GONE
                    whiteLabelCard?.visibility = VISIBLE
                    verifiedImage?.visibility = GONE
                    whiteLabelCard?.setCardBackgroundColor(resources.getColorStateList(R.color.white_opacity20, null))
                    brandText?.setTextColor(BEColorType.parsedColor(BEColorType.WHITE.value))
                    brandText?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
                }
                BrandProfileLogoType.CONTRACT_SIGNED.value -> {
                    noWhiteLabelLayout?.visibility = GONE
                    whiteLabelCard?.visibility = GONE
                    verifiedImage?.visibility = VISIBLE
                    verifiedImage?.setImageTint(BEColorType.WHITE.value)
                    verifiedImage?.let { setBadgeSize(smallSize, it, true) }
                }
            }
        } else if (badgeTheme == BrandProfileBadgeType.LIGHT.value) {
            when (brandModel?.brandUserLogo) {
                BrandProfileLogoType.WHITE_LABEL_NOT_DONE.value -> {
                    noWhiteLabelLayout?.visibility = VISIBLE
                    whiteLabelCard?.visibility = GONE
                    verifiedImage?.visibility = GONE
                    genuinLogoImage?.setImageTint(BEColorType.TERTIARY_MAIN.value)
                    genuinLogoImage?.let { setBadgeSize(size, it, false) }
                }
                BrandProfileLogoType.WHITE_LABELED.value -> {
                    noWhiteLabelLayout?.visibility = GONE
                    whiteLabelCard?.visibility = VISIBLE
                    verifiedImage?.visibility = GONE
                    // The light card color is parsed from BEColorType, not read from a color
                    // resource as in the dark branches.
                    whiteLabelCard?.setCardBackgroundColor(BEColorType.parsedColor(BEColorType.TERTIARY_200.value))
                    brandText?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                }
                BrandProfileLogoType.CONTRACT_SIGNED.value -> {
                    noWhiteLabelLayout?.visibility = GONE
                    whiteLabelCard?.visibility = GONE
                    verifiedImage?.visibility = VISIBLE
                    verifiedImage?.setImageTint(BEColorType.PRIMARY_MAIN.value)
                    verifiedImage?.let { setBadgeSize(size, it, true) }
                }
            }
        } else if (badgeTheme == BrandProfileBadgeType.LIGHT_SMALL.value) {
            when (brandModel?.brandUserLogo) {
                BrandProfileLogoType.WHITE_LABEL_NOT_DONE.value -> {
                    noWhiteLabelLayout?.visibility = VISIBLE
                    whiteLabelCard?.visibility = GONE
                    verifiedImage?.visibility = GONE
                    genuinLogoImage?.setImageTint(BEColorType.TERTIARY_MAIN.value)
                    genuinLogoImage?.let { setBadgeSize(smallSize, it, false) }
                }
                BrandProfileLogoType.WHITE_LABELED.value -> {
                    noWhiteLabelLayout?.visibility = GONE
                    whiteLabelCard?.visibility = VISIBLE
                    verifiedImage?.visibility = GONE
                    whiteLabelCard?.setCardBackgroundColor(BEColorType.parsedColor(BEColorType.TERTIARY_200.value))
                    brandText?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
                }
                BrandProfileLogoType.CONTRACT_SIGNED.value -> {
                    noWhiteLabelLayout?.visibility = GONE
                    whiteLabelCard?.visibility = GONE
                    verifiedImage?.visibility = VISIBLE
                    verifiedImage?.setImageTint(BEColorType.PRIMARY_MAIN.value)
                    verifiedImage?.let { setBadgeSize(smallSize, it, true) }
                }
            }
        } else {
            // A theme number that matches no BrandProfileBadgeType value hides all three views,
            // leaving an empty badge.
            noWhiteLabelLayout?.visibility = GONE
            whiteLabelCard?.visibility = GONE
            verifiedImage?.visibility = GONE
        }
    }

    /**
     * Sets both width and height to size in pixels. The params must be cast to the type of the
     * icon's parent, so callers pass true only for verifiedImage and false only for
     * genuinLogoImage; a wrong flag throws ClassCastException. Assigning layoutParams back makes
     * the view lay out again at the new size.
     */
    private fun setBadgeSize(size: Int, view: CustomImageView, isRelative: Boolean) {
        if (isRelative) {
            val params = view.layoutParams as RelativeLayout.LayoutParams
            params.height = size
            params.width = size
            view.layoutParams = params
        } else {
            val params = view.layoutParams as LinearLayout.LayoutParams
            params.height = size
            params.width = size
            view.layoutParams = params
        }
    }

}
