/*
 * Binds a keyword item layout whose LinearLayout root holds a single SummarizeKeyWordView. bind is
 * the only factory: it looks up that one child by id and returns a holder, or throws an error
 * naming the id when the child is absent. There is no inflate, so callers inflate the layout
 * themselves and pass in its root.
 */
package com.eltalix.yanxishe.livediscuss.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.livediscuss.R;
import com.eltalix.yanxishe.modules.discussroomv2.widget.SummarizeKeyWordView;

public final class ItemSummarizeKeyWordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SummarizeKeyWordView cvKeyWord;

  private ItemSummarizeKeyWordBinding(@NonNull LinearLayout rootView,
      @NonNull SummarizeKeyWordView cvKeyWord) {
    this.rootView = rootView;
    this.cvKeyWord = cvKeyWord;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSummarizeKeyWordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the missing view, which is reported below.
    int id;
    missingId: {
      id = R.id.cv_key_word;
      // A view found under this id but of another class fails on assignment with a
      // ClassCastException, not with the missing-view error.
      SummarizeKeyWordView cvKeyWord = ViewBindings.findChildViewById(rootView, id);
      if (cvKeyWord == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a view of another type fails here.
      return new ItemSummarizeKeyWordBinding((LinearLayout) rootView, cvKeyWord);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
