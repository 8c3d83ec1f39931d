/*
 * Binds ad rows in a list. On the first bind it builds a loader and requests one native ad. When
 * the ad arrives, it styles the template, shows the card and hands the ad to the template. Unbind
 * destroys the ad and clears the loader.
 */
package net.dorbeza.redditodicittadinanza.utils

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAd
import com.idanatz.oneadapter.external.modules.ItemModule
import net.dorbeza.redditodicittadinanza.R

class AdMobModule: ItemModule<AdMobModel>() {

    init {
        // Shared by every bind of this module instance; cleared on unbind so the next bind
        // starts a new load.
        var adLoader: AdLoader? = null
        var nativeAd: NativeAd? = null
        config {
            layoutResource = R.layout.item_admob
        }

        // A load starts only while adLoader is null, so binding again before an unbind requests
        // nothing new.
        onBind { admob, viewBinder, metadata ->
            if(adLoader == null)  {

                // The callback keeps this bind's viewBinder, so the ad fills the view that was
                // bound when the load began.
                adLoader = AdLoader.Builder(context, "YOUR_NATIVE_AD_UNIT_ID")
                    .forNativeAd { ad: NativeAd ->
                        nativeAd = ad
                        val styles =
                            NativeTemplateStyle.Builder()
                                .withCallToActionTypefaceColor(Color.WHITE)
                                .withMainBackgroundColor(ColorDrawable(0xFFFFFFFF.toInt())).build()
                        // The card becomes visible only after an ad arrives.
                        viewBinder.findViewById<View>(R.id.adCard).visibility = View.VISIBLE
                        viewBinder.findViewById<TemplateView>(R.id.my_template)
                            .setStyles(styles!!)
                        viewBinder.findViewById<TemplateView>(R.id.my_template).setNativeAd(ad)
                    }
                    .build()

                adLoader?.loadAd(AdRequest.Builder().build())

            }
        }
        // Destroys the last loaded ad and clears adLoader, so binding again loads a new one.
        onUnbind { _, _, _ ->
            nativeAd?.destroy()
            nativeAd = null
            adLoader = null
        }
    }
}
