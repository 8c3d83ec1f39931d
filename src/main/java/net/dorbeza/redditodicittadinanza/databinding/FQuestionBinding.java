/*
 * Binds the f_question layout, a NestedScrollView containing a text input and a send button, both
 * found by id in bind. inflate builds the tree and delegates to bind, and either lookup failing
 * raises a NullPointerException naming the id.
 */
package net.dorbeza.redditodicittadinanza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import net.dorbeza.redditodicittadinanza.R;

public final class FQuestionBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final TextInputEditText questionText;

  @NonNull
  public final MaterialButton send;

  public FQuestionBinding(@NonNull NestedScrollView rootView,
      @NonNull TextInputEditText questionText, @NonNull MaterialButton send) {
    this.rootView = rootView;
    this.questionText = questionText;
    this.send = send;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false here; the attachToParent flag is honoured by the addView
    // call below instead, which requires a non-null parent.
    View root = inflater.inflate(R.layout.f_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FQuestionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.questionText;
      // questionText is checked first, so if both views are missing the error names questionText.
      TextInputEditText questionText = ViewBindings.findChildViewById(rootView, id);
      if (questionText == null) {
        break missingId;
      }

      id = R.id.send;
      MaterialButton send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      // The root cast is the last check: a layout whose root is not a NestedScrollView passes both
      // id lookups and then fails here with ClassCastException.
      return new FQuestionBinding((NestedScrollView) rootView, questionText, send);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
