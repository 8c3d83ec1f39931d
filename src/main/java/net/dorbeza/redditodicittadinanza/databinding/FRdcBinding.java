/*
 * Connects the views of the R.layout.f_rdc layout to typed fields, so callers get checked
 * references instead of repeated id lookups. Either inflate overload builds the view tree and
 * passes it to bind. bind finds each required child by id in a fixed order and stops at the first
 * one that is absent, throwing with that id's resource name. Only when every lookup succeeds does
 * the constructor run, storing the root and the twelve children in final fields that are never
 * reassigned.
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

import com.aemerse.slider.ImageCarousel;
import com.google.android.material.card.MaterialCardView;

import net.dorbeza.redditodicittadinanza.R;

/**
 * An instance exists only after bind has found every view below, so no field is ever null and
 * callers need no null checks.
 */
public final class FRdcBinding implements ViewBinding {
  /**
   * The outermost view of the layout; bind casts the view it receives to LinearLayout before
   * storing it here.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageCarousel carouselImportantNews;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final LinearLayoutCompat importantNews;

  @NonNull
  public final LinearLayout newButtons1;

  @NonNull
  public final RecyclerView newsList;

  @NonNull
  public final MaterialCardView rdcButton;

  @NonNull
  public final MaterialCardView saldoButton;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView txt1;

  @NonNull
  public final TextView txt2;

  /**
   * Only stores its arguments and checks nothing, so a caller using it directly must supply views
   * that really belong to one inflated f_rdc tree.
   */
  public FRdcBinding(@NonNull LinearLayout rootView,
      @NonNull ImageCarousel carouselImportantNews, @NonNull ImageView imageView5,
      @NonNull ImageView imageView6, @NonNull LinearLayoutCompat importantNews,
      @NonNull LinearLayout newButtons1, @NonNull RecyclerView newsList,
      @NonNull MaterialCardView rdcButton, @NonNull MaterialCardView saldoButton,
      @NonNull TextView textView5, @NonNull TextView textView6, @NonNull TextView txt1,
      @NonNull TextView txt2) {
    this.rootView = rootView;
    this.carouselImportantNews = carouselImportantNews;
    this.imageView5 = imageView5;
    this.imageView6 = imageView6;
    this.importantNews = importantNews;
    this.newButtons1 = newButtons1;
    this.newsList = newsList;
    this.rdcButton = rdcButton;
    this.saldoButton = saldoButton;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.txt1 = txt1;
    this.txt2 = txt2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FRdcBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root gets no layout params from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FRdcBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToParent false even when attaching is requested, so inflate returns the
    // layout's own root rather than the parent and bind can search it.
    View root = inflater.inflate(R.layout.f_rdc, parent, false);
    if (attachToParent) {
      // Attaches by hand after inflating; passing true with a null parent fails here with a
      // NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on an already inflated tree too, for example a view that was inflated elsewhere from the
   * same layout.
   */
  @NonNull
  public static FRdcBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before the lookup, so a break leaves id holding the one that
    // failed: if carouselImportantNews and imageView5 are found but imageView6 is not, id is
    // R.id.imageView6 when control leaves the block.
    missingId: {
      id = R.id.carouselImportantNews;
      ImageCarousel carouselImportantNews = ViewBindings.findChildViewById(rootView, id);
      if (carouselImportantNews == null) {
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

      id = R.id.newsList;
      RecyclerView newsList = ViewBindings.findChildViewById(rootView, id);
      if (newsList == null) {
        break missingId;
      }

      id = R.id.rdcButton;
      MaterialCardView rdcButton = ViewBindings.findChildViewById(rootView, id);
      if (rdcButton == null) {
        break missingId;
      }

      id = R.id.saldoButton;
      MaterialCardView saldoButton = ViewBindings.findChildViewById(rootView, id);
      if (saldoButton == null) {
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

      // Reached only when all twelve lookups returned non-null; a root that is not a LinearLayout
      // fails here with a ClassCastException.
      return new FRdcBinding((LinearLayout) rootView, carouselImportantNews, imageView5, imageView6,
          importantNews, newButtons1, newsList, rdcButton, saldoButton, textView5, textView6, txt1,
          txt2);
    }
    // Converts the failed id to its "package:type/entry" form, so the exception message names the
    // missing view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
