package diffcallback

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import net.dorbeza.redditodicittadinanza.news.NewsModel

/**
 * Diff of Home's mixed list of news and native ads: news match by id, anything else by identity.
 */
class NewsDiffCallback : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean =
        if (oldItem is NewsModel && newItem is NewsModel) oldItem.id == newItem.id else oldItem === newItem

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean =
        if (oldItem is NewsModel && newItem is NewsModel) {
            oldItem.title == newItem.title && oldItem.description == newItem.description &&
                oldItem.imageurl == newItem.imageurl && oldItem.url == newItem.url
        } else oldItem === newItem
}
