/*
 * Binds the fragment_new_order screen, rooted in a LinearLayout, with seven children: a categories
 * card, a search icon, a platform pills row and its HorizontalScrollView, a RecyclerView, a
 * toolbar title and a UiStatusView. inflate creates the tree and passes its root to bind, which
 * looks up the seven children by id in the order the fields are declared. When all are present it
 * returns a binding that exposes them as non-null public fields. Otherwise it throws a
 * NullPointerException naming the first absent id.
 */
package com.telbevik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbevik.app.R;
import com.telbevik.app.ui.custom_view.ClickableImageView;
import com.telbevik.app.ui.custom_view.UiStatusView;
import com.google.android.material.card.MaterialCardView;

public final class FragmentNewOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView cardCategories;

  @NonNull
  public final ClickableImageView imgSearch;

  @NonNull
  public final LinearLayout platformPillsRow;

  @NonNull
  public final HorizontalScrollView platformPillsScroll;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView txtToolbarTitle;

  @NonNull
  public final UiStatusView uiStatusView;

  /**
   * Private; bind is the only caller and passes views it has already checked.
   */
  private FragmentNewOrderBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView cardCategories, @NonNull ClickableImageView imgSearch,
      @NonNull LinearLayout platformPillsRow, @NonNull HorizontalScrollView platformPillsScroll,
      @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView txtToolbarTitle,
      @NonNull UiStatusView uiStatusView) {
    this.rootView = rootView;
    this.cardCategories = cardCategories;
    this.imgSearch = imgSearch;
    this.platformPillsRow = platformPillsRow;
    this.platformPillsScroll = platformPillsScroll;
    this.recyclerView = recyclerView;
    this.txtToolbarTitle = txtToolbarTitle;
    this.uiStatusView = uiStatusView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind received.
    return rootView;
  }

  @NonNull
  public static FragmentNewOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the result is the layout root, which bind needs; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.fragment_new_order, parent, false);
    if (attachToParent) {
      // parent must be non-null on this path.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewOrderBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    // Each lookup stores its id first, and a break leaves that id in place. So if imgSearch is
    // missing, the message names imgSearch and the five later views go unchecked.
    missingId: {
      id = R.id.cardCategories;
      MaterialCardView cardCategories = ViewBindings.findChildViewById(rootView, id);
      if (cardCategories == null) {
        break missingId;
      }

      id = R.id.imgSearch;
      ClickableImageView imgSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgSearch == null) {
        break missingId;
      }

      id = R.id.platformPillsRow;
      LinearLayout platformPillsRow = ViewBindings.findChildViewById(rootView, id);
      if (platformPillsRow == null) {
        break missingId;
      }

      id = R.id.platformPillsScroll;
      HorizontalScrollView platformPillsScroll = ViewBindings.findChildViewById(rootView, id);
      if (platformPillsScroll == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.txtToolbarTitle;
      AppCompatTextView txtToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtToolbarTitle == null) {
        break missingId;
      }

      id = R.id.uiStatusView;
      UiStatusView uiStatusView = ViewBindings.findChildViewById(rootView, id);
      if (uiStatusView == null) {
        break missingId;
      }

      // All seven views were found; the cast assumes the layout root is a LinearLayout.
      return new FragmentNewOrderBinding((LinearLayout) rootView, cardCategories, imgSearch,
          platformPillsRow, platformPillsScroll, recyclerView, txtToolbarTitle, uiStatusView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed prefix with the resource name from getResourceName.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
