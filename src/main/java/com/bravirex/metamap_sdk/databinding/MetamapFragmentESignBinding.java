/*
 * Gives the e-sign fragment typed access to its layout's views. inflate loads the layout and
 * passes its root to bind. bind looks up each required child by id in a fixed order and hands all
 * of them to the private constructor. Callers then read the public final fields directly instead
 * of searching the tree again, and getRoot returns the root that bind cast to LinearLayout.
 */
package com.bravirex.metamap_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravirex.metamap_sdk.R;
import com.bravirex.sdk_components.widget.MetamapIconButton;

/**
 * View binding for metamap_fragment_e_sign. Once bind returns, every field is non-null. Any
 * required child that is absent makes bind throw instead of returning a partial binding.
 */
public final class MetamapFragmentESignBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MetamapIconButton btnNext;

  @NonNull
  public final MetamapIconButton btnSign;

  @NonNull
  public final ConstraintLayout clMoveToNextContainer;

  @NonNull
  public final ConstraintLayout clSignatureContainer;

  @NonNull
  public final EditText etName;

  @NonNull
  public final ProgressBar pbPdfLoading;

  @NonNull
  public final RecyclerView rvPdf;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvOpenPDF;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only way in, and bind calls this only after every lookup has
   * succeeded.
   */
  private MetamapFragmentESignBinding(@NonNull LinearLayout rootView,
      @NonNull MetamapIconButton btnNext,
      @NonNull MetamapIconButton btnSign,
      @NonNull ConstraintLayout clMoveToNextContainer,
      @NonNull ConstraintLayout clSignatureContainer,
      @NonNull EditText etName,
      @NonNull ProgressBar pbPdfLoading,
      @NonNull RecyclerView rvPdf,
      @NonNull TextView tvError,
      @NonNull TextView tvOpenPDF,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnSign = btnSign;
    this.clMoveToNextContainer = clMoveToNextContainer;
    this.clSignatureContainer = clSignatureContainer;
    this.etName = etName;
    this.pbPdfLoading = pbPdfLoading;
    this.rvPdf = rvPdf;
    this.tvError = tvError;
    this.tvOpenPDF = tvOpenPDF;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetamapFragmentESignBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes have nothing to resolve against, and the view
    // is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetamapFragmentESignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so it returns the layout's root rather than the parent; a
    // non-null parent only supplies the root's LayoutParams. Passing attachToParent as true needs
    // a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.metamap_fragment_e_sign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetamapFragmentESignBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was missing.
    int id;
    // Each failed lookup breaks out of this block to the throw below, and reaching the return
    // means all ten children were found. findChildViewById searches only the root's descendants.
    missingId: {
      id = R.id.btnNext;
      MetamapIconButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnSign;
      MetamapIconButton btnSign = ViewBindings.findChildViewById(rootView, id);
      if (btnSign == null) {
        break missingId;
      }

      id = R.id.clMoveToNextContainer;
      ConstraintLayout clMoveToNextContainer = ViewBindings.findChildViewById(rootView, id);
      if (clMoveToNextContainer == null) {
        break missingId;
      }

      id = R.id.clSignatureContainer;
      ConstraintLayout clSignatureContainer = ViewBindings.findChildViewById(rootView, id);
      if (clSignatureContainer == null) {
        break missingId;
      }

      id = R.id.etName;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.pbPdfLoading;
      ProgressBar pbPdfLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbPdfLoading == null) {
        break missingId;
      }

      id = R.id.rvPdf;
      RecyclerView rvPdf = ViewBindings.findChildViewById(rootView, id);
      if (rvPdf == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvOpenPDF;
      TextView tvOpenPDF = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenPDF == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root throws
      // ClassCastException here.
      return new MetamapFragmentESignBinding((LinearLayout) rootView, btnNext, btnSign, clMoveToNextContainer, clSignatureContainer, etName, pbPdfLoading, rvPdf, tvError, tvOpenPDF, tvTitle);
    }
    // Only the first missing view is reported. If the first nine lookups pass and tvTitle is
    // absent, id still holds R.id.tvTitle, and getResourceName gives its package:id/tvTitle form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
