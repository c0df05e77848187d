/*
 * Turns the data-prefetch fragment layout into one object with typed fields for its views. Either
 * inflate method builds the view tree from the layout, attaches it to the parent if asked, then
 * passes the root to bind. bind looks up each required child view by id. It returns a binding
 * holding all of them, or throws an exception naming the first id it could not find. The root view
 * also fills the parent-layout field, so bind needs a ConstraintLayout as its root.
 */
package com.bravirex.metamap_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravirex.metamap_sdk.R;
import com.bravirex.sdk_components.widget.MetamapIconButton;
import com.bravirex.sdk_components.widget.shimmer_layout.ShimmerLayout;

public final class MetamapFragmentDataPrefetchBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; it is the same object as
   * clDataPrefetchParentLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MetamapIconButton btnActionPrimary;

  /**
   * bind does not look this view up by id; it is the root cast to ConstraintLayout, so it always
   * refers to the view getRoot returns.
   */
  @NonNull
  public final ConstraintLayout clDataPrefetchParentLayout;

  @NonNull
  public final TextView connectionSlowInfoTV;

  @NonNull
  public final Group grpErrorComponent;

  @NonNull
  public final ImageView ivErrorImage;

  @NonNull
  public final TextView loadingInfoTV;

  @NonNull
  public final ShimmerLayout primaryButtonShimmer;

  @NonNull
  public final ShimmerLayout subTitleShimmer;

  @NonNull
  public final ShimmerLayout termsFirstLineShimmer;

  @NonNull
  public final ShimmerLayout termsSecondLineShimmer;

  @NonNull
  public final ShimmerLayout titleShimmer;

  @NonNull
  public final TextView tvErrorMessage;

  @NonNull
  public final TextView tvErrorTitle;

  /**
   * Only bind calls this constructor, and only after every lookup has succeeded, so no field of a
   * built binding is null.
   */
  private MetamapFragmentDataPrefetchBinding(@NonNull ConstraintLayout rootView,
      @NonNull MetamapIconButton btnActionPrimary,
      @NonNull ConstraintLayout clDataPrefetchParentLayout,
      @NonNull TextView connectionSlowInfoTV, @NonNull Group grpErrorComponent,
      @NonNull ImageView ivErrorImage, @NonNull TextView loadingInfoTV,
      @NonNull ShimmerLayout primaryButtonShimmer, @NonNull ShimmerLayout subTitleShimmer,
      @NonNull ShimmerLayout termsFirstLineShimmer, @NonNull ShimmerLayout termsSecondLineShimmer,
      @NonNull ShimmerLayout titleShimmer, @NonNull TextView tvErrorMessage,
      @NonNull TextView tvErrorTitle) {
    this.rootView = rootView;
    this.btnActionPrimary = btnActionPrimary;
    this.clDataPrefetchParentLayout = clDataPrefetchParentLayout;
    this.connectionSlowInfoTV = connectionSlowInfoTV;
    this.grpErrorComponent = grpErrorComponent;
    this.ivErrorImage = ivErrorImage;
    this.loadingInfoTV = loadingInfoTV;
    this.primaryButtonShimmer = primaryButtonShimmer;
    this.subTitleShimmer = subTitleShimmer;
    this.termsFirstLineShimmer = termsFirstLineShimmer;
    this.termsSecondLineShimmer = termsSecondLineShimmer;
    this.titleShimmer = titleShimmer;
    this.tvErrorMessage = tvErrorMessage;
    this.tvErrorTitle = tvErrorTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetamapFragmentDataPrefetchBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not resolved against any container, and the
    // caller must add the root to a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetamapFragmentDataPrefetchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout parameters can be generated for it; attaching
    // is always done by hand below. When attachToParent is true, parent must be non-null, or
    // addView fails with a NullPointerException.
    View root = inflater.inflate(R.layout.metamap_fragment_data_prefetch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetamapFragmentDataPrefetchBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: each failed lookup breaks out with id still holding the id that failed,
    // which skips the return and falls through to the throw.
    missingId: {
      id = R.id.btnActionPrimary;
      // findChildViewById searches the views inside rootView for the id; it returns null when none
      // has that id.
      MetamapIconButton btnActionPrimary = ViewBindings.findChildViewById(rootView, id);
      if (btnActionPrimary == null) {
        break missingId;
      }

      // This cast throws ClassCastException, not the missing-view error, when the root is some
      // other kind of view; that happens before any later lookups run.
      ConstraintLayout clDataPrefetchParentLayout = (ConstraintLayout) rootView;

      id = R.id.connectionSlowInfoTV;
      TextView connectionSlowInfoTV = ViewBindings.findChildViewById(rootView, id);
      if (connectionSlowInfoTV == null) {
        break missingId;
      }

      id = R.id.grpErrorComponent;
      Group grpErrorComponent = ViewBindings.findChildViewById(rootView, id);
      if (grpErrorComponent == null) {
        break missingId;
      }

      id = R.id.ivErrorImage;
      ImageView ivErrorImage = ViewBindings.findChildViewById(rootView, id);
      if (ivErrorImage == null) {
        break missingId;
      }

      id = R.id.loadingInfoTV;
      TextView loadingInfoTV = ViewBindings.findChildViewById(rootView, id);
      if (loadingInfoTV == null) {
        break missingId;
      }

      id = R.id.primaryButtonShimmer;
      ShimmerLayout primaryButtonShimmer = ViewBindings.findChildViewById(rootView, id);
      if (primaryButtonShimmer == null) {
        break missingId;
      }

      id = R.id.subTitleShimmer;
      ShimmerLayout subTitleShimmer = ViewBindings.findChildViewById(rootView, id);
      if (subTitleShimmer == null) {
        break missingId;
      }

      id = R.id.termsFirstLineShimmer;
      ShimmerLayout termsFirstLineShimmer = ViewBindings.findChildViewById(rootView, id);
      if (termsFirstLineShimmer == null) {
        break missingId;
      }

      id = R.id.termsSecondLineShimmer;
      ShimmerLayout termsSecondLineShimmer = ViewBindings.findChildViewById(rootView, id);
      if (termsSecondLineShimmer == null) {
        break missingId;
      }

      id = R.id.titleShimmer;
      ShimmerLayout titleShimmer = ViewBindings.findChildViewById(rootView, id);
      if (titleShimmer == null) {
        break missingId;
      }

      id = R.id.tvErrorMessage;
      TextView tvErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMessage == null) {
        break missingId;
      }

      id = R.id.tvErrorTitle;
      TextView tvErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTitle == null) {
        break missingId;
      }

      return new MetamapFragmentDataPrefetchBinding((ConstraintLayout) rootView, btnActionPrimary,
          clDataPrefetchParentLayout, connectionSlowInfoTV, grpErrorComponent, ivErrorImage,
          loadingInfoTV, primaryButtonShimmer, subTitleShimmer, termsFirstLineShimmer,
          termsSecondLineShimmer, titleShimmer, tvErrorMessage, tvErrorTitle);
    }
    // Lookups run in a fixed order, so the name is that of the first missing view. Example: if
    // every view up to titleShimmer is found and tvErrorMessage is not, then id equals
    // R.id.tvErrorMessage here and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means neither bind nor the inflate methods ever return a binding that has only
    // some of its views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
