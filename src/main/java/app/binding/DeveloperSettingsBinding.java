/*
 * Provides the view binding for the fragment_developer_settings layout: a RelativeLayout root
 * holding two PrimaryButtonView buttons, a TitleListView, a progress view wrapped as a
 * ProgressBinding and an FSToolbar. inflate creates the hierarchy without attaching it, optionally
 * adds it to the parent, then calls bind. bind checks each required id in turn and builds the
 * binding only when all five are found. Otherwise it throws a NullPointerException carrying the
 * resource name of the first id that came back null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norneno.presentation.base.view.PrimaryButtonView;
import com.norneno.presentation.base.view.titlelist.TitleListView;
import com.norneno.presentation.base.view.toolbar.FSToolbar;

import ru.NorneNo.KurganLunVan.R;

public final class DeveloperSettingsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PrimaryButtonView changeSettingsButton;

  @NonNull
  public final TitleListView list;

  @NonNull
  public final ProgressBinding progress;

  @NonNull
  public final PrimaryButtonView resetButton;

  @NonNull
  public final FSToolbar toolbar;

  private DeveloperSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull PrimaryButtonView changeSettingsButton, @NonNull TitleListView list,
      @NonNull ProgressBinding progress, @NonNull PrimaryButtonView resetButton,
      @NonNull FSToolbar toolbar) {
    this.rootView = rootView;
    this.changeSettingsButton = changeSettingsButton;
    this.list = list;
    this.progress = progress;
    this.resetButton = resetButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeveloperSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_developer_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeveloperSettingsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.developerChangeSettings;
      PrimaryButtonView changeSettingsButton = rootView.findViewById(id);
      if (changeSettingsButton == null) {
        break missingId;
      }

      // The list field is filled from the id developerContainer, and the two buttons come from
      // developerChangeSettings and developerResetSettings, so field names do not match ids one to
      // one.
      id = R.id.developerContainer;
      TitleListView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.developerProgress;
      View progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }
      // The raw progress view is replaced by its ProgressBinding, and the binding keeps only the
      // wrapped form.
      ProgressBinding binding_progress = ProgressBinding.bind(progress);

      id = R.id.developerResetSettings;
      PrimaryButtonView resetButton = rootView.findViewById(id);
      if (resetButton == null) {
        break missingId;
      }

      id = R.id.developerToolbar;
      FSToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // A root other than a RelativeLayout fails this cast with a ClassCastException.
      return new DeveloperSettingsBinding((RelativeLayout) rootView, changeSettingsButton, list,
          binding_progress, resetButton, toolbar);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
