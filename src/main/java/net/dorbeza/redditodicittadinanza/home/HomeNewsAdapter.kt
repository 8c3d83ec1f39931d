/*
 * Shows a mixed list of news items and native ads in a RecyclerView, in a horizontal or vertical
 * style chosen by the vertical flag. getItemViewType classifies each list element by its runtime
 * type. onCreateViewHolder turns that key plus the flag into one of four holder classes, and
 * onBindViewHolder hands the element to that holder's bind, which casts it back. News holders fill
 * text, load images with Glide and pass card taps to the click callback. Ad holders fill the
 * NativeAdView assets and then register the ad with the Mobile Ads SDK.
 */
package net.dorbeza.redditodicittadinanza.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isGone
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

import java.io.Serializable

import net.dorbeza.redditodicittadinanza.R
import net.dorbeza.redditodicittadinanza.databinding.AdUnifiedBinding
import net.dorbeza.redditodicittadinanza.databinding.AdUnifiedVerticalListBinding
import net.dorbeza.redditodicittadinanza.databinding.ItemNewsHorizontalListBinding
import net.dorbeza.redditodicittadinanza.databinding.ItemNewsVerticalListBinding
import net.dorbeza.redditodicittadinanza.news.NewsModel

import diffcallback.NewsDiffCallback

/**
 * The list is typed Any so news and ads can share one submitted list, and NewsDiffCallback decides
 * identity and content equality when a new list arrives. The vertical flag is read each time a
 * holder is created. The click callback is given to every news holder and is called with the
 * tapped NewsModel.
 */
class HomeNewsAdapter(
    val vertical: Boolean = false,
    val click: (NewsModel) -> Unit,
) :
    ListAdapter<Any, HomeNewsAdapter.CustomViewHolder>(NewsDiffCallback()),
    Serializable {


    /**
     * Common base so one adapter can hold both ad and news holders. Each subclass casts the Any it
     * gets in bind to the type it expects, so a holder must only receive elements of the view type
     * that created it.
     */
    abstract class CustomViewHolder(val itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: Any)
    }


    class UnifiedNativeAdViewHolder(val binding: AdUnifiedBinding) :
        CustomViewHolder(binding.root) {
        /**
         * The binding root is the NativeAdView itself, which both registers the asset views and
         * receives the ad.
         */
        val adView: NativeAdView = binding.root

        /**
         * Registers each asset view with the NativeAdView once, at creation, so the SDK knows
         * which child shows which asset. An id missing from the layout would make findViewById
         * return null for that asset.
         */
        init {
            with(adView) {
                headlineView = findViewById(R.id.ad_headline)
                bodyView = findViewById(R.id.ad_body)
                callToActionView = findViewById(R.id.ad_call_to_action)
                iconView = findViewById(R.id.ad_app_icon)
                priceView = findViewById(R.id.ad_price)
                starRatingView = findViewById(R.id.ad_stars)
                storeView = findViewById(R.id.ad_store)
                advertiserView = findViewById(R.id.ad_advertiser)
            }
        }


        /**
         * Writes the ad's assets into the views and hands the ad to the NativeAdView last, after
         * the views are filled. Optional assets set visibility in both branches because holders
         * are recycled: a view hidden for one ad must be shown again for the next.
         */
        fun bindAd(
            unifiedNativeAd: NativeAd,
            unifiedAdBinding: AdUnifiedBinding,
        ) {
            // Get the ad view.
            val unifiedNativeAdView: NativeAdView = unifiedAdBinding.root

            // Set other ad assets.
            unifiedAdBinding.adHeadline.text = unifiedNativeAd.headline
            // A missing body or call to action uses INVISIBLE, which keeps its space in the
            // layout. A missing icon below uses GONE, which frees the space.
            if (unifiedNativeAd.body == null) {
                unifiedAdBinding.adBody.visibility = View.INVISIBLE
            } else {
                unifiedAdBinding.adBody.visibility = View.VISIBLE
                unifiedAdBinding.adBody.text = unifiedNativeAd.body
            }
            if (unifiedNativeAd.callToAction == null) {
                unifiedAdBinding.adCallToAction.visibility = View.INVISIBLE
            } else {
                unifiedAdBinding.adCallToAction.visibility = View.VISIBLE
                unifiedAdBinding.adCallToAction.text = unifiedNativeAd.callToAction
            }

            if (unifiedNativeAd.icon == null) {
                unifiedAdBinding.adAppIcon.visibility = View.GONE
            } else {
                // The icon was checked against null just above, so the safe call only repeats that
                // check.
                unifiedAdBinding.adAppIcon.setImageDrawable(
                    unifiedNativeAd.icon?.drawable
                )
                unifiedAdBinding.adAppIcon.visibility = View.VISIBLE
            }

            if (unifiedNativeAd.price == null) {
                unifiedAdBinding.adPrice.visibility = View.INVISIBLE
            } else {
                unifiedAdBinding.adPrice.visibility = View.VISIBLE
                unifiedAdBinding.adPrice.text = unifiedNativeAd.price
            }

            if (unifiedNativeAd.store == null) {
                unifiedAdBinding.adStore.visibility = View.INVISIBLE
            } else {
                unifiedAdBinding.adStore.visibility = View.VISIBLE
                unifiedAdBinding.adStore.text = unifiedNativeAd.store
            }

            if (unifiedNativeAd.starRating == null) {
                unifiedAdBinding.adStars.visibility = View.GONE
            } else {
                // starRating is a Double, and the !! is guarded by the null check above. For
                // example, a rating of 4.5 is set as 4.5f on the rating view.
                unifiedAdBinding.adStars.rating = unifiedNativeAd.starRating!!.toFloat()
                unifiedAdBinding.adStars.visibility = View.GONE
            }

            if (unifiedNativeAd.advertiser == null) {
                unifiedAdBinding.adAdvertiser.visibility = View.GONE
            } else {
                unifiedAdBinding.adAdvertiser.text = unifiedNativeAd.advertiser
                unifiedAdBinding.adAdvertiser.visibility = View.GONE
            }

            // This method tells the Google Mobile Ads SDK that you have finished populating your
            // native ad view with this native ad.
            unifiedNativeAdView.setNativeAd(unifiedNativeAd)
        }


        /**
         * Called from onBindViewHolder. The cast throws ClassCastException if a non-ad element
         * reaches this holder, which getItemViewType prevents by giving ads their own key.
         */
        override fun bind(item: Any) {
            val item = item as NativeAd
            bindAd(item, binding)
        }
    }


    /**
     * Same asset wiring and binding steps as UnifiedNativeAdViewHolder, but on the layout used
     * when the adapter is vertical. Changes to one should be mirrored in the other.
     */
    class UnifiedNativeVerticalAdViewHolder(val binding: AdUnifiedVerticalListBinding) :
        CustomViewHolder(binding.root) {
        val adView: NativeAdView = binding.root

        init {
            with(adView) {
                headlineView = findViewById(R.id.ad_headline)
                bodyView = findViewById(R.id.ad_body)
                callToActionView = findViewById(R.id.ad_call_to_action)
                iconView = findViewById(R.id.ad_app_icon)
                priceView = findViewById(R.id.ad_price)
                starRatingView = findViewById(R.id.ad_stars)
                storeView = findViewById(R.id.ad_store)
                advertiserView = findViewById(R.id.ad_advertiser)
            }
        }

        /**
         * Follows the same order and the same visibility rules per asset as the horizontal bindAd,
         * ending with setNativeAd.
         */
        fun bindAd(
            unifiedNativeAd: NativeAd,
            unifiedAdBinding: AdUnifiedVerticalListBinding,
        ) {
            // Get the ad view.
            val unifiedNativeAdView: NativeAdView = unifiedAdBinding.root

            // Set other ad assets.
            unifiedAdBinding.adHeadline.text = unifiedNativeAd.headline
            if (unifiedNativeAd.body == null) {
                unifiedAdBinding.adBody.visibility = View.INVISIBLE
            } else {
                unifiedAdBinding.adBody.visibility = View.VISIBLE
                unifiedAdBinding.adBody.text = unifiedNativeAd.body
            }
            if (unifiedNativeAd.callToAction == null) {
                unifiedAdBinding.adCallToAction.visibility = View.INVISIBLE
            } else {
                unifiedAdBinding.adCallToAction.visibility = View.VISIBLE
                unifiedAdBinding.adCallToAction.text = unifiedNativeAd.callToAction
            }

            if (unifiedNativeAd.icon == null) {
                unifiedAdBinding.adAppIcon.visibility = View.GONE
            } else {
                unifiedAdBinding.adAppIcon.setImageDrawable(
                    unifiedNativeAd.icon?.drawable
                )
                unifiedAdBinding.adAppIcon.visibility = View.VISIBLE
            }

            if (unifiedNativeAd.price == null) {
                unifiedAdBinding.adPrice.visibility = View.INVISIBLE
            } else {
                unifiedAdBinding.adPrice.visibility = View.VISIBLE
                unifiedAdBinding.adPrice.text = unifiedNativeAd.price
            }

            if (unifiedNativeAd.store == null) {
                unifiedAdBinding.adStore.visibility = View.INVISIBLE
            } else {
                unifiedAdBinding.adStore.visibility = View.VISIBLE
                unifiedAdBinding.adStore.text = unifiedNativeAd.store
            }

            if (unifiedNativeAd.starRating == null) {
                unifiedAdBinding.adStars.visibility = View.GONE
            } else {
                unifiedAdBinding.adStars.rating = unifiedNativeAd.starRating!!.toFloat()
                unifiedAdBinding.adStars.visibility = View.GONE
            }

            if (unifiedNativeAd.advertiser == null) {
                unifiedAdBinding.adAdvertiser.visibility = View.GONE
            } else {
                unifiedAdBinding.adAdvertiser.text = unifiedNativeAd.advertiser
                unifiedAdBinding.adAdvertiser.visibility = View.GONE
            }

            // This method tells the Google Mobile Ads SDK that you have finished populating your
            // native ad view with this native ad.
            unifiedNativeAdView.setNativeAd(unifiedNativeAd)
        }


        /**
         * The cast relies on onCreateViewHolder building this holder only for the ad key.
         */
        override fun bind(item: Any) {
            val item = item as NativeAd
            bindAd(item, binding)
        }
    }


    /**
     * News holder for the vertical style. Besides title and image, it also fills the description,
     * source icon, source name and date.
     */
    class VerticalItemViewholder(
        val binding: ItemNewsVerticalListBinding,
        val click: (NewsModel) -> Unit,
    ) : CustomViewHolder(binding.root) {


        override fun bind(item: Any) {
            val newsModel = item as NewsModel
            binding.titleNews.text = newsModel.title
            newsModel.imageurl.let {
                Glide.with(binding.imageNews.context).load(it).into(binding.imageNews)

            }
            // The local function captures the item of this bind call. A new listener is set on
            // every bind, so a recycled card always reports the item it currently shows.
            fun onCardClick(view: View) {
                click(item)
            }
            binding.cardView.setOnClickListener(::onCardClick)
            binding.descriptionNews.text = newsModel.description
            // A source matching no SourceType constant name, or a null source, is shown with the
            // icon of SourceType.other.
            Glide.with(binding.imgWeb.context).load(
                when (net.dorbeza.redditodicittadinanza.news.SourceType.values().firstOrNull {
                    // Matching uses the exact, case-sensitive enum name. For example, source
                    // "youtube" picks SourceType.youtube, while "YouTube" falls back to other.
                    it.name == newsModel.source
                } ?: net.dorbeza.redditodicittadinanza.news.SourceType.other) {
                    // This when has no else branch, so it must cover every SourceType constant. A
                    // new constant needs its own drawable here before the code compiles.
                    net.dorbeza.redditodicittadinanza.news.SourceType.youtube -> R.drawable.youtube
                    net.dorbeza.redditodicittadinanza.news.SourceType.tiktok -> R.drawable.tiktok
                    net.dorbeza.redditodicittadinanza.news.SourceType.bpweb -> R.drawable.bp
                    net.dorbeza.redditodicittadinanza.news.SourceType.facebook -> R.drawable.facebook
                    net.dorbeza.redditodicittadinanza.news.SourceType.other -> R.drawable.ic_logo_new_2
                }
            ).into(binding.imgWeb)
            binding.nameWeb.text = newsModel.sourcename
            // Puts " - " in front of cratedAt, unlike the horizontal holder, which shows cratedAt
            // alone.
            binding.date.text = " - ${newsModel.cratedAt}"
            // The view count is hidden on every bind and is never filled here.
            binding.viewsWeb.isGone = true
        }
    }

    /**
     * News holder for the horizontal style. It shows only the title, the image and the date.
     */
    class ItemViewholder(
        val binding: ItemNewsHorizontalListBinding,
        val click: (NewsModel) -> Unit,
    ) : CustomViewHolder(binding.root) {


        override fun bind(item: Any) {
            val newsModel = item as NewsModel
            binding.titleNews.text = newsModel.title
            Glide.with(binding.imageNews.context).load(newsModel.imageurl).into(binding.imageNews)
            fun onCardClick(view: View) {
                click(item)
            }
            binding.cardView.setOnClickListener(::onCardClick)
            binding.viewsWeb.isGone = true
            binding.date.text =  newsModel.cratedAt
        }
    }

    /**
     * Returns a layout id that serves only as a key. News always maps to
     * item_news_horizontal_list, even when the adapter is vertical, and onCreateViewHolder reads
     * the flag to pick the real binding. Example: with vertical true, a NewsModel gives key
     * item_news_horizontal_list and becomes a VerticalItemViewholder with
     * ItemNewsVerticalListBinding.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when (item) {
            is NewsModel -> R.layout.item_news_horizontal_list
            is NativeAd -> R.layout.ad_unified
            else -> throw IllegalArgumentException("Unknown view type")
        }
    }

    /**
     * Relies on the holder having been created from this position's view type, since bind casts
     * without checking.
     */
    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    /**
     * Each inflate passes attachToParent false because RecyclerView attaches the view itself.
     * Passing parent still gives the view the parent's layout params.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder {
        return if (vertical) {
            when (viewType) {
                R.layout.ad_unified -> UnifiedNativeVerticalAdViewHolder(
                    AdUnifiedVerticalListBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )

                R.layout.item_news_horizontal_list -> VerticalItemViewholder(
                    ItemNewsVerticalListBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ),
                    click
                )

                else -> throw IllegalArgumentException("Unknown view type")
            }
        } else {
            when (viewType) {
                R.layout.ad_unified -> UnifiedNativeAdViewHolder(
                    AdUnifiedBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )

                R.layout.item_news_horizontal_list -> ItemViewholder(
                    ItemNewsHorizontalListBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ),
                    click
                )

                else -> throw IllegalArgumentException("Unknown view type")
            }
        }
    }

}
