/*
 * Wraps the address-list layout, rooted at a RelativeLayout, and exposes the empty-state notice,
 * recycler, toolbar, progress include and refresh layout as public fields. inflate loads
 * R.layout.fragment_address_list and passes it to bind. bind finds seven children by id in order
 * and wraps the progress include in a ProgressBinding. It builds the binding only when all seven
 * are present. The first absent id ends the search and is reported by resource name in a
 * NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.norneno.presentation.base.view.ShadowNotifyButton;
import com.norneno.presentation.base.view.toolbar.FSToolbar;

import ru.NorneNo.KurganLunVan.R;

public final class AddressListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ShadowNotifyButton addressEmptyNotify;

  @NonNull
  public final RecyclerView addressListRecycler;

  @NonNull
  public final FSToolbar addressListToolbar;

  /**
   * Holds the binding for the included progress layout rather than the raw view, so that layout's
   * children are reached through it.
   */
  @NonNull
  public final ProgressBinding addressProgressView;

  @NonNull
  public final SwipeRefreshLayout addressRefresh;

  private AddressListBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout addressContainer, @NonNull ImageView addressEmptyImage,
      @NonNull ShadowNotifyButton addressEmptyNotify,
      @NonNull RecyclerView addressListRecycler, @NonNull FSToolbar addressListToolbar,
      @NonNull ProgressBinding addressProgressView,
      @NonNull SwipeRefreshLayout addressRefresh) {
    this.rootView = rootView;
    this.addressEmptyNotify = addressEmptyNotify;
    this.addressListRecycler = addressListRecycler;
    this.addressListToolbar = addressListToolbar;
    this.addressProgressView = addressProgressView;
    this.addressRefresh = addressRefresh;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching so the return value is the layout root; it is
    // attached below only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_address_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step writes id before its lookup, so after a break id names the view that failed. For
    // example, if the container and the empty image are found but addressEmptyNotify is not, the
    // exception reports R.id.addressEmptyNotify.
    missingId: {
      id = R.id.addressContainer;
      FrameLayout addressContainer = rootView.findViewById(id);
      if (addressContainer == null) {
        break missingId;
      }

      id = R.id.addressEmptyImage;
      ImageView addressEmptyImage = rootView.findViewById(id);
      if (addressEmptyImage == null) {
        break missingId;
      }

      id = R.id.addressEmptyNotify;
      ShadowNotifyButton addressEmptyNotify = rootView.findViewById(id);
      if (addressEmptyNotify == null) {
        break missingId;
      }

      id = R.id.addressListRecycler;
      RecyclerView addressListRecycler = rootView.findViewById(id);
      if (addressListRecycler == null) {
        break missingId;
      }

      id = R.id.addressListToolbar;
      FSToolbar addressListToolbar = rootView.findViewById(id);
      if (addressListToolbar == null) {
        break missingId;
      }

      id = R.id.addressProgressView;
      View addressProgressView = rootView.findViewById(id);
      if (addressProgressView == null) {
        break missingId;
      }
      // The include is wrapped only after its view is known to be non-null, and before the refresh
      // layout is checked.
      ProgressBinding binding_addressProgressView = ProgressBinding.bind(addressProgressView);

      id = R.id.addressRefresh;
      SwipeRefreshLayout addressRefresh = rootView.findViewById(id);
      if (addressRefresh == null) {
        break missingId;
      }

      // The root is cast only after all seven lookups succeed, so a root that is not a
      // RelativeLayout throws ClassCastException rather than the missing-view exception.
      return new AddressListBinding((RelativeLayout) rootView, addressContainer, addressEmptyImage,
          addressEmptyNotify, addressListRecycler, addressListToolbar,
          binding_addressProgressView, addressRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
