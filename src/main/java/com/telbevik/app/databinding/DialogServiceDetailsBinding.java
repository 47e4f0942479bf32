/*
 * Binds the dialog_service_details layout, whose root is a LinearLayout: a close button, a
 * description body, five meta text views and a service-name text view. inflate builds the view
 * tree and passes its root to bind. bind resolves the eight children by id in turn, and only when
 * all are found does it construct the binding with them. The first child that cannot be found
 * stops the chain, and its id goes into the text of the thrown NullPointerException. Unlike the
 * FrameLayout-rooted dialog bindings, getRoot and the constructor use LinearLayout.
 */
package com.telbevik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbevik.app.R;
import com.telbevik.app.ui.custom_view.ClickableImageView;

public final class DialogServiceDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ClickableImageView btnClose;

  @NonNull
  public final AppCompatTextView txtDescriptionBody;

  @NonNull
  public final AppCompatTextView txtMetaAvg;

  @NonNull
  public final AppCompatTextView txtMetaId;

  @NonNull
  public final AppCompatTextView txtMetaMax;

  @NonNull
  public final AppCompatTextView txtMetaMin;

  @NonNull
  public final AppCompatTextView txtMetaRate;

  @NonNull
  public final AppCompatTextView txtServiceName;

  /**
   * Accepts only views that bind has already checked are non-null; the root parameter type fixes
   * the layout root as a LinearLayout.
   */
  private DialogServiceDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull ClickableImageView btnClose, @NonNull AppCompatTextView txtDescriptionBody,
      @NonNull AppCompatTextView txtMetaAvg, @NonNull AppCompatTextView txtMetaId,
      @NonNull AppCompatTextView txtMetaMax, @NonNull AppCompatTextView txtMetaMin,
      @NonNull AppCompatTextView txtMetaRate, @NonNull AppCompatTextView txtServiceName) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.txtDescriptionBody = txtDescriptionBody;
    this.txtMetaAvg = txtMetaAvg;
    this.txtMetaId = txtMetaId;
    this.txtMetaMax = txtMetaMax;
    this.txtMetaMin = txtMetaMin;
    this.txtMetaRate = txtMetaRate;
    this.txtServiceName = txtServiceName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogServiceDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment, which leaves root detached for the
    // caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogServiceDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets parent supply layout params while inflate still
    // returns the layout root that bind needs.
    View root = inflater.inflate(R.layout.dialog_service_details, parent, false);
    if (attachToParent) {
      // parent is dereferenced only here, so attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogServiceDetailsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    // id is reassigned before each lookup, so at a break it names the view that failed. For
    // example, with btnClose present and txtDescriptionBody absent, the message names
    // txtDescriptionBody and the six later ids are never checked.
    missingId: {
      id = R.id.btnClose;
      ClickableImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.txtDescriptionBody;
      AppCompatTextView txtDescriptionBody = ViewBindings.findChildViewById(rootView, id);
      if (txtDescriptionBody == null) {
        break missingId;
      }

      id = R.id.txtMetaAvg;
      AppCompatTextView txtMetaAvg = ViewBindings.findChildViewById(rootView, id);
      if (txtMetaAvg == null) {
        break missingId;
      }

      id = R.id.txtMetaId;
      AppCompatTextView txtMetaId = ViewBindings.findChildViewById(rootView, id);
      if (txtMetaId == null) {
        break missingId;
      }

      id = R.id.txtMetaMax;
      AppCompatTextView txtMetaMax = ViewBindings.findChildViewById(rootView, id);
      if (txtMetaMax == null) {
        break missingId;
      }

      id = R.id.txtMetaMin;
      AppCompatTextView txtMetaMin = ViewBindings.findChildViewById(rootView, id);
      if (txtMetaMin == null) {
        break missingId;
      }

      id = R.id.txtMetaRate;
      AppCompatTextView txtMetaRate = ViewBindings.findChildViewById(rootView, id);
      if (txtMetaRate == null) {
        break missingId;
      }

      id = R.id.txtServiceName;
      AppCompatTextView txtServiceName = ViewBindings.findChildViewById(rootView, id);
      if (txtServiceName == null) {
        break missingId;
      }

      // Reached after all eight checks pass; the cast assumes the layout root is a LinearLayout.
      return new DialogServiceDetailsBinding((LinearLayout) rootView, btnClose, txtDescriptionBody,
          txtMetaAvg, txtMetaId, txtMetaMax, txtMetaMin, txtMetaRate, txtServiceName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
