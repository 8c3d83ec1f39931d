/*
 * Gives typed access to the views of the f_sfl_home layout: a NestedScrollView root and twenty
 * children, including cards, image and text views, a carousel, two LinearLayout button rows and a
 * RecyclerView. The inflate overloads turn the layout into a view tree and hand its root to bind.
 * bind finds each child by ID beneath that root and calls the constructor only after all twenty
 * are found, so an object built this way never holds a null view. A layout lacking any of the
 * twenty IDs makes bind throw instead of returning. The fields are final and set once, so callers
 * read views through them rather than looking IDs up again.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aemerse.slider.ImageCarousel;
import com.google.android.material.card.MaterialCardView;

import net.dorbeza.redditodicittadinanza.R;

public final class FSflHomeBinding implements ViewBinding {
  /**
   * Root of the inflated tree and the value getRoot returns; bind sets it by casting the view it
   * was given, so it is the same object passed to bind.
   */
  public final NestedScrollView rootScrollView;

  @NonNull
  public final ImageCarousel carouselImportantNews;

  @NonNull
  public final LinearLayoutCompat contentContainer;

  @NonNull
  public final MaterialCardView domanda;

  @NonNull
  public final MaterialCardView domandaOld;

  @NonNull
  public final MaterialCardView faq;

  @NonNull
  public final ImageView imageViedw13;

  @NonNull
  public final ImageView imageView15;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final LinearLayoutCompat importantNews;

  @NonNull
  public final LinearLayout newButtons1;

  @NonNull
  public final LinearLayout newButtons5;

  @NonNull
  public final RecyclerView newsList;

  @NonNull
  public final MaterialCardView pratiche;

  @NonNull
  public final TextView tedxtView14;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView txt1;

  @NonNull
  public final TextView txt2;

  /**
   * Only stores its arguments and checks none of them; going through bind is what ensures every
   * argument is non-null and comes from one tree.
   */
  public FSflHomeBinding(NestedScrollView rootScrollView, ImageCarousel carouselImportantNews,
      LinearLayoutCompat contentContainer, MaterialCardView domanda, MaterialCardView domandaOld,
      MaterialCardView faq, ImageView imageViedw13, ImageView imageView15, ImageView imageView5,
      ImageView imageView6, LinearLayoutCompat importantNews, LinearLayout newButtons1,
      LinearLayout newButtons5, RecyclerView newsList, MaterialCardView pratiche,
      TextView tedxtView14, TextView textView16, TextView textView5, TextView textView6,
      TextView txt1, TextView txt2) {
    this.rootScrollView = rootScrollView;
    this.carouselImportantNews = carouselImportantNews;
    this.contentContainer = contentContainer;
    this.domanda = domanda;
    this.domandaOld = domandaOld;
    this.faq = faq;
    this.imageViedw13 = imageViedw13;
    this.imageView15 = imageView15;
    this.imageView5 = imageView5;
    this.imageView6 = imageView6;
    this.importantNews = importantNews;
    this.newButtons1 = newButtons1;
    this.newButtons5 = newButtons5;
    this.newsList = newsList;
    this.pratiche = pratiche;
    this.tedxtView14 = tedxtView14;
    this.textView16 = textView16;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.txt1 = txt1;
    this.txt2 = txt2;
  }

  /**
   * Returns the stored root rather than doing a fresh lookup, so repeated calls yield the same
   * NestedScrollView.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootScrollView;
  }

  /**
   * Builds a tree with no parent: the call below passes null and false, so the root's layout
   * attributes are not resolved against any container and the view is attached nowhere.
   */
  @NonNull
  public static FSflHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FSflHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater read the root's layout attributes against it, while false
    // makes the call return the layout's own root instead of parent, which is the view bind needs
    // to cast.
    View root = inflater.inflate(R.layout.f_sfl_home, parent, false);
    // A true flag needs a non-null parent, since addView is called on it; the view is attached
    // before binding, so a missing ID throws after the view is already inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns only when all twenty IDs resolve, and rootView must be a NestedScrollView: it is cast
   * at the end, so a root of another type fails with ClassCastException after every lookup has
   * passed.
   */
  @NonNull
  public static FSflHomeBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Each step stores the ID in id before the lookup, so when a break leaves the block id still
      // holds the one not found; each lookup searches the views beneath rootView, not rootView
      // itself.
      id = R.id.carouselImportantNews;
      ImageCarousel carouselImportantNews = ViewBindings.findChildViewById(rootView, id);
      if (carouselImportantNews == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      LinearLayoutCompat contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.domanda;
      MaterialCardView domanda = ViewBindings.findChildViewById(rootView, id);
      if (domanda == null) {
        break missingId;
      }

      id = R.id.domandaOld;
      MaterialCardView domandaOld = ViewBindings.findChildViewById(rootView, id);
      if (domandaOld == null) {
        break missingId;
      }

      id = R.id.faq;
      MaterialCardView faq = ViewBindings.findChildViewById(rootView, id);
      if (faq == null) {
        break missingId;
      }

      id = R.id.imageViedw13;
      ImageView imageViedw13 = ViewBindings.findChildViewById(rootView, id);
      if (imageViedw13 == null) {
        break missingId;
      }

      id = R.id.imageView15;
      ImageView imageView15 = ViewBindings.findChildViewById(rootView, id);
      if (imageView15 == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.imageView6;
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.importantNews;
      LinearLayoutCompat importantNews = ViewBindings.findChildViewById(rootView, id);
      if (importantNews == null) {
        break missingId;
      }

      id = R.id.newButtons1;
      LinearLayout newButtons1 = ViewBindings.findChildViewById(rootView, id);
      if (newButtons1 == null) {
        break missingId;
      }

      id = R.id.newButtons5;
      LinearLayout newButtons5 = ViewBindings.findChildViewById(rootView, id);
      if (newButtons5 == null) {
        break missingId;
      }

      id = R.id.newsList;
      RecyclerView newsList = ViewBindings.findChildViewById(rootView, id);
      if (newsList == null) {
        break missingId;
      }

      id = R.id.pratiche;
      MaterialCardView pratiche = ViewBindings.findChildViewById(rootView, id);
      if (pratiche == null) {
        break missingId;
      }

      id = R.id.tedxtView14;
      TextView tedxtView14 = ViewBindings.findChildViewById(rootView, id);
      if (tedxtView14 == null) {
        break missingId;
      }

      id = R.id.textView16;
      TextView textView16 = ViewBindings.findChildViewById(rootView, id);
      if (textView16 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.txt1;
      TextView txt1 = ViewBindings.findChildViewById(rootView, id);
      if (txt1 == null) {
        break missingId;
      }

      id = R.id.txt2;
      TextView txt2 = ViewBindings.findChildViewById(rootView, id);
      if (txt2 == null) {
        break missingId;
      }

      // Reached only after every check passed; the argument order must match the constructor's
      // parameter list, because many neighbouring arguments share a type and a swap would still
      // compile.
      return new FSflHomeBinding((NestedScrollView) rootView, carouselImportantNews,
          contentContainer, domanda, domandaOld, faq, imageViedw13, imageView15, imageView5,
          imageView6, importantNews, newButtons1, newButtons5, newsList, pratiche, tedxtView14,
          textView16, textView5, textView6, txt1, txt2);
    }
    // getResourceName turns the numeric ID into a name of the form package:id/entry, ending in
    // id/faq when the faq card is absent, so the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
