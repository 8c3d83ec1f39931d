/*
 * Binds each NewsModel to an item_news_vertical_list row in a OneAdapter list. On bind it fills in
 * the title, description, source name and date. Glide loads the article image and a source icon,
 * and the views counter is hidden. Tapping the card view hands the model to the callBAck given at
 * construction, while the registered click hook does nothing.
 */
package net.dorbeza.redditodicittadinanza.model

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.idanatz.oneadapter.external.event_hooks.ClickEventHook
import com.idanatz.oneadapter.external.modules.ItemModule

import net.dorbeza.redditodicittadinanza.R
import net.dorbeza.redditodicittadinanza.news.NewsModel
import net.dorbeza.redditodicittadinanza.news.SourceType

class NewsModule(val callBAck: (NewsModel) -> Unit) : ItemModule<NewsModel>() {

    init {

        config {
            setLayoutResource(R.layout.item_news_vertical_list)
        }

        onBind { model, viewBinder, metadata ->

            val root = viewBinder.findViewById<View>(R.id.cardView)
            // The listener is set again on every bind, so a recycled row reports its current model
            // rather than an earlier one.
            root.setOnClickListener {

                callBAck(model)
            }

            val headline = viewBinder.findViewById<TextView>(R.id.titleNews)
            headline.setText(model.title)

            val imageUrl = model.imageurl

            val imageView = viewBinder.findViewById<ImageView>(R.id.imageNews)
            // Glide.with ties the request to the view's context, and into() replaces any earlier
            // load on this recycled ImageView.
            Glide.with(imageView.context)
                    .load(imageUrl)
                    .into(imageView)

            val description = viewBinder.findViewById<TextView>(R.id.descriptionNews)
            description.setText(model.description)

            val webLogo = viewBinder.findViewById<ImageView>(R.id.imgWeb)

            val requestManager = Glide.with(webLogo.context)

            // A source matching no exact, case-sensitive constant name, or a null source, is shown
            // with the icon of SourceType.other.
            val type = SourceType.values().firstOrNull { it.name == model.source } ?: SourceType.other

            // Icon of the news source
            requestManager.load(when (type) {
                SourceType.youtube -> R.drawable.youtube
                SourceType.bpweb -> R.drawable.bp
                SourceType.facebook -> R.drawable.facebook
                SourceType.tiktok -> R.drawable.tiktok
                SourceType.other -> R.drawable.ic_logo_new_2
            }).into(webLogo)


            val webSource = viewBinder.findViewById<TextView>(R.id.nameWeb)
            webSource.setText(model.sourcename)
            val date = viewBinder.findViewById<TextView>(R.id.date)
            date.setText(" - " + model.cratedAt)
            val nviews = viewBinder.findViewById<View>(R.id.viewsWeb)

            // It is hidden on every bind, so no row shows a view count, even after recycling.
            nviews.visibility = View.GONE

        }

        // Nothing is released on unbind, because the next bind overwrites the listener, texts and
        // images.
        onUnbind { model, viewBinder, metadata -> }

        eventHooks += ClickEventHook<NewsModel>().apply {
            onClick { model, viewBinder, metadata ->

            }
        }


    }
}
