/*
 * Binds the views of layout editor_activity_courseappraise_edit2 to final fields. inflate turns
 * the layout into a view and hands it to bind, which looks up six child views by id and then
 * builds the binding. The root must be a FrameLayout and is stored twice, as rootView for getRoot
 * and as rootLayout. A missing child makes bind throw a NullPointerException naming the first
 * absent id, so a layout change that drops or renames one of these ids fails at bind time.
 */
package com.eltalix.yanxishe.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.editor.R;

public final class EditorActivityCourseappraiseEdit2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText etTemp;

  @NonNull
  public final FrameLayout flContainer;

  /**
   * Same object as rootView: bind casts the root itself to FrameLayout instead of looking up a
   * child, and the constructor receives it for both parameters.
   */
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final TextView tvFilesUploadProgress;

  @NonNull
  public final TextView tvTitle;

  private EditorActivityCourseappraiseEdit2Binding(@NonNull FrameLayout rootView,
      @NonNull Button btnSubmit, @NonNull EditText etTemp, @NonNull FrameLayout flContainer,
      @NonNull FrameLayout rootLayout, @NonNull FrameLayout fragmentContainer,
      @NonNull TextView tvFilesUploadProgress, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.etTemp = etTemp;
    this.flContainer = flContainer;
    this.rootLayout = rootLayout;
    this.fragmentContainer = fragmentContainer;
    this.tvFilesUploadProgress = tvFilesUploadProgress;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditorActivityCourseappraiseEdit2Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_* attributes yield no layout params and the view is
    // attached nowhere, so the caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditorActivityCourseappraiseEdit2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies layout params; attaching is done
    // separately below so that the view handed to bind is the inflated root rather than parent.
    View root = inflater.inflate(R.layout.editor_activity_courseappraise_edit2, parent, false);
    // parent may be null only when attachToParent is false; true with a null parent throws
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditorActivityCourseappraiseEdit2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below, with id holding the
    // resource of the first view not found; reaching the return means all six were found.
    missingId: {
      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.et_temp;
      EditText etTemp = ViewBindings.findChildViewById(rootView, id);
      if (etTemp == null) {
        break missingId;
      }

      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      // This is not a lookup, so id still holds fl_container's value; a root of another type
      // throws ClassCastException here rather than the missing-view error.
      FrameLayout rootLayout = (FrameLayout) rootView;

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.tv_files_upload_progress;
      TextView tvFilesUploadProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvFilesUploadProgress == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new EditorActivityCourseappraiseEdit2Binding(rootLayout, btnSubmit, etTemp, flContainer,
          rootLayout, fragmentContainer, tvFilesUploadProgress, tvTitle);
    }
    // getResourceName gives the full package:type/entry name, so the message names the absent view
    // instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
