/*
 * Holds the two colours a TemplateView applies. They are set only through the Builder, whose build
 * returns the same instance it filled, so a later with… call on that builder still changes the
 * built style. Unset fields stay 0 and null, which TemplateView.setStyles treats as leaving that
 * colour unchanged.
 */
package net.dorbeza.redditodicittadinanza.utils;

import android.graphics.drawable.ColorDrawable;

/**
 * Colours of a TemplateView (as in Google's native ad templates): the call-to-action text colour
 * and the background.
 */
public class NativeTemplateStyle {

    private int callToActionTypefaceColor;
    private ColorDrawable mainBackgroundColor;

    public int getCallToActionTypefaceColor() {
        return callToActionTypefaceColor;
    }

    public ColorDrawable getMainBackgroundColor() {
        return mainBackgroundColor;
    }

    public static class Builder {
        private final NativeTemplateStyle styles = new NativeTemplateStyle();

        public Builder withCallToActionTypefaceColor(int callToActionTypefaceColor) {
            styles.callToActionTypefaceColor = callToActionTypefaceColor;
            return this;
        }

        public Builder withMainBackgroundColor(ColorDrawable mainBackgroundColor) {
            styles.mainBackgroundColor = mainBackgroundColor;
            return this;
        }

        public NativeTemplateStyle build() {
            return styles;
        }
    }
}
