/*
 * Binds the renew_access layout, a LinearLayout root with one required text child,
 * renewAccessDesc. inflate creates the tree and passes its root to bind, which finds that child
 * and returns the pair, or throws if it is absent.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

public final class RenewAccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView renewAccessDesc;

  private RenewAccessBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView renewAccessDesc) {
    this.rootView = rootView;
    this.renewAccessDesc = renewAccessDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RenewAccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RenewAccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied after inflation rather than passed through, so bind always gets
    // the LinearLayout root. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.renew_access, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RenewAccessBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource name.
    int id;
    missingId: {
      id = R.id.renewAccessDesc;
      AppCompatTextView renewAccessDesc = ViewBindings.findChildViewById(rootView, id);
      if (renewAccessDesc == null) {
        break missingId;
      }

      return new RenewAccessBinding((LinearLayout) rootView, renewAccessDesc);
    }
    // Only one lookup can fail here, so the message always names renewAccessDesc, as a full
    // resource name of the form package:id/renewAccessDesc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
