/*
 * Wraps the f_adi layout so callers get each required child view as a typed, non-null field
 * instead of doing repeated id lookups. Callers start from one of the two inflate methods, or from
 * bind when they already hold an inflated view. Each inflate ends in bind, and bind is the only
 * place that looks views up. bind checks every required id in a fixed order. It either builds the
 * object with the root plus twenty-eight child references, or throws an exception naming the first
 * id it could not find. An instance holds only those references and shares no other state.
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
 * Every field is final and is assigned once in the constructor, so a binding stays tied to the one
 * hierarchy it was built from. A newly inflated layout needs a new binding.
 */
public final class FAdiBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialCardView SIISL;

  @NonNull
  public final MaterialCardView adiButton;

  @NonNull
  public final ImageCarousel carouselImportantNews;

  @NonNull
  public final MaterialCardView faq;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView imageView56;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ImageView imageView66;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final ImageView imageView9;

  @NonNull
  public final LinearLayoutCompat importantNews;

  @NonNull
  public final LinearLayout newButtons1;

  @NonNull
  public final LinearLayout newButtons2;

  @NonNull
  public final LinearLayout newButtons4;

  @NonNull
  public final RecyclerView newsList;

  @NonNull
  public final MaterialCardView pratiche;

  @NonNull
  public final MaterialCardView saldoButton;

  @NonNull
  public final MaterialCardView saldoButton4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView56;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView66;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final TextView txt1;

  @NonNull
  public final TextView txt2;

  @NonNull
  public final TextView txt26;

  @NonNull
  public final TextView txt56;

  public FAdiBinding(@NonNull LinearLayout rootView, @NonNull MaterialCardView SIISL,
      @NonNull MaterialCardView adiButton, @NonNull ImageCarousel carouselImportantNews,
      @NonNull MaterialCardView faq, @NonNull ImageView imageView5, @NonNull ImageView imageView56,
      @NonNull ImageView imageView6, @NonNull ImageView imageView66, @NonNull ImageView imageView7,
      @NonNull ImageView imageView9, @NonNull LinearLayoutCompat importantNews,
      @NonNull LinearLayout newButtons1, @NonNull LinearLayout newButtons2,
      @NonNull LinearLayout newButtons4, @NonNull RecyclerView newsList,
      @NonNull MaterialCardView pratiche, @NonNull MaterialCardView saldoButton,
      @NonNull MaterialCardView saldoButton4, @NonNull TextView textView5,
      @NonNull TextView textView56, @NonNull TextView textView6, @NonNull TextView textView66,
      @NonNull TextView textView7, @NonNull TextView textView9, @NonNull TextView txt1,
      @NonNull TextView txt2, @NonNull TextView txt26, @NonNull TextView txt56) {
    this.rootView = rootView;
    this.SIISL = SIISL;
    this.adiButton = adiButton;
    this.carouselImportantNews = carouselImportantNews;
    this.faq = faq;
    this.imageView5 = imageView5;
    this.imageView56 = imageView56;
    this.imageView6 = imageView6;
    this.imageView66 = imageView66;
    this.imageView7 = imageView7;
    this.imageView9 = imageView9;
    this.importantNews = importantNews;
    this.newButtons1 = newButtons1;
    this.newButtons2 = newButtons2;
    this.newButtons4 = newButtons4;
    this.newsList = newsList;
    this.pratiche = pratiche;
    this.saldoButton = saldoButton;
    this.saldoButton4 = saldoButton4;
    this.textView5 = textView5;
    this.textView56 = textView56;
    this.textView6 = textView6;
    this.textView66 = textView66;
    this.textView7 = textView7;
    this.textView9 = textView9;
    this.txt1 = txt1;
    this.txt2 = txt2;
    this.txt26 = txt26;
    this.txt56 = txt56;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FAdiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FAdiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent lets LayoutInflater build layout parameters that suit that parent. Forcing
    // attachToRoot to false makes inflate return the layout's own root rather than parent, which
    // bind needs for its lookups and its LinearLayout cast.
    View root = inflater.inflate(R.layout.f_adi, parent, false);
    // Attaching is done here, after inflation. When attachToParent is true, parent must be
    // non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if an id is missing, the exception is thrown with the view
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static FAdiBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the exception.
    int id;
    // The labeled block is a single failure exit. Each break skips the constructor call and
    // reaches the throw below, with id still holding the id that failed.
    missingId: {
      // Lookups run in this order, so only the earliest missing id is reported. For example, if
      // both faq and txt56 are absent, the message names faq, because its break comes first.
      id = R.id.SIISL;
      MaterialCardView SIISL = ViewBindings.findChildViewById(rootView, id);
      if (SIISL == null) {
        break missingId;
      }

      id = R.id.adiButton;
      MaterialCardView adiButton = ViewBindings.findChildViewById(rootView, id);
      if (adiButton == null) {
        break missingId;
      }

      id = R.id.carouselImportantNews;
      // findChildViewById is generic, so the declared type of the variable chooses the cast. A
      // view with this id but of another class fails at this assignment with ClassCastException,
      // not with the missing-view message.
      ImageCarousel carouselImportantNews = ViewBindings.findChildViewById(rootView, id);
      if (carouselImportantNews == null) {
        break missingId;
      }

      id = R.id.faq;
      MaterialCardView faq = ViewBindings.findChildViewById(rootView, id);
      if (faq == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.imageView56;
      ImageView imageView56 = ViewBindings.findChildViewById(rootView, id);
      if (imageView56 == null) {
        break missingId;
      }

      id = R.id.imageView6;
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.imageView66;
      ImageView imageView66 = ViewBindings.findChildViewById(rootView, id);
      if (imageView66 == null) {
        break missingId;
      }

      id = R.id.imageView7;
      ImageView imageView7 = ViewBindings.findChildViewById(rootView, id);
      if (imageView7 == null) {
        break missingId;
      }

      id = R.id.imageView9;
      ImageView imageView9 = ViewBindings.findChildViewById(rootView, id);
      if (imageView9 == null) {
        break missingId;
      }

      id = R.id.importantNews;
      // importantNews is required even though carouselImportantNews is looked up separately. Both
      // ids must be present for bind to succeed.
      LinearLayoutCompat importantNews = ViewBindings.findChildViewById(rootView, id);
      if (importantNews == null) {
        break missingId;
      }

      id = R.id.newButtons1;
      LinearLayout newButtons1 = ViewBindings.findChildViewById(rootView, id);
      if (newButtons1 == null) {
        break missingId;
      }

      id = R.id.newButtons2;
      LinearLayout newButtons2 = ViewBindings.findChildViewById(rootView, id);
      if (newButtons2 == null) {
        break missingId;
      }

      id = R.id.newButtons4;
      LinearLayout newButtons4 = ViewBindings.findChildViewById(rootView, id);
      if (newButtons4 == null) {
        break missingId;
      }

      id = R.id.newsList;
      // newsList is only found here; nothing in this class sets an adapter or layout manager on
      // it.
      RecyclerView newsList = ViewBindings.findChildViewById(rootView, id);
      if (newsList == null) {
        break missingId;
      }

      id = R.id.pratiche;
      MaterialCardView pratiche = ViewBindings.findChildViewById(rootView, id);
      if (pratiche == null) {
        break missingId;
      }

      id = R.id.saldoButton;
      MaterialCardView saldoButton = ViewBindings.findChildViewById(rootView, id);
      if (saldoButton == null) {
        break missingId;
      }

      id = R.id.saldoButton4;
      MaterialCardView saldoButton4 = ViewBindings.findChildViewById(rootView, id);
      if (saldoButton4 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView56;
      TextView textView56 = ViewBindings.findChildViewById(rootView, id);
      if (textView56 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView66;
      TextView textView66 = ViewBindings.findChildViewById(rootView, id);
      if (textView66 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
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

      id = R.id.txt26;
      TextView txt26 = ViewBindings.findChildViewById(rootView, id);
      if (txt26 == null) {
        break missingId;
      }

      id = R.id.txt56;
      TextView txt56 = ViewBindings.findChildViewById(rootView, id);
      if (txt56 == null) {
        break missingId;
      }

      // Reached only when all twenty-eight lookups returned non-null. The arguments must stay in
      // the constructor's parameter order, because several neighbours share a type and a swap
      // would still compile.
      return new FAdiBinding((LinearLayout) rootView, SIISL, adiButton, carouselImportantNews, faq,
          imageView5, imageView56, imageView6, imageView66, imageView7, imageView9, importantNews,
          newButtons1, newButtons2, newButtons4, newsList, pratiche, saldoButton, saldoButton4,
          textView5, textView56, textView6, textView66, textView7, textView9, txt1, txt2, txt26,
          txt56);
    }
    // Turns the numeric value left in id into its resource name, so the message names the view
    // instead of giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Being unchecked, the exception needs no throws clause on bind or inflate. The message is the
    // fixed prefix followed by that name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
