/*
 * Wraps the item_movimento layout, a LinearLayout row whose children include date, description and
 * importo text views, an icon inside a card container, a separator, and a card holding a
 * TemplateView. inflate builds the row and passes it to bind. bind looks up all eight children in
 * a fixed order and either builds the binding or throws on the first one it cannot find. An
 * instance only keeps those views in final fields and returns the LinearLayout from getRoot, so
 * callers fill the row by writing to the fields directly.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import net.dorbeza.redditodicittadinanza.R;
import net.dorbeza.redditodicittadinanza.utils.TemplateView;

public final class ItemMovimentoBinding implements ViewBinding {
  public final LinearLayout rootView;

  @NonNull
  public final MaterialCardView adCard;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView iconMovimento;

  @NonNull
  public final MaterialCardView iconMovimentoContainer;

  @NonNull
  public final TextView importo;

  /**
   * Declared as the app's own TemplateView type. The view found under R.id.my_template is assigned
   * to that type in bind, so the layout must declare it as TemplateView or a subclass, or the
   * assignment throws ClassCastException.
   */
  @NonNull
  public final TemplateView myTemplate;

  /**
   * Kept as a plain View because bind needs nothing more specific from it; callers get only View
   * methods without a cast.
   */
  @NonNull
  public final View separator;

  public ItemMovimentoBinding(@NonNull LinearLayout rootView, @NonNull MaterialCardView adCard,
      @NonNull TextView date, @NonNull TextView description, @NonNull ImageView iconMovimento,
      @NonNull MaterialCardView iconMovimentoContainer, @NonNull TextView importo,
      @NonNull TemplateView myTemplate, @NonNull View separator) {
    this.rootView = rootView;
    this.adCard = adCard;
    this.date = date;
    this.description = description;
    this.iconMovimento = iconMovimento;
    this.iconMovimentoContainer = iconMovimentoContainer;
    this.importo = importo;
    this.myTemplate = myTemplate;
    this.separator = separator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMovimentoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMovimentoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. The row is attached solely by the addView
    // below, and that call needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_movimento, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMovimentoBinding bind(@NonNull View rootView) {
    // Every one of the eight lookups writes its ID here before searching, so whichever check
    // breaks out leaves id on the view that failed. For example, if adCard through icon_movimento
    // are found but icon_movimento_container is not, the message names icon_movimento_container
    // and importo, my_template and separator are skipped.
    int id;
    missingId: {
      id = R.id.adCard;
      MaterialCardView adCard = ViewBindings.findChildViewById(rootView, id);
      if (adCard == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.icon_movimento;
      ImageView iconMovimento = ViewBindings.findChildViewById(rootView, id);
      if (iconMovimento == null) {
        break missingId;
      }

      id = R.id.icon_movimento_container;
      MaterialCardView iconMovimentoContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconMovimentoContainer == null) {
        break missingId;
      }

      id = R.id.importo;
      TextView importo = ViewBindings.findChildViewById(rootView, id);
      if (importo == null) {
        break missingId;
      }

      id = R.id.my_template;
      TemplateView myTemplate = ViewBindings.findChildViewById(rootView, id);
      if (myTemplate == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. The cast requires the row root to be a
      // LinearLayout.
      return new ItemMovimentoBinding((LinearLayout) rootView, adCard, date, description,
          iconMovimento, iconMovimentoContainer, importo, myTemplate, separator);
    }
    // This line runs only after a break. getResourceName turns the integer ID into its full
    // resource name, so the message is readable instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
