/*
 * Wraps the fragment_additional layout in a view-binding object that holds its RelativeLayout
 * root, a NorneNoRecyclerView and an FSToolbar. Callers either inflate a new hierarchy through
 * inflate, which then delegates to bind, or pass an existing root straight to bind. Both paths run
 * the same lookups and fail the same way when a view is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norneno.presentation.base.view.toolbar.FSToolbar;
import com.norneno.uikit.recyclerlist.NorneNoRecyclerView;

import ru.NorneNo.KurganLunVan.R;

public final class AdditionalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NorneNoRecyclerView recyclerView;

  @NonNull
  public final FSToolbar toolbar;

  private AdditionalBinding(@NonNull RelativeLayout rootView,
      @NonNull NorneNoRecyclerView recyclerView, @NonNull FSToolbar toolbar) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdditionalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own top view rather than the parent, so bind
    // gets the view it casts. The parent still supplies the layout params.
    View root = inflater.inflate(R.layout.fragment_additional, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdditionalBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.additionalLeftDrawer;
      NorneNoRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.additionalToolbar;
      FSToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails here with a ClassCastException rather than the
      // missing-view error.
      return new AdditionalBinding((RelativeLayout) rootView, recyclerView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
