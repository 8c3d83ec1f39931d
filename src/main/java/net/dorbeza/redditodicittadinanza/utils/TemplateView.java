/*
 * Builds its card in code: a vertical LinearLayout of icon, headline, body and button, wrapped in
 * a NativeAdView that is told which child shows which asset. setStyles recolours the card.
 * setNativeAd fills the views from a loaded ad and then hands the ad to the NativeAdView, which
 * ties the ad to the registered views.
 */
package net.dorbeza.redditodicittadinanza.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * A small native ad card (as in Google's native ad templates): icon, headline, body and a
 * call-to-action button inside a NativeAdView, coloured by a NativeTemplateStyle.
 */
public class TemplateView extends FrameLayout {

    private NativeTemplateStyle styles;
    private final NativeAdView nativeAdView;
    private final ImageView icon;
    private final TextView headline;
    private final TextView body;
    private final Button callToAction;

    public TemplateView(Context context) {
        this(context, null);
    }

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        nativeAdView = new NativeAdView(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        icon = new ImageView(context);
        headline = new TextView(context);
        body = new TextView(context);
        callToAction = new Button(context);
        content.addView(icon);
        content.addView(headline);
        content.addView(body);
        content.addView(callToAction);
        nativeAdView.addView(content);
        // The card takes the full width and only the height its content needs.
        addView(nativeAdView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The asset views are registered once, here, so that every later setNativeAd finds them
        // already in place.
        nativeAdView.setIconView(icon);
        nativeAdView.setHeadlineView(headline);
        nativeAdView.setBodyView(body);
        nativeAdView.setCallToActionView(callToAction);
    }

    public NativeTemplateStyle getStyles() {
        return styles;
    }

    public void setStyles(NativeTemplateStyle styles) {
        this.styles = styles;
        // A null background means none was chosen. A text colour of 0 is likewise taken as unset,
        // so a fully transparent colour cannot be applied to the button text.
        if (styles.getMainBackgroundColor() != null) {
            setBackground(styles.getMainBackgroundColor());
        }
        if (styles.getCallToActionTypefaceColor() != 0) {
            callToAction.setTextColor(styles.getCallToActionTypefaceColor());
        }
    }

    public void setNativeAd(NativeAd nativeAd) {
        headline.setText(nativeAd.getHeadline());
        body.setText(nativeAd.getBody());
        callToAction.setText(nativeAd.getCallToAction());
        // An ad without an icon hides the view instead of leaving an empty gap above the headline.
        if (nativeAd.getIcon() != null) {
            icon.setImageDrawable(nativeAd.getIcon().getDrawable());
            icon.setVisibility(VISIBLE);
        } else {
            icon.setVisibility(GONE);
        }
        // Called last, after every view holds its text and the icon's visibility is settled.
        nativeAdView.setNativeAd(nativeAd);
    }
}
