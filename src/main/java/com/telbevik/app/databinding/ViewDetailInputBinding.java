/*
 * Binds view_detail_input, a LinearLayout holding a label, a TextInputLayout tilDiv, a
 * TextInputEditText tieDiv and a bottom description text. Inflation goes through bind, which looks
 * up the four children in order and throws a NullPointerException naming the first id it can't
 * find. On success the private constructor stores them as final fields.
 */
package com.telbevik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbevik.app.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ViewDetailInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by its own id rather than through tilDiv, so both views must carry their ids in the
   * layout.
   */
  @NonNull
  public final TextInputEditText tieDiv;

  @NonNull
  public final TextInputLayout tilDiv;

  @NonNull
  public final TextView txtBottomDesc;

  @NonNull
  public final AppCompatTextView txtLabel;

  private ViewDetailInputBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText tieDiv, @NonNull TextInputLayout tilDiv,
      @NonNull TextView txtBottomDesc, @NonNull AppCompatTextView txtLabel) {
    this.rootView = rootView;
    this.tieDiv = tieDiv;
    this.tilDiv = tilDiv;
    this.txtBottomDesc = txtBottomDesc;
    this.txtLabel = txtLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDetailInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDetailInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the LinearLayout is returned rather than parent; parent
    // still informs the root's layout params.
    View root = inflater.inflate(R.layout.view_detail_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDetailInputBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is tieDiv, tilDiv, txtBottomDesc, txtLabel. For example, if tilDiv and txtLabel
    // are both absent, the break happens with id still set to R.id.tilDiv, so only that one is
    // reported.
    missingId: {
      id = R.id.tieDiv;
      TextInputEditText tieDiv = ViewBindings.findChildViewById(rootView, id);
      if (tieDiv == null) {
        break missingId;
      }

      id = R.id.tilDiv;
      TextInputLayout tilDiv = ViewBindings.findChildViewById(rootView, id);
      if (tilDiv == null) {
        break missingId;
      }

      id = R.id.txtBottomDesc;
      TextView txtBottomDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtBottomDesc == null) {
        break missingId;
      }

      id = R.id.txtLabel;
      AppCompatTextView txtLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtLabel == null) {
        break missingId;
      }

      // Unlike the other fields, the root needs a cast, and any root that is not a LinearLayout
      // throws ClassCastException here.
      return new ViewDetailInputBinding((LinearLayout) rootView, tieDiv, tilDiv, txtBottomDesc,
          txtLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
