/*
 * Gives typed access to the f_jobs layout: a LinearLayoutCompat root with two
 * MaterialAutoCompleteTextView inputs, a RecyclerView and a MaterialButton. The inflate overloads
 * inflate the layout and pass the root to bind, which checks the four child views in order and
 * throws naming the first one absent; getRoot returns the root.
 */
package net.dorbeza.redditodicittadinanza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;

import net.dorbeza.redditodicittadinanza.R;

public final class FJobsBinding implements ViewBinding {
  public final LinearLayoutCompat rootLayout;

  @NonNull
  public final MaterialAutoCompleteTextView autoCompleteTextView;

  @NonNull
  public final MaterialAutoCompleteTextView autoCompleteTextViewWork;

  /**
   * Bound from R.id.list_of_jobs, not an ID named listOfJobs, so renaming the field leaves the
   * layout untouched, but renaming that ID means changing the lookup in bind.
   */
  @NonNull
  public final RecyclerView listOfJobs;

  @NonNull
  public final MaterialButton search;

  public FJobsBinding(
      LinearLayoutCompat rootLayout,
      MaterialAutoCompleteTextView autoCompleteTextView,
      MaterialAutoCompleteTextView autoCompleteTextViewWork,
      RecyclerView listOfJobs,
      MaterialButton search
  ) {
    this.rootLayout = rootLayout;
    this.autoCompleteTextView = autoCompleteTextView;
    this.autoCompleteTextViewWork = autoCompleteTextViewWork;
    this.listOfJobs = listOfJobs;
    this.search = search;
  }

  @NonNull
  public static FJobsBinding bind(@NonNull View rootView) {
    // The ID being tried is kept outside the labeled block so the throw after it can report which
    // of the four lookups came back null.
    int id;
    missingId: {
      id = R.id.autoCompleteTextView;
      MaterialAutoCompleteTextView autoCompleteTextView = ViewBindings.findChildViewById(rootView, id);
      if (autoCompleteTextView == null) {
        break missingId;
      }

      id = R.id.autoCompleteTextViewWork;
      MaterialAutoCompleteTextView autoCompleteTextViewWork = ViewBindings.findChildViewById(rootView, id);
      if (autoCompleteTextViewWork == null) {
        break missingId;
      }

      id = R.id.list_of_jobs;
      RecyclerView listOfJobs = ViewBindings.findChildViewById(rootView, id);
      if (listOfJobs == null) {
        break missingId;
      }

      id = R.id.search;
      MaterialButton search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      // Runs only when all four views were found; the cast requires the f_jobs root to be a
      // LinearLayoutCompat.
      return new FJobsBinding((LinearLayoutCompat) rootView, autoCompleteTextView,
          autoCompleteTextViewWork, listOfJobs, search);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FJobsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FJobsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater attaches nothing itself; parent only supplies layout params, and it must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.f_jobs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootLayout;
  }
}
