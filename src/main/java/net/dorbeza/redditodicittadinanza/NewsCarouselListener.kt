/*
 * Renders each carousel slot from the news entry at the same position. An entry with an image URL
 * shows that image, loaded by Coil; otherwise the slot shows the entry's description text. Tapping
 * a card opens the entry's URL if it has one, otherwise shows its description in a dialog, or does
 * nothing when that is null.
 */
package net.dorbeza.redditodicittadinanza

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import coil.Coil
import coil.request.ImageRequest
import com.aemerse.slider.listener.CarouselListener
import com.aemerse.slider.model.CarouselItem
import net.dorbeza.redditodicittadinanza.databinding.ItemCarouselImportantNewsBinding
import net.dorbeza.redditodicittadinanza.news.NewsModel
import net.dorbeza.redditodicittadinanza.utils.openURL
import net.dorbeza.redditodicittadinanza.utils.showDialog

internal class NewsCarouselListener(
    private val news: List<NewsModel>,
    private val fragment: BaseFragment
) : CarouselListener {
    /**
     * position indexes news directly, so news must match the carousel's item list as built in
     * BaseFragment.setImportantNews.
     */
    override fun onBindViewHolder(
        binding: ViewBinding,
        item: CarouselItem,
        position: Int
    ) {
        // Smart-cast; onCreateViewHolder always returns this binding type.
        binding as ItemCarouselImportantNewsBinding
        if (news[position].imageurl.isNullOrEmpty()) {
            binding.image.visibility = View.GONE
            binding.tvBody.visibility = View.VISIBLE
            binding.tvBody.text = news[position].description
        } else {
            binding.image.visibility = View.VISIBLE
            // The request targets the image view, so Coil sets the drawable when the load
            // finishes.
            val imageLoader = Coil.imageLoader(binding.image.context)
            val req = ImageRequest.Builder(binding.image.context)
                .data(news[position].imageurl)
                .target(binding.image)
                .build()
            imageLoader.enqueue(req)
            binding.tvBody.visibility = View.GONE
        }
        // news[position] is read at tap time, and a null URL counts as empty.
        binding.card.setOnClickListener {
            if (!news[position].url.isNullOrEmpty()) { // Open URL
                fragment.requireActivity().openURL(news[position].url.orEmpty())
            } else {
                news[position].description?.let { description ->
                    showDialog(
                        fragment.requireContext(),
                        description
                    ) {}
                }
            }
        }
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): ViewBinding? {
        val binding: ItemCarouselImportantNewsBinding =
            ItemCarouselImportantNewsBinding.inflate(layoutInflater, parent, false)
        return binding
    }
    
}
