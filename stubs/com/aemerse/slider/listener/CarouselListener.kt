// Stand-in for the ImageCarousel's listener (com.aemerse.slider, not served here): inflates and
// binds each slide.
package com.aemerse.slider.listener

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.aemerse.slider.model.CarouselItem

interface CarouselListener {
    fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): ViewBinding?

    fun onBindViewHolder(binding: ViewBinding, item: CarouselItem, position: Int)
}
