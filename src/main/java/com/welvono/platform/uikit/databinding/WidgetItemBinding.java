/*
 * Holds typed references to the views of the widget_item layout, whose root must be a
 * ConstraintLayout. Both inflate methods build the view tree and hand it to bind. bind looks up
 * every child view by id in a fixed order and passes them all to the private constructor, so a
 * binding exists only when every view was found. If a lookup returns null, bind stops at the first
 * missing view and throws a NullPointerException naming that view's resource. The fields are final
 * and set once, so a binding keeps pointing at the one tree it was built from.
 */
package com.welvono.platform.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.welvono.app.BindingRoot;
import com.welvono.app.ChipzMappers2;
import com.welvono.platform.uikit.R;
import com.welvono.platform.uikit.TagsTextView;

import uikit.ESNImageView;

public final class WidgetItemBinding implements BindingRoot {

/**
 * Root of the bound tree, exposed only through getRoot; every public field below was looked up
 * starting from this view.
 */
@NonNull
private final ConstraintLayout rootView;

/**
 * Each public view field is non-null once constructed, because bind leaves before reaching the
 * constructor if any lookup yields null, so callers need no null checks.
 */
@NonNull
public final TextView contentParentNickname;

@NonNull
public final TextView contentParentNicknamePrefix;

@NonNull
public final TextView contentParentTitle;

@NonNull
public final ESNImageView widgetAvatarImageView;

@NonNull
public final ImageView widgetBadgeImageView;

@NonNull
public final TextView widgetCommentsTextView;

@NonNull
public final TextView widgetLikesTextView;

@NonNull
public final ESNImageView widgetParentAvatarImageView;

@NonNull
public final ESNImageView widgetPreviewImageView;

@NonNull
public final ESNImageView widgetPreviewShadowEnd;

@NonNull
public final ESNImageView widgetPreviewShadowMiddle;

@NonNull
public final TextView widgetRepeatCounterTextView;

@NonNull
public final TagsTextView widgetTagsTextView;

@NonNull
public final TextView widgetTitleTextView;

@NonNull
public final TextView widgetUserTextView;

@NonNull
public final TextView widgetViewsTextView;

/**
 * Private, so instances come only from bind, which has already checked every argument.
 */
private WidgetItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView contentParentNickname,
    @NonNull TextView contentParentNicknamePrefix, @NonNull TextView contentParentTitle,
    @NonNull ESNImageView widgetAvatarImageView, @NonNull ImageView widgetBadgeImageView,
    @NonNull TextView widgetCommentsTextView, @NonNull TextView widgetLikesTextView,
    @NonNull ESNImageView widgetParentAvatarImageView, @NonNull ESNImageView widgetPreviewImageView,
    @NonNull ESNImageView widgetPreviewShadowEnd, @NonNull ESNImageView widgetPreviewShadowMiddle,
    @NonNull TextView widgetRepeatCounterTextView, @NonNull TagsTextView widgetTagsTextView,
    @NonNull TextView widgetTitleTextView, @NonNull TextView widgetUserTextView,
    @NonNull TextView widgetViewsTextView) {
  this.rootView = rootView;
  this.contentParentNickname = contentParentNickname;
  this.contentParentNicknamePrefix = contentParentNicknamePrefix;
  this.contentParentTitle = contentParentTitle;
  this.widgetAvatarImageView = widgetAvatarImageView;
  this.widgetBadgeImageView = widgetBadgeImageView;
  this.widgetCommentsTextView = widgetCommentsTextView;
  this.widgetLikesTextView = widgetLikesTextView;
  this.widgetParentAvatarImageView = widgetParentAvatarImageView;
  this.widgetPreviewImageView = widgetPreviewImageView;
  this.widgetPreviewShadowEnd = widgetPreviewShadowEnd;
  this.widgetPreviewShadowMiddle = widgetPreviewShadowMiddle;
  this.widgetRepeatCounterTextView = widgetRepeatCounterTextView;
  this.widgetTagsTextView = widgetTagsTextView;
  this.widgetTitleTextView = widgetTitleTextView;
  this.widgetUserTextView = widgetUserTextView;
  this.widgetViewsTextView = widgetViewsTextView;
}

@Override
@NonNull
public ConstraintLayout getRoot() {
  return rootView;
}

@NonNull
public static WidgetItemBinding inflate(@NonNull LayoutInflater inflater) {
  // Inflates with no parent, so the root gets no layout params from a container and is not
  // attached; the caller adds getRoot to a parent itself.
  return inflate(inflater, null, false);
}

@NonNull
public static WidgetItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
    boolean attachToParent) {
  // attachToRoot is always false here. The parent is still given so the inflater can build layout
  // params for the root. Attaching is done by hand below so that bind receives the new root view,
  // not the parent that LayoutInflater.inflate returns when it attaches.
  View root = inflater.inflate(R.layout.widget_item, parent, false);
  // With attachToParent true the parent must be non-null, since addView is called on it directly.
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static WidgetItemBinding bind(@NonNull View rootView) {
  // Declared outside the labeled block so that after a break it still holds the id whose lookup
  // failed; each step sets id before its lookup for this reason.
  int id;
  // Lookups run in field order, and the first missing view breaks out of this block. For example,
  // if widgetBadgeImageView is absent, the four lookups before it succeed, id is left as
  // R.id.widgetBadgeImageView, and the views after it are never searched.
  missingId: {
    id = R.id.contentParentNickname;
    // Each result is cast to its field's type, so a view with a matching id but a different class
    // fails with a ClassCastException, not the missing-view error.
    TextView contentParentNickname = (TextView) ChipzMappers2.findViewByIdRecursive(id, rootView);
    if (contentParentNickname == null) {
      break missingId;
    }

    id = R.id.contentParentNicknamePrefix;
    TextView contentParentNicknamePrefix = (TextView) ChipzMappers2.findViewByIdRecursive(id, rootView);
    if (contentParentNicknamePrefix == null) {
      break missingId;
    }

    id = R.id.contentParentTitle;
    TextView contentParentTitle = (TextView) ChipzMappers2.findViewByIdRecursive(id, rootView);
    if (contentParentTitle == null) {
      break missingId;
    }

    id = R.id.widgetAvatarImageView;
    ESNImageView widgetAvatarImageView = (ESNImageView) ChipzMappers2.findViewByIdRecursive(id, rootView);
    if (widgetAvatarImageView == null) {
      break missingId;
    }

    id = R.id.widgetBadgeImageView;
    ImageView widgetBadgeImageView = (ImageView) ChipzMappers2.findViewByIdRecursive(id, rootView);
    if (widgetBadgeImageView == null) {
      break missingId;
    }

    id = R.id.widgetCommentsTextView;
    TextView widgetCommentsTextView = (TextView) ChipzMappers2.findViewByIdRecursive(id, rootView);
    if (widgetCommentsTextView == null) {
      break missingId;
    }

    id = R.id.widgetLikesTextView;
    TextView widgetLikesTextView = (TextView) ChipzMappers2.findViewByIdRecursive(id, rootView);
    if (widgetLikesTextView == null) {
      break missingId;
    }

    id = R.id.widgetParentAvatarImageView;
    ESNImageView widgetParentAvatarImageView = (ESNImageView) ChipzMappers2.findViewByIdRecursive(id, rootView);
    if (widgetParentAvatarImageView == null) {
      break missingId;
    }

    id = R.id.widgetPreviewImageView;
    ESNImageView widgetPreviewImageView = (ESNImageView) ChipzMappers2.findViewByIdRecursive(id, rootView);
    if (widgetPreviewImageView == null) {
      break missingId;
    }

    id = R.id.widgetPreviewShadowEnd;
    ESNImageView widgetPreviewShadowEnd = (ESNImageView) ChipzMappers2.findViewByIdRecursive(id, rootView);
    if (widgetPreviewShadowEnd == null) {
      break missingId;
    }

    id = R.id.widgetPreviewShadowMiddle;
    ESNImageView widgetPreviewShadowMiddle = (ESNImageView) ChipzMappers2.findViewByIdRecursive(id, rootView);
    if (widgetPreviewShadowMiddle == null) {
      break missingId;
    }

    id = R.id.widgetRepeatCounterTextView;
    TextView widgetRepeatCounterTextView = (TextView) ChipzMappers2.findViewByIdRecursive(id, rootView);
    if (widgetRepeatCounterTextView == null) {
      break missingId;
    }

    id = R.id.widgetTagsTextView;
    TagsTextView widgetTagsTextView = (TagsTextView) ChipzMappers2.findViewByIdRecursive(id, rootView);
    if (widgetTagsTextView == null) {
      break missingId;
    }

    id = R.id.widgetTitleTextView;
    TextView widgetTitleTextView = (TextView) ChipzMappers2.findViewByIdRecursive(id, rootView);
    if (widgetTitleTextView == null) {
      break missingId;
    }

    id = R.id.widgetUserTextView;
    TextView widgetUserTextView = (TextView) ChipzMappers2.findViewByIdRecursive(id, rootView);
    if (widgetUserTextView == null) {
      break missingId;
    }

    id = R.id.widgetViewsTextView;
    TextView widgetViewsTextView = (TextView) ChipzMappers2.findViewByIdRecursive(id, rootView);
    if (widgetViewsTextView == null) {
      break missingId;
    }

    // The root is cast to ConstraintLayout only here, after all children were found, so a tree
    // with any other root type throws a ClassCastException at this point.
    return new WidgetItemBinding((ConstraintLayout) rootView, contentParentNickname, contentParentNicknamePrefix, contentParentTitle, widgetAvatarImageView, widgetBadgeImageView, widgetCommentsTextView, widgetLikesTextView, widgetParentAvatarImageView, widgetPreviewImageView, widgetPreviewShadowEnd, widgetPreviewShadowMiddle, widgetRepeatCounterTextView, widgetTagsTextView, widgetTitleTextView, widgetUserTextView, widgetViewsTextView);
  }
  // Reached only through a break; getResourceName turns the numeric id into its resource name for
  // the exception message.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
