/*
 * Gives typed access to the dialog_question layout: an icon, a back LinearLayout, negative and
 * positive ClickableTextViews, and body and title text views under a FrameLayout root. Both
 * inflate overloads end in bind, which finds the six children by id one after another. It builds
 * the binding only when every one is present. A missing child stops the lookup chain and surfaces
 * as a NullPointerException carrying that child's resource name, so later children are not
 * searched.
 */
package com.telbevik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbevik.app.R;
import com.telbevik.app.ui.custom_view.ClickableTextView;

public final class DialogQuestionBinding implements ViewBinding {
  /**
   * Private root, exposed only through getRoot. It is typed FrameLayout because bind casts the
   * passed view to it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final LinearLayout linearBack;

  @NonNull
  public final ClickableTextView txtNegative;

  @NonNull
  public final ClickableTextView txtPositive;

  @NonNull
  public final TextView txtText;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private so instances come only from bind, which guarantees every argument is non-null.
   */
  private DialogQuestionBinding(@NonNull FrameLayout rootView, @NonNull ImageView imgIcon,
      @NonNull LinearLayout linearBack, @NonNull ClickableTextView txtNegative,
      @NonNull ClickableTextView txtPositive, @NonNull TextView txtText,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.imgIcon = imgIcon;
    this.linearBack = linearBack;
    this.txtNegative = txtNegative;
    this.txtPositive = txtPositive;
    this.txtText = txtText;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root; here parent only shapes its layout params.
    View root = inflater.inflate(R.layout.dialog_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQuestionBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    // Lookups run in field order, so if both txtText and txtTitle are missing, only txtText is
    // reported.
    missingId: {
      id = R.id.imgIcon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.linearBack;
      LinearLayout linearBack = ViewBindings.findChildViewById(rootView, id);
      if (linearBack == null) {
        break missingId;
      }

      id = R.id.txtNegative;
      ClickableTextView txtNegative = ViewBindings.findChildViewById(rootView, id);
      if (txtNegative == null) {
        break missingId;
      }

      id = R.id.txtPositive;
      ClickableTextView txtPositive = ViewBindings.findChildViewById(rootView, id);
      if (txtPositive == null) {
        break missingId;
      }

      id = R.id.txtText;
      TextView txtText = ViewBindings.findChildViewById(rootView, id);
      if (txtText == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a FrameLayout.
      return new DialogQuestionBinding((FrameLayout) rootView, imgIcon, linearBack, txtNegative,
          txtPositive, txtText, txtTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
