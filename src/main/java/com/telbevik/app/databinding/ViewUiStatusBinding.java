/*
 * Binds view_ui_status, a NestedScrollView root containing a FrameLayout, a LinearLayout, an
 * image, a progress bar and two text views. bind looks up six children by id in a fixed order and
 * stops at the first missing one, whose resource name goes into the thrown NullPointerException.
 * The root is held both as the private rootView and as vusNested.
 */
package com.telbevik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbevik.app.R;

public final class ViewUiStatusBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final FrameLayout vusFrameRefresh;

  @NonNull
  public final AppCompatImageView vusIcon;

  @NonNull
  public final LinearLayout vusLinearEmpty;

  /**
   * Same instance as getRoot. bind takes it by casting the root, because the child search cannot
   * return the root view.
   */
  @NonNull
  public final NestedScrollView vusNested;

  @NonNull
  public final ProgressBar vusProgressBar;

  @NonNull
  public final TextView vusTxtText;

  @NonNull
  public final TextView vusTxtTitle;

  /**
   * Private. Each argument arrives from bind already checked non-null, and rootView and vusNested
   * receive the same view.
   */
  private ViewUiStatusBinding(@NonNull NestedScrollView rootView,
      @NonNull FrameLayout vusFrameRefresh, @NonNull AppCompatImageView vusIcon,
      @NonNull LinearLayout vusLinearEmpty, @NonNull NestedScrollView vusNested,
      @NonNull ProgressBar vusProgressBar, @NonNull TextView vusTxtText,
      @NonNull TextView vusTxtTitle) {
    this.rootView = rootView;
    this.vusFrameRefresh = vusFrameRefresh;
    this.vusIcon = vusIcon;
    this.vusLinearEmpty = vusLinearEmpty;
    this.vusNested = vusNested;
    this.vusProgressBar = vusProgressBar;
    this.vusTxtText = vusTxtText;
    this.vusTxtTitle = vusTxtTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUiStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewUiStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_ui_status, parent, false);
    // addView is called on parent here, so a parent must be passed whenever attachToParent is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewUiStatusBinding bind(@NonNull View rootView) {
    // Tracks the id most recently tried, so after a break it points at the missing view.
    int id;
    missingId: {
      id = R.id.vusFrameRefresh;
      FrameLayout vusFrameRefresh = ViewBindings.findChildViewById(rootView, id);
      if (vusFrameRefresh == null) {
        break missingId;
      }

      id = R.id.vusIcon;
      AppCompatImageView vusIcon = ViewBindings.findChildViewById(rootView, id);
      if (vusIcon == null) {
        break missingId;
      }

      id = R.id.vusLinearEmpty;
      LinearLayout vusLinearEmpty = ViewBindings.findChildViewById(rootView, id);
      if (vusLinearEmpty == null) {
        break missingId;
      }

      // Sits between lookups but performs none and cannot break. The order of reported misses
      // therefore stays vusFrameRefresh, vusIcon, vusLinearEmpty, vusProgressBar, vusTxtText,
      // vusTxtTitle.
      NestedScrollView vusNested = (NestedScrollView) rootView;

      id = R.id.vusProgressBar;
      ProgressBar vusProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (vusProgressBar == null) {
        break missingId;
      }

      id = R.id.vusTxtText;
      TextView vusTxtText = ViewBindings.findChildViewById(rootView, id);
      if (vusTxtText == null) {
        break missingId;
      }

      id = R.id.vusTxtTitle;
      TextView vusTxtTitle = ViewBindings.findChildViewById(rootView, id);
      if (vusTxtTitle == null) {
        break missingId;
      }

      return new ViewUiStatusBinding((NestedScrollView) rootView, vusFrameRefresh, vusIcon,
          vusLinearEmpty, vusNested, vusProgressBar, vusTxtText, vusTxtTitle);
    }
    // For example, if vusProgressBar is missing, the first three lookups succeed and id is
    // R.id.vusProgressBar at the break. This call then resolves it to its full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
