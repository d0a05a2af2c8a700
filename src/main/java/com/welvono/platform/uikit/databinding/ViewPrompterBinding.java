/*
 * Gives typed access to the editLyrics input and the lyrics text view of the view_prompter layout.
 * inflate attaches the layout's views into the given parent and then binds that parent, so the
 * parent becomes the root returned by getRoot. bind resolves editLyrics first and lyrics second
 * and throws at the first one not found.
 */
package com.welvono.platform.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.welvono.app.BindingRoot;
import com.welvono.app.ViewLookup;
import com.welvono.platform.uikit.R;

import uikit.ImeEditText;

public final class ViewPrompterBinding implements BindingRoot {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImeEditText editLyrics;

  @NonNull
  public final AppCompatTextView lyrics;

  private ViewPrompterBinding(@NonNull View rootView, @NonNull ImeEditText editLyrics,
      @NonNull AppCompatTextView lyrics) {
    this.rootView = rootView;
    this.editLyrics = editLyrics;
    this.lyrics = lyrics;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPrompterBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID to id first: if editLyrics is absent the message names editLyrics
    // and lyrics is never looked up, and if only lyrics is absent it names lyrics.
    missingId: {
      id = R.id.editLyrics;
      ImeEditText editLyrics = (ImeEditText) ViewLookup.findViewByIdRecursive(id, rootView);
      if (editLyrics == null) {
        break missingId;
      }

      id = R.id.lyrics;
      AppCompatTextView lyrics =
          (AppCompatTextView) ViewLookup.findViewByIdRecursive(id, rootView);
      if (lyrics == null) {
        break missingId;
      }

      return new ViewPrompterBinding(rootView, editLyrics, lyrics);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewPrompterBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_prompter, parent);
    return ViewPrompterBinding.bind(parent);
  }
}
