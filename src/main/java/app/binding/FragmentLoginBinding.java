/*
 * Binds the fragment_login layout, whose root view is itself a LoginViewImpl, and keeps only the
 * toolbar and that root for callers. bind checks seven child views in order and throws on the
 * first one that is absent; the included progress layout is bound through its own ProgressBinding.
 * The other located views are checked for presence and passed to the constructor, which stores
 * none of them. inflate creates the tree and delegates to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norneno.presentation.base.view.PrimaryButtonView;
import com.norneno.presentation.base.view.UnderlineTextView;
import com.norneno.presentation.base.view.base.BaseTextView;
import com.norneno.presentation.base.view.toolbar.FSToolbar;
import com.norneno.presentation.feature.auth.view.LoginViewImpl;

import ru.NorneNo.KurganLunVan.R;

public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final LoginViewImpl rootView;

  @NonNull
  public final FSToolbar loginToolbar;

  @NonNull
  public final LoginViewImpl loginView;

  /**
   * Takes every located view but assigns only rootView, loginToolbar and loginView; bind passes
   * the same object for rootView and loginView.
   */
  private FragmentLoginBinding(@NonNull LoginViewImpl rootView, @NonNull BaseTextView loginBonus,
      @NonNull PrimaryButtonView loginButton, @NonNull LinearLayout loginContainer,
      @NonNull FrameLayout loginFields, @NonNull UnderlineTextView loginPrivacy,
      @NonNull ProgressBinding loginProgressView, @NonNull FSToolbar loginToolbar,
      @NonNull LoginViewImpl loginView) {
    this.rootView = rootView;
    this.loginToolbar = loginToolbar;
    this.loginView = loginView;
  }

  @Override
  @NonNull
  public LoginViewImpl getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root, while the parent only supplies
    // layout parameters.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.loginBonus;
      BaseTextView loginBonus = rootView.findViewById(id);
      if (loginBonus == null) {
        break missingId;
      }

      id = R.id.loginButton;
      PrimaryButtonView loginButton = rootView.findViewById(id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.loginContainer;
      LinearLayout loginContainer = rootView.findViewById(id);
      if (loginContainer == null) {
        break missingId;
      }

      id = R.id.loginFields;
      FrameLayout loginFields = rootView.findViewById(id);
      if (loginFields == null) {
        break missingId;
      }

      id = R.id.loginPrivacy;
      UnderlineTextView loginPrivacy = rootView.findViewById(id);
      if (loginPrivacy == null) {
        break missingId;
      }

      id = R.id.loginProgressView;
      View loginProgressView = rootView.findViewById(id);
      if (loginProgressView == null) {
        break missingId;
      }
      // The progress view gets its own binding object; any exception thrown by
      // ProgressBinding.bind propagates directly and bypasses the message built below.
      ProgressBinding binding_loginProgressView = ProgressBinding.bind(loginProgressView);

      id = R.id.loginToolbar;
      FSToolbar loginToolbar = rootView.findViewById(id);
      if (loginToolbar == null) {
        break missingId;
      }

      // loginView needs no lookup because it is the root itself; the cast throws
      // ClassCastException if bind is given any other view type.
      LoginViewImpl loginView = (LoginViewImpl) rootView;

      return new FragmentLoginBinding((LoginViewImpl) rootView, loginBonus, loginButton,
          loginContainer, loginFields, loginPrivacy, binding_loginProgressView, loginToolbar,
          loginView);
    }
    // Converts the id left by the first failed lookup into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
