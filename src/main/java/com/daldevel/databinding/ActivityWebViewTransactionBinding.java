/*
 * Binds the activity_web_view_transaction layout: a root LinearLayout holding a button, a header
 * text view and a WebView. bind looks these three up by id in that order and constructs the object
 * only when all are present, otherwise it throws a NullPointerException naming the first missing
 * id; both inflate overloads end in bind.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

public final class ActivityWebViewTransactionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton button;

  @NonNull
  public final AppCompatTextView header;

  @NonNull
  public final WebView webView1;

  /**
   * Private and reached only from bind, so the three public fields are never null.
   */
  private ActivityWebViewTransactionBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton button, @NonNull AppCompatTextView header,
      @NonNull WebView webView1) {
    this.rootView = rootView;
    this.button = button;
    this.header = header;
    this.webView1 = webView1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebViewTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebViewTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_web_view_transaction, parent, false);
    // Only on this branch is parent dereferenced, so a null parent with attachToParent true throws
    // here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebViewTransactionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.button;
      AppCompatButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.header;
      AppCompatTextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // Checked last, so if header and webView1 were both absent only header appears in the error.
      id = R.id.webView1;
      WebView webView1 = ViewBindings.findChildViewById(rootView, id);
      if (webView1 == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a LinearLayout.
      return new ActivityWebViewTransactionBinding((LinearLayout) rootView, button, header,
          webView1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix plus the resource name of id, so a missing button gives a
    // name ending in id/button.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
