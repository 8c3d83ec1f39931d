/*
 * Binds the faq_fragment layout, whose LinearLayoutCompat root holds a search card with a text
 * input, an included divider layout, a RecyclerView and a set of empty-state views. The inflate
 * overloads create the hierarchy and pass it to bind. bind resolves each child by id in order,
 * wraps the included divider in its own SettingsContentDividerBinding, and throws a
 * NullPointerException naming the first missing id. Unlike the other children, faqLayout is not
 * looked up but taken from the root itself, so it and rootView refer to the same view.
 */
package net.dorbeza.redditodicittadinanza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import net.dorbeza.redditodicittadinanza.R;

public final class FaqFragmentBinding implements ViewBinding {
  public final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final TextView emptyViewDescription;

  @NonNull
  public final ImageView emptyViewImage;

  @NonNull
  public final TextView emptyViewTitle;

  /**
   * Refers to the same object as rootView, because bind assigns it from the root rather than from
   * a child lookup.
   */
  @NonNull
  public final LinearLayoutCompat faqLayout;

  @NonNull
  public final RecyclerView faqRecycler;

  @NonNull
  public final MaterialCardView searchCard;

  /**
   * A nested binding for the included divider layout rather than a plain view, so its own children
   * are reached through this object.
   */
  @NonNull
  public final SettingsContentDividerBinding searchDivider;

  @NonNull
  public final TextInputEditText searchInput;

  @NonNull
  public final TextInputLayout searchInputLayout;

  /**
   * Receives views and the nested divider binding that bind has already resolved; it validates
   * none of them.
   */
  public FaqFragmentBinding(@NonNull LinearLayoutCompat rootView, @NonNull LinearLayout emptyView,
      @NonNull TextView emptyViewDescription, @NonNull ImageView emptyViewImage,
      @NonNull TextView emptyViewTitle, @NonNull LinearLayoutCompat faqLayout,
      @NonNull RecyclerView faqRecycler, @NonNull MaterialCardView searchCard,
      @NonNull SettingsContentDividerBinding searchDivider, @NonNull TextInputEditText searchInput,
      @NonNull TextInputLayout searchInputLayout) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.emptyViewDescription = emptyViewDescription;
    this.emptyViewImage = emptyViewImage;
    this.emptyViewTitle = emptyViewTitle;
    this.faqLayout = faqLayout;
    this.faqRecycler = faqRecycler;
    this.searchCard = searchCard;
    this.searchDivider = searchDivider;
    this.searchInput = searchInput;
    this.searchInputLayout = searchInputLayout;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FaqFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaqFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the root comes back from inflate and can be passed to
    // bind; parent is used only for layout params.
    View root = inflater.inflate(R.layout.faq_fragment, parent, false);
    // attachToParent true with a null parent fails on addView, so a container must be supplied in
    // that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaqFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    // id is set before each lookup, so after a break it names the view that was not found. For
    // example, if the four empty-state views are found but faqRecycler is missing, id equals
    // R.id.faqRecycler, and searchCard and the later views are never looked up.
    missingId: {
      id = R.id.emptyView;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.emptyViewDescription;
      TextView emptyViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewDescription == null) {
        break missingId;
      }

      id = R.id.emptyViewImage;
      ImageView emptyViewImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewImage == null) {
        break missingId;
      }

      id = R.id.emptyViewTitle;
      TextView emptyViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewTitle == null) {
        break missingId;
      }

      // No id is assigned before this step because no lookup happens; the cast throws
      // ClassCastException if the root is not a LinearLayoutCompat, and id still holds
      // R.id.emptyViewTitle at that point.
      LinearLayoutCompat faqLayout = (LinearLayoutCompat) rootView;

      id = R.id.faqRecycler;
      RecyclerView faqRecycler = ViewBindings.findChildViewById(rootView, id);
      if (faqRecycler == null) {
        break missingId;
      }

      id = R.id.searchCard;
      MaterialCardView searchCard = ViewBindings.findChildViewById(rootView, id);
      if (searchCard == null) {
        break missingId;
      }

      id = R.id.searchDivider;
      // The included layout is first located as a plain View, so that a missing include is
      // reported by the same break path as every other child.
      View searchDivider = ViewBindings.findChildViewById(rootView, id);
      if (searchDivider == null) {
        break missingId;
      }
      // Wraps the found view in the divider's own binding, which resolves that layout's children;
      // any failure from that call comes from SettingsContentDividerBinding.bind, not from the
      // break path here.
      SettingsContentDividerBinding binding_searchDivider = SettingsContentDividerBinding.bind(searchDivider);

      id = R.id.searchInput;
      TextInputEditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.searchInputLayout;
      TextInputLayout searchInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchInputLayout == null) {
        break missingId;
      }

      // Reached only after every lookup has succeeded and the divider binding has been built.
      return new FaqFragmentBinding((LinearLayoutCompat) rootView, emptyView, emptyViewDescription,
          emptyViewImage, emptyViewTitle, faqLayout, faqRecycler, searchCard,
          binding_searchDivider, searchInput, searchInputLayout);
    }
    // Turns the id that failed into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
