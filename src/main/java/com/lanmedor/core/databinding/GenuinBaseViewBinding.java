/*
 * Holds typed references to the views of the genuin_base_view layout, whose root is a
 * RelativeLayout, so callers reach each child without doing their own lookups. There are two ways
 * to get an instance. inflate builds the view tree from the layout and passes its root to bind.
 * bind can also be called directly on a tree that already exists. bind looks up each child by id
 * and throws at the first required one it cannot find, so in any binding it returns every @NonNull
 * field is set. The two image buttons are optional and may be null.
 */
package com.lanmedor.core.databinding;

import android.widget.ImageButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.lanmedor.core.R;
import com.lanmedor.core.ui.customview.AutoplayRecyclerView;
import com.lanmedor.core.ui.customview.CircleImageView;
import com.lanmedor.core.ui.customview.CustomLinearLayout;
import com.lanmedor.core.ui.customview.CustomMaterialButton;
import com.lanmedor.core.ui.customview.CustomTextView;
import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * Immutable holder: every field is final and set once by the constructor, and no method changes
 * state afterwards.
 */
public final class GenuinBaseViewBinding implements ViewBinding {
  /**
   * Root of the layout and the value getRoot returns. bind casts the view it is given to this
   * type.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CustomMaterialButton btnCTAButton;

  @NonNull
  public final CircleImageView ivPageDown;

  @NonNull
  public final CircleImageView ivPageUp;

  @NonNull
  public final LottieAnimationView lavLoader;

  @NonNull
  public final LinearLayout llEmbedHeader;

  @NonNull
  public final CustomLinearLayout llError;

  @NonNull
  public final LinearLayout llHeaderTop;

  @NonNull
  public final LinearLayout llHeaderTopCustom;

  @NonNull
  public final CustomLinearLayout llPageDown;

  @NonNull
  public final CustomLinearLayout llPageUp;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final LinearLayout rlPaging;

  @NonNull
  public final AutoplayRecyclerView rvCarouselEmbed;

  @NonNull
  public final RecyclerView rvShimmer;

  @NonNull
  public final LinearLayout shimmerButton;

  @NonNull
  public final ShimmerFrameLayout shimmerHeader;

  @NonNull
  public final LinearLayout shimmerSubtitle;

  @NonNull
  public final LinearLayout shimmerTitle;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final CustomTextView tvEmbedSubTitle;

  @NonNull
  public final CustomTextView tvEmbedSubTitleCustom;

  @NonNull
  public final CustomTextView tvEmbedTitle;

  @NonNull
  public final CustomTextView tvEmbedTitleCustom;

  @NonNull
  public final CustomTextView tvError;

  @NonNull
  public final LinearLayout navigationLayout;

  /**
   * May be null. bind looks this view up but does not require it, so a layout without it still
   * binds. Check for null before use.
   */
  @Nullable
  public final ImageButton ibNavigationUp;

  /**
   * Optional in the same way as ibNavigationUp. It is null when the tree has no view with this id.
   */
  @Nullable
  public final ImageButton ibNavigationDown;

  @NonNull
  public final CardView titleCard;

  public GenuinBaseViewBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomMaterialButton btnCTAButton, @NonNull CircleImageView ivPageDown,
      @NonNull CircleImageView ivPageUp, @NonNull LottieAnimationView lavLoader,
      @NonNull LinearLayout llEmbedHeader, @NonNull CustomLinearLayout llError,
      @NonNull LinearLayout llHeaderTop, @NonNull LinearLayout llHeaderTopCustom,
      @NonNull CustomLinearLayout llPageDown, @NonNull CustomLinearLayout llPageUp,
      @NonNull RelativeLayout rlContent, @NonNull LinearLayout rlPaging,
      @NonNull AutoplayRecyclerView rvCarouselEmbed, @NonNull RecyclerView rvShimmer,
      @NonNull LinearLayout shimmerButton, @NonNull ShimmerFrameLayout shimmerHeader,
      @NonNull LinearLayout shimmerSubtitle, @NonNull LinearLayout shimmerTitle,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull CustomTextView tvEmbedSubTitle,
      @NonNull CustomTextView tvEmbedSubTitleCustom, @NonNull CustomTextView tvEmbedTitle,
      @NonNull CustomTextView tvEmbedTitleCustom, @NonNull CustomTextView tvError, @NonNull LinearLayout navigationLayout, @Nullable ImageButton ibNavigationUp, @Nullable ImageButton ibNavigationDown,
      @NonNull CardView titleCard) {
    this.navigationLayout = navigationLayout;
    this.ibNavigationUp = ibNavigationUp;
    this.ibNavigationDown = ibNavigationDown;
    this.rootView = rootView;
    this.btnCTAButton = btnCTAButton;
    this.ivPageDown = ivPageDown;
    this.ivPageUp = ivPageUp;
    this.lavLoader = lavLoader;
    this.llEmbedHeader = llEmbedHeader;
    this.llError = llError;
    this.llHeaderTop = llHeaderTop;
    this.llHeaderTopCustom = llHeaderTopCustom;
    this.llPageDown = llPageDown;
    this.llPageUp = llPageUp;
    this.rlContent = rlContent;
    this.rlPaging = rlPaging;
    this.rvCarouselEmbed = rvCarouselEmbed;
    this.rvShimmer = rvShimmer;
    this.shimmerButton = shimmerButton;
    this.shimmerHeader = shimmerHeader;
    this.shimmerSubtitle = shimmerSubtitle;
    this.shimmerTitle = shimmerTitle;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvEmbedSubTitle = tvEmbedSubTitle;
    this.tvEmbedSubTitleCustom = tvEmbedSubTitleCustom;
    this.tvEmbedTitle = tvEmbedTitle;
    this.tvEmbedTitleCustom = tvEmbedTitleCustom;
    this.tvError = tvError;
    this.titleCard = titleCard;
  }

  /**
   * Fulfils ViewBinding with the concrete RelativeLayout type, so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument overload with no parent and no attachment. Because there is no
   * parent, layout params set on the root in the XML are not applied until the caller adds the
   * view to a hierarchy.
   */
  @NonNull
  public static GenuinBaseViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GenuinBaseViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the parent only supplies layout params.
    // Attaching here would make inflate return the parent instead of the layout root, and bind
    // needs the layout root. Attachment is done separately below.
    View root = inflater.inflate(R.layout.genuin_base_view, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any existing tree whose root is a RelativeLayout containing the expected ids. Any
   * other root type makes the cast at the end throw ClassCastException.
   */
  @NonNull
  public static GenuinBaseViewBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so after a break it holds exactly the id of the view that was
    // missing.
    int id;
    // Labeled block used as a forward jump. Any required lookup that returns null breaks out to
    // the throw after the block, and a binding is returned only if the end of the block is
    // reached. Checks run in field order, so the first missing view in that order is the one
    // reported.
    missingId: {
      id = R.id.btnCTAButton;
      // findChildViewById searches the views below rootView for this id and returns null rather
      // than throwing when none matches. The null test after each lookup depends on that.
      CustomMaterialButton btnCTAButton = ViewBindings.findChildViewById(rootView, id);
      if (btnCTAButton == null) {
        break missingId;
      }

      id = R.id.ivPageDown;
      CircleImageView ivPageDown = ViewBindings.findChildViewById(rootView, id);
      if (ivPageDown == null) {
        break missingId;
      }

      id = R.id.ivPageUp;
      CircleImageView ivPageUp = ViewBindings.findChildViewById(rootView, id);
      if (ivPageUp == null) {
        break missingId;
      }

      id = R.id.lavLoader;
      LottieAnimationView lavLoader = ViewBindings.findChildViewById(rootView, id);
      if (lavLoader == null) {
        break missingId;
      }

      id = R.id.llEmbedHeader;
      LinearLayout llEmbedHeader = ViewBindings.findChildViewById(rootView, id);
      if (llEmbedHeader == null) {
        break missingId;
      }

      id = R.id.llError;
      CustomLinearLayout llError = ViewBindings.findChildViewById(rootView, id);
      if (llError == null) {
        break missingId;
      }

      id = R.id.llHeaderTop;
      LinearLayout llHeaderTop = ViewBindings.findChildViewById(rootView, id);
      if (llHeaderTop == null) {
        break missingId;
      }

      id = R.id.llHeaderTopCustom;
      LinearLayout llHeaderTopCustom = ViewBindings.findChildViewById(rootView, id);
      if (llHeaderTopCustom == null) {
        break missingId;
      }

      id = R.id.llPageDown;
      CustomLinearLayout llPageDown = ViewBindings.findChildViewById(rootView, id);
      if (llPageDown == null) {
        break missingId;
      }

      id = R.id.llPageUp;
      CustomLinearLayout llPageUp = ViewBindings.findChildViewById(rootView, id);
      if (llPageUp == null) {
        break missingId;
      }

      id = R.id.rlContent;
      RelativeLayout rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.rlPaging;
      LinearLayout rlPaging = ViewBindings.findChildViewById(rootView, id);
      if (rlPaging == null) {
        break missingId;
      }

      id = R.id.rvCarouselEmbed;
      AutoplayRecyclerView rvCarouselEmbed = ViewBindings.findChildViewById(rootView, id);
      if (rvCarouselEmbed == null) {
        break missingId;
      }

      id = R.id.rvShimmer;
      RecyclerView rvShimmer = ViewBindings.findChildViewById(rootView, id);
      if (rvShimmer == null) {
        break missingId;
      }

      id = R.id.shimmerButton;
      LinearLayout shimmerButton = ViewBindings.findChildViewById(rootView, id);
      if (shimmerButton == null) {
        break missingId;
      }

      id = R.id.shimmerHeader;
      ShimmerFrameLayout shimmerHeader = ViewBindings.findChildViewById(rootView, id);
      if (shimmerHeader == null) {
        break missingId;
      }

      id = R.id.shimmerSubtitle;
      LinearLayout shimmerSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (shimmerSubtitle == null) {
        break missingId;
      }

      id = R.id.shimmerTitle;
      LinearLayout shimmerTitle = ViewBindings.findChildViewById(rootView, id);
      if (shimmerTitle == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tvEmbedSubTitle;
      CustomTextView tvEmbedSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmbedSubTitle == null) {
        break missingId;
      }

      id = R.id.tvEmbedSubTitleCustom;
      CustomTextView tvEmbedSubTitleCustom = ViewBindings.findChildViewById(rootView, id);
      if (tvEmbedSubTitleCustom == null) {
        break missingId;
      }

      id = R.id.tvEmbedTitle;
      CustomTextView tvEmbedTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmbedTitle == null) {
        break missingId;
      }

      id = R.id.tvEmbedTitleCustom;
      CustomTextView tvEmbedTitleCustom = ViewBindings.findChildViewById(rootView, id);
      if (tvEmbedTitleCustom == null) {
        break missingId;
      }

      id = R.id.tvError;
      CustomTextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.navigationLayout;
      LinearLayout navigationLayout = ViewBindings.findChildViewById(rootView, id);
      if (navigationLayout == null) {
        break missingId;
      }

      // There is no null check here or for ibNavigationDown. A missing button only leaves its
      // field null and does not stop binding.
      id = R.id.ibNavigationUp;
      ImageButton ibNavigationUp = ViewBindings.findChildViewById(rootView, id);

      id = R.id.ibNavigationDown;
      ImageButton ibNavigationDown = ViewBindings.findChildViewById(rootView, id);

      // Reassigning id here matters. If titleCard is missing, the error must name it, not the
      // optional button looked up just before.
      id = R.id.titleCard;
      CardView titleCard = ViewBindings.findChildViewById(rootView, id);
      if (titleCard == null) {
        break missingId;
      }

      // Reached only when every required lookup succeeded. The cast assumes the layout root is a
      // RelativeLayout.
      return new GenuinBaseViewBinding((RelativeLayout) rootView, btnCTAButton, ivPageDown,
          ivPageUp, lavLoader, llEmbedHeader, llError, llHeaderTop, llHeaderTopCustom, llPageDown,
          llPageUp, rlContent, rlPaging, rvCarouselEmbed, rvShimmer, shimmerButton, shimmerHeader,
          shimmerSubtitle, shimmerTitle, swipeRefreshLayout, tvEmbedSubTitle, tvEmbedSubTitleCustom,
          tvEmbedTitle, tvEmbedTitleCustom, tvError, navigationLayout, ibNavigationUp, ibNavigationDown, titleCard);
    }
    // Example: if rvShimmer is absent, id still holds R.id.rvShimmer at the break. getResourceName
    // turns it into its full package:type/entry name, and the exception message ends with that
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here surfaces a layout mismatch at bind time instead of at the first use of a null
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
