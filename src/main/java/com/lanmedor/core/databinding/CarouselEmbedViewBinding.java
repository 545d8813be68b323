/*
 * Wraps the carousel embed layout, a RelativeLayout root holding sixteen required children: a
 * call-to-action button, a Lottie loader, header rows, a content container, an autoplay list with
 * a separate shimmer list, shimmer placeholder rows, and both plain and Custom-suffixed title and
 * subtitle views. inflate builds the tree from R.layout.carousel_embed_view and passes it to bind,
 * and bind may also be called on a tree that already exists. bind resolves the children in
 * declaration order and throws at the first id it cannot find, so every field of a returned
 * binding is set.
 */
package com.lanmedor.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.lanmedor.core.R;
import com.lanmedor.core.ui.customview.AutoplayRecyclerView;
import com.lanmedor.core.ui.customview.CustomMaterialButton;
import com.lanmedor.core.ui.customview.CustomTextView;
import com.facebook.shimmer.ShimmerFrameLayout;

public final class CarouselEmbedViewBinding implements ViewBinding {
  /**
   * The inflated root, distinct from rlContent below, which is a separate RelativeLayout found by
   * id.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CustomMaterialButton btnCTAButton;

  /**
   * Animation view from the Lottie library; it is required like every other field, so the layout
   * must always contain it.
   */
  @NonNull
  public final LottieAnimationView lavLoader;

  @NonNull
  public final LinearLayout llEmbedHeader;

  /**
   * llHeaderTop and llHeaderTopCustom are found under separate ids, so the layout must carry both
   * header rows even though a caller may use only one of them.
   */
  @NonNull
  public final LinearLayout llHeaderTop;

  @NonNull
  public final LinearLayout llHeaderTopCustom;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final AutoplayRecyclerView rvCarouselEmbed;

  /**
   * A plain RecyclerView kept apart from rvCarouselEmbed; both lists are looked up and must exist
   * together.
   */
  @NonNull
  public final RecyclerView rvShimmer;

  @NonNull
  public final LinearLayout shimmerButton;

  /**
   * Shimmer container from the Facebook Shimmer library, typed as ShimmerFrameLayout so callers
   * can use its shimmer methods without a cast.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerHeader;

  @NonNull
  public final LinearLayout shimmerSubtitle;

  @NonNull
  public final LinearLayout shimmerTitle;

  /**
   * Each title and subtitle view has a Custom-suffixed twin under its own id, and bind requires
   * all four, so removing any of them from the layout makes bind throw.
   */
  @NonNull
  public final CustomTextView tvEmbedSubTitle;

  @NonNull
  public final CustomTextView tvEmbedSubTitleCustom;

  @NonNull
  public final CustomTextView tvEmbedTitle;

  @NonNull
  public final CustomTextView tvEmbedTitleCustom;

  public CarouselEmbedViewBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomMaterialButton btnCTAButton, @NonNull LottieAnimationView lavLoader,
      @NonNull LinearLayout llEmbedHeader, @NonNull LinearLayout llHeaderTop,
      @NonNull LinearLayout llHeaderTopCustom, @NonNull RelativeLayout rlContent,
      @NonNull AutoplayRecyclerView rvCarouselEmbed, @NonNull RecyclerView rvShimmer,
      @NonNull LinearLayout shimmerButton, @NonNull ShimmerFrameLayout shimmerHeader,
      @NonNull LinearLayout shimmerSubtitle, @NonNull LinearLayout shimmerTitle,
      @NonNull CustomTextView tvEmbedSubTitle, @NonNull CustomTextView tvEmbedSubTitleCustom,
      @NonNull CustomTextView tvEmbedTitle, @NonNull CustomTextView tvEmbedTitleCustom) {
    this.rootView = rootView;
    this.btnCTAButton = btnCTAButton;
    this.lavLoader = lavLoader;
    this.llEmbedHeader = llEmbedHeader;
    this.llHeaderTop = llHeaderTop;
    this.llHeaderTopCustom = llHeaderTopCustom;
    this.rlContent = rlContent;
    this.rvCarouselEmbed = rvCarouselEmbed;
    this.rvShimmer = rvShimmer;
    this.shimmerButton = shimmerButton;
    this.shimmerHeader = shimmerHeader;
    this.shimmerSubtitle = shimmerSubtitle;
    this.shimmerTitle = shimmerTitle;
    this.tvEmbedSubTitle = tvEmbedSubTitle;
    this.tvEmbedSubTitleCustom = tvEmbedSubTitleCustom;
    this.tvEmbedTitle = tvEmbedTitle;
    this.tvEmbedTitleCustom = tvEmbedTitleCustom;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root comes back detached with layout params not tailored to
   * a container.
   */
  @NonNull
  public static CarouselEmbedViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CarouselEmbedViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent while not attaching makes the root's layout params match that
    // parent; the manual addView below then needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.carousel_embed_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarouselEmbedViewBinding bind(@NonNull View rootView) {
    int id;
    // Every step writes its id before searching, so a break carries the first failing id out of
    // the block. For example, if shimmerHeader is absent, the nine views before it are found,
    // control jumps below with id equal to R.id.shimmerHeader, and the six views after it are
    // never looked up.
    missingId: {
      id = R.id.btnCTAButton;
      CustomMaterialButton btnCTAButton = ViewBindings.findChildViewById(rootView, id);
      if (btnCTAButton == null) {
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

      id = R.id.rlContent;
      RelativeLayout rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.rvCarouselEmbed;
      // The result is assigned to AutoplayRecyclerView, so a plain RecyclerView under this id
      // would fail with ClassCastException rather than count as missing.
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

      // The root is cast only here, after all sixteen lookups succeed, so a root that is not a
      // RelativeLayout is caught last.
      return new CarouselEmbedViewBinding((RelativeLayout) rootView, btnCTAButton, lavLoader,
          llEmbedHeader, llHeaderTop, llHeaderTopCustom, rlContent, rvCarouselEmbed, rvShimmer,
          shimmerButton, shimmerHeader, shimmerSubtitle, shimmerTitle, tvEmbedSubTitle,
          tvEmbedSubTitleCustom, tvEmbedTitle, tvEmbedTitleCustom);
    }
    // Only reached by a break; getResourceName turns the stored id into its full resource name so
    // the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
