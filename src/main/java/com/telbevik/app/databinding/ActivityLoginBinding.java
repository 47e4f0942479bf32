/*
 * Gives typed access to the views of activity_login, which bind finds once after inflation. A
 * layout without one of them fails in bind, with the missing id in the message.
 */
package com.telbevik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.telbevik.app.R;

/**
 * Holds the views of activity_login: the API key field, its submit button and the sign-up line.
 */
public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Must be a LinearLayout, because bind casts the inflated root to it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnSubmit;

  @NonNull
  public final AppCompatImageView imgLogo;

  @NonNull
  public final TextInputEditText tieKey;

  @NonNull
  public final TextInputLayout tilKey;

  @NonNull
  public final AppCompatTextView txtSignup;

  /**
   * Reached only through bind, once all five views exist.
   */
  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnSubmit,
      @NonNull AppCompatImageView imgLogo, @NonNull TextInputEditText tieKey,
      @NonNull TextInputLayout tilKey, @NonNull AppCompatTextView txtSignup) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.imgLogo = imgLogo;
    this.tieKey = tieKey;
    this.tilKey = tilKey;
    this.txtSignup = txtSignup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout attributes are not turned into layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout parameters here. Attaching is done separately, so
    // root stays the value passed to bind.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    // Each id is set before its lookup, so a break leaves it naming the missing view. The first
    // missing one in this order is the one reported.
    missingId: {
      id = R.id.btnSubmit;
      MaterialButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.imgLogo;
      AppCompatImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.tieKey;
      TextInputEditText tieKey = ViewBindings.findChildViewById(rootView, id);
      if (tieKey == null) {
        break missingId;
      }

      id = R.id.tilKey;
      TextInputLayout tilKey = ViewBindings.findChildViewById(rootView, id);
      if (tilKey == null) {
        break missingId;
      }

      id = R.id.txtSignup;
      AppCompatTextView txtSignup = ViewBindings.findChildViewById(rootView, id);
      if (txtSignup == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityLoginBinding((LinearLayout) rootView, btnSubmit, imgLogo, tieKey, tilKey,
          txtSignup);
    }
    // Turns the numeric id into its resource name; for instance, the entry tilKey when the three
    // views before it were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
