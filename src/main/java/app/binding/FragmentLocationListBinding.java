/*
 * Gives typed access to the location list screen, whose layout root is itself a LocationListView.
 * inflate builds the tree and calls bind. bind treats the root as the list and requires the
 * progress block, recycler, search field, toolbar and toolbar container before it creates the
 * instance.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.norneno.presentation.base.view.SearchView;
import com.norneno.presentation.base.view.toolbar.FSToolbar;
import com.norneno.presentation.feature.locations.view.LocationListView;

import ru.NorneNo.KurganLunVan.R;

public final class FragmentLocationListBinding implements ViewBinding {
  @NonNull
  private final LocationListView rootView;

  /**
   * This is the same object as rootView, because the layout root doubles as the list.
   */
  @NonNull
  public final LocationListView locationList;

  @NonNull
  public final ProgressBinding locationListProgress;

  @NonNull
  public final FSToolbar locationListToolbar;

  private FragmentLocationListBinding(@NonNull LocationListView rootView,
      @NonNull LocationListView locationList,
      @NonNull ProgressBinding locationListProgress,
      @NonNull RecyclerView locationListRecycler, @NonNull SearchView locationListSearch,
      @NonNull FSToolbar locationListToolbar,
      @NonNull FrameLayout locationListToolbarContainer) {
    this.rootView = rootView;
    this.locationList = locationList;
    this.locationListProgress = locationListProgress;
    this.locationListToolbar = locationListToolbar;
  }

  @Override
  @NonNull
  public LocationListView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated against parent for its layout params but not attached. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_location_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocationListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // No lookup is needed because the root is the list. The cast throws ClassCastException for
      // any other root type, before any id check runs.
      LocationListView locationList = (LocationListView) rootView;

      id = R.id.locationListProgress;
      View locationListProgress = rootView.findViewById(id);
      if (locationListProgress == null) {
        break missingId;
      }
      // The progress include gets its own binding once its root is found, even if a later id turns
      // out to be missing.
      ProgressBinding binding_locationListProgress = ProgressBinding.bind(locationListProgress);

      id = R.id.locationListRecycler;
      RecyclerView locationListRecycler = rootView.findViewById(id);
      if (locationListRecycler == null) {
        break missingId;
      }

      id = R.id.locationListSearch;
      SearchView locationListSearch = rootView.findViewById(id);
      if (locationListSearch == null) {
        break missingId;
      }

      id = R.id.locationListToolbar;
      FSToolbar locationListToolbar = rootView.findViewById(id);
      if (locationListToolbar == null) {
        break missingId;
      }

      id = R.id.locationListToolbarContainer;
      FrameLayout locationListToolbarContainer = rootView.findViewById(id);
      if (locationListToolbarContainer == null) {
        break missingId;
      }

      // locationList and the cast root are one instance, so getRoot() and locationList return the
      // same view.
      return new FragmentLocationListBinding((LocationListView) rootView, locationList,
          binding_locationListProgress, locationListRecycler, locationListSearch,
          locationListToolbar, locationListToolbarContainer);
    }
    // The first absent id wins. If the progress block exists but the recycler does not, the
    // message names locationListRecycler, and the search field and toolbars are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
