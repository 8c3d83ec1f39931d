package net.dorbeza.redditodicittadinanza

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import net.dorbeza.redditodicittadinanza.home.HomeNewsAdapter

/**
 * Activity-scoped state shared by the screens: the bottom bar's visibility, which MainActivity
 * observes, and Home's news adapters, kept across view recreation.
 */
class HomeViewModel : ViewModel() {
    private val _bottomBarVisible = MutableLiveData(true)
    val bottomBarVisible: LiveData<Boolean> = _bottomBarVisible

    var adapterLatestNews: HomeNewsAdapter? = null
    var adapterLatestVideos: HomeNewsAdapter? = null

    fun changeVisibilityBottomBar(visible: Boolean) {
        _bottomBarVisible.value = visible
    }
}
