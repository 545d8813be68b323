/*
 * Binds the views of the end_of_for_you_feed layout to typed final fields so callers reach them
 * without repeated lookups. Callers either inflate the layout through one of the two inflate
 * overloads, both of which end in bind, or pass an already inflated view straight to bind. bind
 * resolves fourteen child ids under the root, casts the root to RelativeLayout and passes
 * everything to the constructor. If any id cannot be found it throws instead of returning a partly
 * filled object, and getRoot later returns the same root that was bound.
 */
package com.lanmedor.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.lanmedor.core.R;
import com.lanmedor.core.ui.customview.CustomImageView;
import com.lanmedor.core.ui.customview.CustomLinearLayout;
import com.lanmedor.core.ui.customview.CustomMaterialButton;
import com.lanmedor.core.ui.customview.CustomTextView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class EndOfForYouFeedBinding implements ViewBinding {
  /**
   * The root of the inflated layout. It is the view passed to bind rather than a child found by
   * id, so it is never looked up and getRoot returns it unchanged.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CustomMaterialButton btnCreateCommunity;

  @NonNull
  public final CustomMaterialButton btnCustomise;

  @NonNull
  public final CustomMaterialButton btnWatchAgain;

  @NonNull
  public final CustomImageView ivAllCaughtUp;

  @NonNull
  public final CircularProgressIndicator ivProgressBar;

  @NonNull
  public final CustomLinearLayout llEndOfFeedContent;

  @NonNull
  public final CustomLinearLayout llHorizontal;

  @NonNull
  public final CustomLinearLayout llLoader;

  @NonNull
  public final CustomLinearLayout llPagerContainer;

  @NonNull
  public final CustomLinearLayout llVertical;

  @NonNull
  public final RecyclerView rvVerticalCommunitySuggestions;

  @NonNull
  public final CustomTextView tvFeedEndDesc;

  @NonNull
  public final CustomTextView tvFeedEndMsg;

  @NonNull
  public final ViewPager2 vpHorizontalCommunitySuggestions;

  /**
   * Stores each given view unchanged and does no lookups or null checks itself. bind reaches this
   * call only after every lookup has returned a non-null view.
   */
  public EndOfForYouFeedBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomMaterialButton btnCreateCommunity,
      @NonNull CustomMaterialButton btnCustomise, @NonNull CustomMaterialButton btnWatchAgain,
      @NonNull CustomImageView ivAllCaughtUp, @NonNull CircularProgressIndicator ivProgressBar,
      @NonNull CustomLinearLayout llEndOfFeedContent, @NonNull CustomLinearLayout llHorizontal,
      @NonNull CustomLinearLayout llLoader, @NonNull CustomLinearLayout llPagerContainer,
      @NonNull CustomLinearLayout llVertical,
      @NonNull RecyclerView rvVerticalCommunitySuggestions, @NonNull CustomTextView tvFeedEndDesc,
      @NonNull CustomTextView tvFeedEndMsg,
      @NonNull ViewPager2 vpHorizontalCommunitySuggestions) {
    this.rootView = rootView;
    this.btnCreateCommunity = btnCreateCommunity;
    this.btnCustomise = btnCustomise;
    this.btnWatchAgain = btnWatchAgain;
    this.ivAllCaughtUp = ivAllCaughtUp;
    this.ivProgressBar = ivProgressBar;
    this.llEndOfFeedContent = llEndOfFeedContent;
    this.llHorizontal = llHorizontal;
    this.llLoader = llLoader;
    this.llPagerContainer = llPagerContainer;
    this.llVertical = llVertical;
    this.rvVerticalCommunitySuggestions = rvVerticalCommunitySuggestions;
    this.tvFeedEndDesc = tvFeedEndDesc;
    this.tvFeedEndMsg = tvFeedEndMsg;
    this.vpHorizontalCommunitySuggestions = vpHorizontalCommunitySuggestions;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout root gets no layout params from a container and nothing
   * is attached. The caller must add getRoot to a hierarchy itself.
   */
  @NonNull
  public static EndOfForYouFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EndOfForYouFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can turn the root's layout_ attributes into
    // matching layout params. Attachment is left to the explicit addView below, so the returned
    // view stays detached whenever attachToParent is false.
    View root = inflater.inflate(R.layout.end_of_for_you_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups run on the freshly inflated root, so a layout that lacks one of the expected ids
    // fails here with the NullPointerException from bind.
    return bind(root);
  }

  @NonNull
  public static EndOfForYouFeedBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // Labeled block: each failed lookup breaks out with id still holding the id that failed, and
    // the block ends normally only through the return at its end. Lookups run in field order, so
    // if both btnCustomise and llLoader were absent, the message would name btnCustomise, because
    // the break at the second lookup stops the rest from running.
    missingId: {
      id = R.id.btnCreateCommunity;
      // findChildViewById searches the descendants of rootView, and its result type is inferred
      // from the variable. A view of another class under this id therefore fails with
      // ClassCastException here rather than taking the missing-id path.
      CustomMaterialButton btnCreateCommunity = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateCommunity == null) {
        break missingId;
      }

      id = R.id.btnCustomise;
      CustomMaterialButton btnCustomise = ViewBindings.findChildViewById(rootView, id);
      if (btnCustomise == null) {
        break missingId;
      }

      id = R.id.btnWatchAgain;
      CustomMaterialButton btnWatchAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnWatchAgain == null) {
        break missingId;
      }

      id = R.id.ivAllCaughtUp;
      CustomImageView ivAllCaughtUp = ViewBindings.findChildViewById(rootView, id);
      if (ivAllCaughtUp == null) {
        break missingId;
      }

      id = R.id.ivProgressBar;
      CircularProgressIndicator ivProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (ivProgressBar == null) {
        break missingId;
      }

      id = R.id.llEndOfFeedContent;
      CustomLinearLayout llEndOfFeedContent = ViewBindings.findChildViewById(rootView, id);
      if (llEndOfFeedContent == null) {
        break missingId;
      }

      id = R.id.llHorizontal;
      CustomLinearLayout llHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (llHorizontal == null) {
        break missingId;
      }

      id = R.id.llLoader;
      CustomLinearLayout llLoader = ViewBindings.findChildViewById(rootView, id);
      if (llLoader == null) {
        break missingId;
      }

      id = R.id.llPagerContainer;
      CustomLinearLayout llPagerContainer = ViewBindings.findChildViewById(rootView, id);
      if (llPagerContainer == null) {
        break missingId;
      }

      id = R.id.llVertical;
      CustomLinearLayout llVertical = ViewBindings.findChildViewById(rootView, id);
      if (llVertical == null) {
        break missingId;
      }

      id = R.id.rvVerticalCommunitySuggestions;
      RecyclerView rvVerticalCommunitySuggestions = ViewBindings.findChildViewById(rootView, id);
      if (rvVerticalCommunitySuggestions == null) {
        break missingId;
      }

      id = R.id.tvFeedEndDesc;
      CustomTextView tvFeedEndDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedEndDesc == null) {
        break missingId;
      }

      id = R.id.tvFeedEndMsg;
      CustomTextView tvFeedEndMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedEndMsg == null) {
        break missingId;
      }

      id = R.id.vpHorizontalCommunitySuggestions;
      ViewPager2 vpHorizontalCommunitySuggestions = ViewBindings.findChildViewById(rootView, id);
      if (vpHorizontalCommunitySuggestions == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a RelativeLayout throws
      // ClassCastException even after all fourteen children were found.
      return new EndOfForYouFeedBinding((RelativeLayout) rootView, btnCreateCommunity,
          btnCustomise, btnWatchAgain, ivAllCaughtUp, ivProgressBar, llEndOfFeedContent,
          llHorizontal, llLoader, llPagerContainer, llVertical, rvVerticalCommunitySuggestions,
          tvFeedEndDesc, tvFeedEndMsg, vpHorizontalCommunitySuggestions);
    }
    // Turns the numeric id into its full resource name, so the message shows a readable name
    // rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
