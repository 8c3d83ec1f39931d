/*
 * Holds typed references to the 46 identified views of the f_home layout under its
 * NestedScrollView root, so callers reach them as fields instead of repeated lookups. inflate
 * builds the view tree and passes its root to bind. bind looks each view up in a fixed order and
 * builds the binding through the constructor only when all of them are found. If any lookup fails,
 * bind stops at the first missing view and throws with that view's resource name, so a binding
 * returned by bind has no null view field.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aemerse.slider.ImageCarousel;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;
import com.todkars.shimmer.ShimmerRecyclerView;

import net.dorbeza.redditodicittadinanza.R;

public final class FHomeBinding implements ViewBinding {
  /**
   * The layout root itself, taken from the view passed to bind rather than looked up among its
   * children; getRoot returns it.
   */
  public final NestedScrollView rootScrollView;

  @NonNull
  public final LinearLayoutCompat accessoRapido;

  /**
   * The seven MaterialCardView fields (bpapp, fascicoloButton, jobs, newsButton, rdcButton,
   * saldoButton, socialamates) are only found here; no click handling is attached in this class.
   */
  @NonNull
  public final MaterialCardView bpapp;

  @NonNull
  public final ImageView bpsocial;

  /**
   * Typed as the slider library's ImageCarousel; the view carrying this ID in f_home must be of
   * that type, or bind fails with a ClassCastException.
   */
  @NonNull
  public final ImageCarousel carouselImportantNews;

  @NonNull
  public final ImageView facebook;

  @NonNull
  public final MaterialCardView fascicoloButton;

  @NonNull
  public final LinearLayoutCompat followUS;

  @NonNull
  public final ImageView imageViedw16;

  @NonNull
  public final ImageView imageView10;

  @NonNull
  public final ImageView imageView12;

  @NonNull
  public final ImageView imageView13;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final LinearLayoutCompat importantNews;

  @NonNull
  public final ImageView instagram;

  @NonNull
  public final MaterialCardView jobs;

  @NonNull
  public final LinearLayoutCompat lastNews;

  /**
   * The three ShimmerRecyclerView fields, this one, lastVideoList and newsList, each come from
   * their own ID; bind checks them independently, so all three must exist in the layout.
   */
  @NonNull
  public final ShimmerRecyclerView lastNewsList;

  @NonNull
  public final ShimmerRecyclerView lastVideoList;

  @NonNull
  public final LinearLayoutCompat lastVideos;

  /**
   * newButtons1 to newButtons5 are plain LinearLayout fields, unlike the LinearLayoutCompat
   * containers, and LinearLayoutCompat does not extend LinearLayout, so the layout must declare
   * these five as LinearLayout or a subclass of it.
   */
  @NonNull
  public final LinearLayout newButtons1;

  @NonNull
  public final LinearLayout newButtons2;

  @NonNull
  public final LinearLayout newButtons3;

  @NonNull
  public final LinearLayout newButtons4;

  @NonNull
  public final LinearLayout newButtons5;

  @NonNull
  public final LinearLayoutCompat newHome;

  @NonNull
  public final MaterialCardView newsButton;

  @NonNull
  public final ShimmerRecyclerView newsList;

  @NonNull
  public final MaterialCardView rdcButton;

  @NonNull
  public final MaterialCardView saldoButton;

  @NonNull
  public final MaterialCardView socialamates;

  /**
   * A Material TabLayout; bind only finds it, and nothing in this class adds tabs or listeners.
   */
  @NonNull
  public final TabLayout tablayout;

  @NonNull
  public final TextView tedxtView14;

  @NonNull
  public final ImageView telegram;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final ImageView tiktok;

  /**
   * The TextView fields are bound by reference only; their text is whatever the layout sets until
   * a caller changes it.
   */
  @NonNull
  public final TextView txt1;

  @NonNull
  public final TextView txt2;

  @NonNull
  public final ImageView whatsapp;

  @NonNull
  public final ImageView youtube;

  /**
   * Stores each argument in its field without any null check; bind is the path that guarantees the
   * required views are present, while a direct call must supply all 47 references in this exact
   * order.
   */
  public FHomeBinding(
      NestedScrollView rootScrollView,
      LinearLayoutCompat accessoRapido,
      MaterialCardView bpapp,
      ImageView bpsocial,
      ImageCarousel carouselImportantNews,
      ImageView facebook,
      MaterialCardView fascicoloButton,
      LinearLayoutCompat followUS,
      ImageView imageViedw16,
      ImageView imageView10,
      ImageView imageView12,
      ImageView imageView13,
      ImageView imageView5,
      ImageView imageView6,
      ImageView imageView7,
      LinearLayoutCompat importantNews,
      ImageView instagram,
      MaterialCardView jobs,
      LinearLayoutCompat lastNews,
      ShimmerRecyclerView lastNewsList,
      ShimmerRecyclerView lastVideoList,
      LinearLayoutCompat lastVideos,
      LinearLayout newButtons1,
      LinearLayout newButtons2,
      LinearLayout newButtons3,
      LinearLayout newButtons4,
      LinearLayout newButtons5,
      LinearLayoutCompat newHome,
      MaterialCardView newsButton,
      ShimmerRecyclerView newsList,
      MaterialCardView rdcButton,
      MaterialCardView saldoButton,
      MaterialCardView socialamates,
      TabLayout tablayout,
      TextView tedxtView14,
      ImageView telegram,
      TextView textView10,
      TextView textView13,
      TextView textView14,
      TextView textView5,
      TextView textView6,
      TextView textView7,
      ImageView tiktok,
      TextView txt1,
      TextView txt2,
      ImageView whatsapp,
      ImageView youtube
  ) {
    this.rootScrollView = rootScrollView;
    this.accessoRapido = accessoRapido;
    this.bpapp = bpapp;
    this.bpsocial = bpsocial;
    this.carouselImportantNews = carouselImportantNews;
    this.facebook = facebook;
    this.fascicoloButton = fascicoloButton;
    this.followUS = followUS;
    this.imageViedw16 = imageViedw16;
    this.imageView10 = imageView10;
    this.imageView12 = imageView12;
    this.imageView13 = imageView13;
    this.imageView5 = imageView5;
    this.imageView6 = imageView6;
    this.imageView7 = imageView7;
    this.importantNews = importantNews;
    this.instagram = instagram;
    this.jobs = jobs;
    this.lastNews = lastNews;
    this.lastNewsList = lastNewsList;
    this.lastVideoList = lastVideoList;
    this.lastVideos = lastVideos;
    this.newButtons1 = newButtons1;
    this.newButtons2 = newButtons2;
    this.newButtons3 = newButtons3;
    this.newButtons4 = newButtons4;
    this.newButtons5 = newButtons5;
    this.newHome = newHome;
    this.newsButton = newsButton;
    this.newsList = newsList;
    this.rdcButton = rdcButton;
    this.saldoButton = saldoButton;
    this.socialamates = socialamates;
    this.tablayout = tablayout;
    this.tedxtView14 = tedxtView14;
    this.telegram = telegram;
    this.textView10 = textView10;
    this.textView13 = textView13;
    this.textView14 = textView14;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.tiktok = tiktok;
    this.txt1 = txt1;
    this.txt2 = txt2;
    this.whatsapp = whatsapp;
    this.youtube = youtube;
  }

  /**
   * Each lookup searches the views below rootView for one ID and returns it cast to the declared
   * local type; the calls run in the order of the fields, accessoRapido first and youtube last.
   */
  @NonNull
  public static FHomeBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so when the block is left early it names the view
    // that was not found.
    int id;
    // The labeled block stands in for 46 separate throw statements: each failed lookup breaks out
    // to the single throw after the block, and the successful path returns from inside it, so the
    // throw is reached only on a missing view.
    missingId: {
      id = R.id.accessoRapido;
      LinearLayoutCompat accessoRapido = ViewBindings.findChildViewById(rootView, id);
      if (accessoRapido == null) {
        break missingId;
      }

      // Example: if accessoRapido is found but bpapp is not, id is R.id.bpapp at the break, the
      // later lookups never run, and the exception names bpapp even if other views are also
      // absent.
      id = R.id.bpapp;
      MaterialCardView bpapp = ViewBindings.findChildViewById(rootView, id);
      if (bpapp == null) {
        break missingId;
      }

      id = R.id.bpsocial;
      ImageView bpsocial = ViewBindings.findChildViewById(rootView, id);
      if (bpsocial == null) {
        break missingId;
      }

      id = R.id.carouselImportantNews;
      ImageCarousel carouselImportantNews = ViewBindings.findChildViewById(rootView, id);
      if (carouselImportantNews == null) {
        break missingId;
      }

      id = R.id.facebook;
      ImageView facebook = ViewBindings.findChildViewById(rootView, id);
      if (facebook == null) {
        break missingId;
      }

      id = R.id.fascicoloButton;
      MaterialCardView fascicoloButton = ViewBindings.findChildViewById(rootView, id);
      if (fascicoloButton == null) {
        break missingId;
      }

      id = R.id.followUS;
      LinearLayoutCompat followUS = ViewBindings.findChildViewById(rootView, id);
      if (followUS == null) {
        break missingId;
      }

      // The lookup uses R.id.imageViedw16 as spelled, so the layout must declare that exact ID,
      // just as it must for tedxtView14.
      id = R.id.imageViedw16;
      ImageView imageViedw16 = ViewBindings.findChildViewById(rootView, id);
      if (imageViedw16 == null) {
        break missingId;
      }

      id = R.id.imageView10;
      ImageView imageView10 = ViewBindings.findChildViewById(rootView, id);
      if (imageView10 == null) {
        break missingId;
      }

      id = R.id.imageView12;
      ImageView imageView12 = ViewBindings.findChildViewById(rootView, id);
      if (imageView12 == null) {
        break missingId;
      }

      id = R.id.imageView13;
      ImageView imageView13 = ViewBindings.findChildViewById(rootView, id);
      if (imageView13 == null) {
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

      id = R.id.imageView7;
      ImageView imageView7 = ViewBindings.findChildViewById(rootView, id);
      if (imageView7 == null) {
        break missingId;
      }

      id = R.id.importantNews;
      LinearLayoutCompat importantNews = ViewBindings.findChildViewById(rootView, id);
      if (importantNews == null) {
        break missingId;
      }

      id = R.id.instagram;
      ImageView instagram = ViewBindings.findChildViewById(rootView, id);
      if (instagram == null) {
        break missingId;
      }

      id = R.id.jobs;
      MaterialCardView jobs = ViewBindings.findChildViewById(rootView, id);
      if (jobs == null) {
        break missingId;
      }

      id = R.id.lastNews;
      LinearLayoutCompat lastNews = ViewBindings.findChildViewById(rootView, id);
      if (lastNews == null) {
        break missingId;
      }

      id = R.id.lastNewsList;
      ShimmerRecyclerView lastNewsList = ViewBindings.findChildViewById(rootView, id);
      if (lastNewsList == null) {
        break missingId;
      }

      id = R.id.lastVideoList;
      ShimmerRecyclerView lastVideoList = ViewBindings.findChildViewById(rootView, id);
      if (lastVideoList == null) {
        break missingId;
      }

      id = R.id.lastVideos;
      LinearLayoutCompat lastVideos = ViewBindings.findChildViewById(rootView, id);
      if (lastVideos == null) {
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

      id = R.id.newButtons3;
      LinearLayout newButtons3 = ViewBindings.findChildViewById(rootView, id);
      if (newButtons3 == null) {
        break missingId;
      }

      id = R.id.newButtons4;
      LinearLayout newButtons4 = ViewBindings.findChildViewById(rootView, id);
      if (newButtons4 == null) {
        break missingId;
      }

      id = R.id.newButtons5;
      LinearLayout newButtons5 = ViewBindings.findChildViewById(rootView, id);
      if (newButtons5 == null) {
        break missingId;
      }

      id = R.id.newHome;
      LinearLayoutCompat newHome = ViewBindings.findChildViewById(rootView, id);
      if (newHome == null) {
        break missingId;
      }

      id = R.id.newsButton;
      MaterialCardView newsButton = ViewBindings.findChildViewById(rootView, id);
      if (newsButton == null) {
        break missingId;
      }

      id = R.id.newsList;
      // newsList is distinct from lastNewsList; each has its own ID and its own check, and neither
      // lookup can satisfy the other.
      ShimmerRecyclerView newsList = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.socialamates;
      MaterialCardView socialamates = ViewBindings.findChildViewById(rootView, id);
      if (socialamates == null) {
        break missingId;
      }

      id = R.id.tablayout;
      TabLayout tablayout = ViewBindings.findChildViewById(rootView, id);
      if (tablayout == null) {
        break missingId;
      }

      id = R.id.tedxtView14;
      TextView tedxtView14 = ViewBindings.findChildViewById(rootView, id);
      if (tedxtView14 == null) {
        break missingId;
      }

      id = R.id.telegram;
      ImageView telegram = ViewBindings.findChildViewById(rootView, id);
      if (telegram == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.textView13;
      TextView textView13 = ViewBindings.findChildViewById(rootView, id);
      if (textView13 == null) {
        break missingId;
      }

      id = R.id.textView14;
      TextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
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

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.tiktok;
      ImageView tiktok = ViewBindings.findChildViewById(rootView, id);
      if (tiktok == null) {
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

      id = R.id.whatsapp;
      ImageView whatsapp = ViewBindings.findChildViewById(rootView, id);
      if (whatsapp == null) {
        break missingId;
      }

      id = R.id.youtube;
      ImageView youtube = ViewBindings.findChildViewById(rootView, id);
      if (youtube == null) {
        break missingId;
      }

      // Reached only after all 46 lookups succeed; the root cast requires the f_home root to be a
      // NestedScrollView, and the arguments follow the constructor's parameter order, which
      // matches the lookup order.
      return new FHomeBinding((NestedScrollView) rootView, accessoRapido, bpapp, bpsocial,
          carouselImportantNews, facebook, fascicoloButton, followUS, imageViedw16, imageView10,
          imageView12, imageView13, imageView5, imageView6, imageView7, importantNews, instagram,
          jobs, lastNews, lastNewsList, lastVideoList, lastVideos, newButtons1, newButtons2,
          newButtons3, newButtons4, newButtons5, newHome, newsButton, newsList, rdcButton,
          saldoButton, socialamates, tablayout, tedxtView14, telegram, textView10, textView13,
          textView14, textView5, textView6, textView7, tiktok, txt1, txt2, whatsapp, youtube);
    }
    // getResourceName turns the numeric id into its full package:type/entry name so the message
    // shows which view is missing; throwing stops binding instead of returning a partly filled
    // object.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here: passing parent still gives the root layout params from
    // it, and inflate then returns the inflated root itself, which bind needs, rather than parent.
    View root = inflater.inflate(R.layout.f_home, parent, false);
    // When attaching is requested, parent must be non-null; the root is added only after
    // inflation, and bind runs afterwards on the same root either way.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the NestedScrollView root; the narrowed return type lets callers use it without a
    // cast.
    return rootScrollView;
  }
}
