/*
 * Wraps the bottom-dialog layout, rooted at a FrameLayout, and exposes the button row, the content
 * container and the line image. The root itself is also exposed as bottomDialogContainer. inflate
 * loads R.layout.fragment_bottom_dialog and passes it to bind. bind requires three children by id
 * and fails on the first missing one with a NullPointerException that names it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.NorneNo.KurganLunVan.R;

public final class BottomDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout bottomDialogButtonContainer;

  /**
   * Holds the same view as rootView, so this field and getRoot return one object.
   */
  @NonNull
  public final FrameLayout bottomDialogContainer;

  @NonNull
  public final FrameLayout bottomDialogContentContainer;

  @NonNull
  public final ImageView bottomDialogLine;

  private BottomDialogBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout bottomDialogButtonContainer,
      @NonNull FrameLayout bottomDialogContainer,
      @NonNull FrameLayout bottomDialogContentContainer, @NonNull ImageView bottomDialogLine) {
    this.rootView = rootView;
    this.bottomDialogButtonContainer = bottomDialogButtonContainer;
    this.bottomDialogContainer = bottomDialogContainer;
    this.bottomDialogContentContainer = bottomDialogContentContainer;
    this.bottomDialogLine = bottomDialogLine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so the result is the layout root; it is added to parent
    // below only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_bottom_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each lookup assigns id first, so breaking out leaves the failed view's id for the message
    // below.
    missingId: {
      id = R.id.bottomDialogButtonContainer;
      LinearLayout bottomDialogButtonContainer = rootView.findViewById(id);
      if (bottomDialogButtonContainer == null) {
        break missingId;
      }

      // The container is the root itself, so no lookup or null check applies; because the cast
      // sits after the first lookup, a non-FrameLayout root fails here only once the button
      // container has been found.
      FrameLayout bottomDialogContainer = (FrameLayout) rootView;

      id = R.id.bottomDialogContentContainer;
      FrameLayout bottomDialogContentContainer = rootView.findViewById(id);
      if (bottomDialogContentContainer == null) {
        break missingId;
      }

      id = R.id.bottomDialogLine;
      ImageView bottomDialogLine = rootView.findViewById(id);
      if (bottomDialogLine == null) {
        break missingId;
      }

      return new BottomDialogBinding((FrameLayout) rootView, bottomDialogButtonContainer,
          bottomDialogContainer, bottomDialogContentContainer, bottomDialogLine);
    }
    // id holds the last value assigned, which is the failed lookup's id, e.g.
    // R.id.bottomDialogLine if only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
