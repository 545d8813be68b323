/*
 * Binds the custom_exo_player_view layout, which supplies media3 player pieces: content frame,
 * shutter, artwork and image views, subtitles, buffering spinner, error text, ad and general
 * overlays, a controller placeholder, and an extra gradient view. Unlike the other bindings in
 * this package, inflation adds the layout's content directly into a parent the caller supplies,
 * and that parent becomes the binding root. bind then searches that parent for eleven required
 * children and fails on the first absent one.
 */
package com.lanmedor.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.SubtitleView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmedor.core.R;

public final class CustomExoPlayerViewBinding implements ViewBinding {
  /**
   * Typed as View rather than a specific layout class because it is whatever parent was passed to
   * inflate or bind; no cast is applied.
   */
  public final View rootView;

  @NonNull
  public final FrameLayout exoAdOverlay;

  @NonNull
  public final ImageView exoArtwork;

  @NonNull
  public final ProgressBar exoBuffering;

  @NonNull
  public final AspectRatioFrameLayout exoContentFrame;

  @NonNull
  public final View exoControllerPlaceholder;

  @NonNull
  public final TextView exoErrorMessage;

  @NonNull
  public final ImageView exoImage;

  @NonNull
  public final FrameLayout exoOverlay;

  @NonNull
  public final View exoShutter;

  @NonNull
  public final SubtitleView exoSubtitles;

  @NonNull
  public final View viewFeedGradient;

  public CustomExoPlayerViewBinding(@NonNull View rootView, @NonNull FrameLayout exoAdOverlay,
      @NonNull ImageView exoArtwork, @NonNull ProgressBar exoBuffering,
      @NonNull AspectRatioFrameLayout exoContentFrame, @NonNull View exoControllerPlaceholder,
      @NonNull TextView exoErrorMessage, @NonNull ImageView exoImage,
      @NonNull FrameLayout exoOverlay, @NonNull View exoShutter, @NonNull SubtitleView exoSubtitles,
      @NonNull View viewFeedGradient) {
    this.rootView = rootView;
    this.exoAdOverlay = exoAdOverlay;
    this.exoArtwork = exoArtwork;
    this.exoBuffering = exoBuffering;
    this.exoContentFrame = exoContentFrame;
    this.exoControllerPlaceholder = exoControllerPlaceholder;
    this.exoErrorMessage = exoErrorMessage;
    this.exoImage = exoImage;
    this.exoOverlay = exoOverlay;
    this.exoShutter = exoShutter;
    this.exoSubtitles = exoSubtitles;
    this.viewFeedGradient = viewFeedGradient;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomExoPlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parameter is annotated @NonNull, but a null is still rejected explicitly, with the
    // exception message "parent", before the inflater is used.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent and returns parent, so the
    // result is ignored and parent is what gets bound.
    inflater.inflate(R.layout.custom_exo_player_view, parent);
    // Because parent is bound rather than an inflated child, lookups search all of parent's
    // descendants, including any views it held before this inflation.
    return bind(parent);
  }

  @NonNull
  public static CustomExoPlayerViewBinding bind(@NonNull View rootView) {
    int id;
    // Eleven lookups run in declaration order from exo_ad_overlay to viewFeedGradient, and id is
    // reassigned before each one. A break therefore reports the first missing view: a layout
    // without exo_shutter fails naming exo_shutter even if exo_subtitles is also absent.
    missingId: {
      id = R.id.exo_ad_overlay;
      FrameLayout exoAdOverlay = ViewBindings.findChildViewById(rootView, id);
      if (exoAdOverlay == null) {
        break missingId;
      }

      id = R.id.exo_artwork;
      ImageView exoArtwork = ViewBindings.findChildViewById(rootView, id);
      if (exoArtwork == null) {
        break missingId;
      }

      id = R.id.exo_buffering;
      ProgressBar exoBuffering = ViewBindings.findChildViewById(rootView, id);
      if (exoBuffering == null) {
        break missingId;
      }

      id = R.id.exo_content_frame;
      AspectRatioFrameLayout exoContentFrame = ViewBindings.findChildViewById(rootView, id);
      if (exoContentFrame == null) {
        break missingId;
      }

      id = R.id.exo_controller_placeholder;
      View exoControllerPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (exoControllerPlaceholder == null) {
        break missingId;
      }

      id = R.id.exo_error_message;
      TextView exoErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (exoErrorMessage == null) {
        break missingId;
      }

      id = R.id.exo_image;
      ImageView exoImage = ViewBindings.findChildViewById(rootView, id);
      if (exoImage == null) {
        break missingId;
      }

      id = R.id.exo_overlay;
      FrameLayout exoOverlay = ViewBindings.findChildViewById(rootView, id);
      if (exoOverlay == null) {
        break missingId;
      }

      id = R.id.exo_shutter;
      View exoShutter = ViewBindings.findChildViewById(rootView, id);
      if (exoShutter == null) {
        break missingId;
      }

      id = R.id.exo_subtitles;
      SubtitleView exoSubtitles = ViewBindings.findChildViewById(rootView, id);
      if (exoSubtitles == null) {
        break missingId;
      }

      id = R.id.viewFeedGradient;
      View viewFeedGradient = ViewBindings.findChildViewById(rootView, id);
      if (viewFeedGradient == null) {
        break missingId;
      }

      // rootView is passed through uncast, so a View of any type that has these children can be
      // bound.
      return new CustomExoPlayerViewBinding(rootView, exoAdOverlay, exoArtwork, exoBuffering,
          exoContentFrame, exoControllerPlaceholder, exoErrorMessage, exoImage, exoOverlay,
          exoShutter, exoSubtitles, viewFeedGradient);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
