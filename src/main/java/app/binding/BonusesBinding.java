/*
 * Wraps the bonuses layout, whose root is a BonusViewImpl that is also exposed as bonusView.
 * inflate loads R.layout.fragment_bonuses and passes the root to bind. bind casts the root first,
 * then requires the empty notice, progress include, recycler, refresh layout and toolbar in that
 * order. The first absent id is reported by resource name in a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.norneno.presentation.base.view.ShadowNotifyButton;
import com.norneno.presentation.base.view.toolbar.FSToolbar;
import com.norneno.presentation.feature.bonus.view.BonusViewImpl;

import ru.NorneNo.KurganLunVan.R;

public final class BonusesBinding implements ViewBinding {
  @NonNull
  private final BonusViewImpl rootView;

  /**
   * Holds the same object as rootView, since both come from casting the layout root.
   */
  @NonNull
  public final BonusViewImpl bonusView;

  private BonusesBinding(@NonNull BonusViewImpl rootView, @NonNull BonusViewImpl bonusView,
      @NonNull ShadowNotifyButton bonusesEmpty, @NonNull ProgressBinding bonusesProgressView,
      @NonNull RecyclerView bonusesRecycler, @NonNull SwipeRefreshLayout bonusesRefresh,
      @NonNull FSToolbar bonusesToolbar) {
    this.rootView = rootView;
    this.bonusView = bonusView;
  }

  @Override
  @NonNull
  public BonusViewImpl getRoot() {
    return rootView;
  }

  @NonNull
  public static BonusesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so the return value is the layout root; attaching happens
    // below only on request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_bonuses, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BonusesBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Unlike the lookups that follow, this cast runs first, so a root of another type throws
      // ClassCastException before any missing child could be reported.
      BonusViewImpl bonusView = (BonusViewImpl) rootView;

      id = R.id.bonusesEmpty;
      ShadowNotifyButton bonusesEmpty = rootView.findViewById(id);
      if (bonusesEmpty == null) {
        break missingId;
      }

      id = R.id.bonusesProgressView;
      View bonusesProgressView = rootView.findViewById(id);
      if (bonusesProgressView == null) {
        break missingId;
      }
      // The included progress layout is wrapped in its own binding, only after its view was found
      // non-null.
      ProgressBinding binding_bonusesProgressView = ProgressBinding.bind(bonusesProgressView);

      id = R.id.bonusesRecycler;
      RecyclerView bonusesRecycler = rootView.findViewById(id);
      if (bonusesRecycler == null) {
        break missingId;
      }

      id = R.id.bonusesRefresh;
      SwipeRefreshLayout bonusesRefresh = rootView.findViewById(id);
      if (bonusesRefresh == null) {
        break missingId;
      }

      id = R.id.bonusesToolbar;
      FSToolbar bonusesToolbar = rootView.findViewById(id);
      if (bonusesToolbar == null) {
        break missingId;
      }

      return new BonusesBinding((BonusViewImpl) rootView, bonusView, bonusesEmpty,
          binding_bonusesProgressView, bonusesRecycler, bonusesRefresh, bonusesToolbar);
    }
    // For example, if bonusesEmpty and the progress view exist but bonusesRecycler does not, id is
    // R.id.bonusesRecycler here and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
