/*
 * Exposes the views of activity_search as typed fields. Inflating goes through bind, which
 * searches the tree once per id in a fixed order. It throws NullPointerException with the resource
 * name of the first absent view. The included background comes back as its own
 * LayoutBackgroundBinding.
 */
package com.telbevik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbevik.app.R;
import com.telbevik.app.ui.custom_view.ClickableImageView;
import com.telbevik.app.ui.custom_view.UiStatusView;

/**
 * Holds the views of activity_search: the search field, its buttons and the result list.
 */
public final class ActivitySearchBinding implements ViewBinding {
  /**
   * Cast from the inflated root in bind, which needs the layout to start with a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatEditText edtSearch;

  @NonNull
  public final ClickableImageView imgBack;

  @NonNull
  public final ClickableImageView imgSearch;

  /**
   * Not a view but the binding of the include, so its children are reached through it.
   */
  @NonNull
  public final LayoutBackgroundBinding layoutBackground;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final UiStatusView uiStatusView;

  /**
   * Only bind calls this, with every argument already checked for null.
   */
  private ActivitySearchBinding(@NonNull FrameLayout rootView, @NonNull AppCompatEditText edtSearch,
      @NonNull ClickableImageView imgBack, @NonNull ClickableImageView imgSearch,
      @NonNull LayoutBackgroundBinding layoutBackground, @NonNull RecyclerView recyclerView,
      @NonNull UiStatusView uiStatusView) {
    this.rootView = rootView;
    this.edtSearch = edtSearch;
    this.imgBack = imgBack;
    this.imgSearch = imgSearch;
    this.layoutBackground = layoutBackground;
    this.recyclerView = recyclerView;
    this.uiStatusView = uiStatusView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: nothing is attached, and the root has no layout
    // parameters made by a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true; the root joins it only after
      // inflating.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    // Lookups run in the field order shown; the first null breaks out with id still set to that
    // view's id.
    missingId: {
      id = R.id.edtSearch;
      AppCompatEditText edtSearch = ViewBindings.findChildViewById(rootView, id);
      if (edtSearch == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ClickableImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgSearch;
      ClickableImageView imgSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgSearch == null) {
        break missingId;
      }

      id = R.id.layoutBackground;
      View layoutBackground = ViewBindings.findChildViewById(rootView, id);
      if (layoutBackground == null) {
        break missingId;
      }
      // Made only after the include's view has been found, so this bind is never handed null.
      LayoutBackgroundBinding binding_layoutBackground = LayoutBackgroundBinding.bind(layoutBackground);

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.uiStatusView;
      UiStatusView uiStatusView = ViewBindings.findChildViewById(rootView, id);
      if (uiStatusView == null) {
        break missingId;
      }

      return new ActivitySearchBinding((FrameLayout) rootView, edtSearch, imgBack, imgSearch,
          binding_layoutBackground, recyclerView, uiStatusView);
    }
    // Reached only by a break; with edtSearch present and imgBack absent, for example, the message
    // names imgBack.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
