/*
 * Wraps the about-screen layout, whose root is an AboutViewImpl, and hands out that root and the
 * map view. inflate builds R.layout.fragment_about and passes the result to bind. bind looks up
 * each required child by id in a fixed order and stops at the first one that is absent. A root of
 * any other type fails the cast only when the binding is finally built.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.norneno.presentation.base.view.toolbar.FSToolbar;
import com.norneno.presentation.feature.about.view.AboutViewImpl;
import com.norneno.presentation.feature.maps.GeoLocationView;

import ru.NorneNo.KurganLunVan.R;

public final class AboutBinding implements ViewBinding {
  @NonNull
  private final AboutViewImpl rootView;

  @NonNull
  public final GeoLocationView map;

  private AboutBinding(@NonNull AboutViewImpl rootView, @NonNull LinearLayout aboutGroup,
      @NonNull GeoLocationView map, @NonNull FSToolbar toolbar, @NonNull NestedScrollView aboutView,
      @NonNull SwipeRefreshLayout aboutViewRefresh, @NonNull ProgressBinding progress) {
    this.rootView = rootView;
    this.map = map;
  }

  @Override
  @NonNull
  public AboutViewImpl getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToParent false returns the layout root itself rather than the parent,
    // and passing parent still lets the root take layout params from it; attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.fragment_about, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which then requires a non-null parent even
      // though the parameter is marked nullable.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step assigns id before its lookup, so a break leaves id naming the view that was not
    // found.
    missingId: {
      id = R.id.about_group;
      LinearLayout aboutGroup = rootView.findViewById(id);
      if (aboutGroup == null) {
        break missingId;
      }

      id = R.id.aboutMap;
      GeoLocationView map = rootView.findViewById(id);
      if (map == null) {
        break missingId;
      }

      id = R.id.about_toolbar;
      FSToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.about_view;
      NestedScrollView aboutView = rootView.findViewById(id);
      if (aboutView == null) {
        break missingId;
      }

      id = R.id.about_view_refresh;
      SwipeRefreshLayout aboutViewRefresh = rootView.findViewById(id);
      if (aboutViewRefresh == null) {
        break missingId;
      }

      id = R.id.progress_view;
      View progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }
      ProgressBinding binding_progress = ProgressBinding.bind(progress);

      // This runs only after all six lookups found their views; if the root is not an
      // AboutViewImpl the cast throws ClassCastException rather than the missing-view exception.
      return new AboutBinding((AboutViewImpl) rootView, aboutGroup, map, toolbar, aboutView,
          aboutViewRefresh, binding_progress);
    }
    // For example, if about_group is found but aboutMap is not, id is still R.id.aboutMap here,
    // and getResourceName turns it into the name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
