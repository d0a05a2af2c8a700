/*
 * Binds the four child views of the list_item_user layout to typed fields so callers reach them
 * without their own lookups. inflate adds the layout's views directly into the given parent and
 * then hands that parent to bind. bind looks up each required view in a fixed order and stops at
 * the first one not found. A binding is built only once all four are found, so every public field
 * is non-null afterwards, and getRoot returns the view that was searched.
 */
package com.welvono.platform.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.welvono.app.BindingRoot;
import com.welvono.app.ViewLookup;
import com.welvono.platform.uikit.NewSubscribeButton;
import com.welvono.platform.uikit.R;

import uikit.ESNImageView;

public final class ListItemUserBinding implements BindingRoot {
  @NonNull
  private final View rootView;

  @NonNull
  public final ESNImageView avatar;

  @NonNull
  public final NewSubscribeButton subscribeButton;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private ListItemUserBinding(@NonNull View rootView, @NonNull ESNImageView avatar,
      @NonNull NewSubscribeButton subscribeButton, @NonNull TextView subtitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.subscribeButton = subscribeButton;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemUserBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so when a break leaves this block it still holds the ID
    // that failed; for example, if avatar is found but subscribeButton is not, the exception names
    // the subscribeButton resource.
    missingId: {
      id = R.id.avatar;
      ESNImageView avatar = (ESNImageView) ViewLookup.findViewByIdRecursive(id, rootView);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.subscribeButton;
      NewSubscribeButton subscribeButton =
          (NewSubscribeButton) ViewLookup.findViewByIdRecursive(id, rootView);
      if (subscribeButton == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = (TextView) ViewLookup.findViewByIdRecursive(id, rootView);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewLookup.findViewByIdRecursive(id, rootView);
      if (title == null) {
        break missingId;
      }

      return new ListItemUserBinding(rootView, avatar, subscribeButton, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ListItemUserBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.list_item_user, parent);
    return ListItemUserBinding.bind(parent);
  }
}
