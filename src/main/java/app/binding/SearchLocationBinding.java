/*
 * Binds the search-location screen layout. inflate builds the view tree without attaching it and
 * passes the root to bind. bind looks up the placeholder button, then the toolbar, then the search
 * view. When all three are found they are kept, with the root, in final fields; otherwise the
 * resource name of the first id not found becomes the message of a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norneno.presentation.base.view.ShadowNotifyButton;
import com.norneno.presentation.base.view.toolbar.FSToolbar;
import com.norneno.presentation.feature.search.view.SearchLocationView;

import ru.NorneNo.KurganLunVan.R;

public final class SearchLocationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShadowNotifyButton searchLocationPlaceholder;

  @NonNull
  public final FSToolbar searchLocationToolbar;

  @NonNull
  public final SearchLocationView searchLocationView;

  private SearchLocationBinding(@NonNull LinearLayout rootView,
      @NonNull ShadowNotifyButton searchLocationPlaceholder,
      @NonNull FSToolbar searchLocationToolbar, @NonNull SearchLocationView searchLocationView) {
    this.rootView = rootView;
    this.searchLocationPlaceholder = searchLocationPlaceholder;
    this.searchLocationToolbar = searchLocationToolbar;
    this.searchLocationView = searchLocationView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; adding to it happens below and
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_search_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchLocationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.searchLocationPlaceholder;
      ShadowNotifyButton searchLocationPlaceholder = rootView.findViewById(id);
      if (searchLocationPlaceholder == null) {
        break missingId;
      }

      id = R.id.searchLocationToolbar;
      FSToolbar searchLocationToolbar = rootView.findViewById(id);
      if (searchLocationToolbar == null) {
        break missingId;
      }

      id = R.id.searchLocationView;
      SearchLocationView searchLocationView = rootView.findViewById(id);
      if (searchLocationView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so bind is valid only on a root of that type.
      return new SearchLocationBinding((LinearLayout) rootView, searchLocationPlaceholder,
          searchLocationToolbar, searchLocationView);
    }
    // Reached only through a break, so id still holds the lookup that failed. For example, a
    // layout that lacks only the toolbar stops at the second lookup and reports the toolbar's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
