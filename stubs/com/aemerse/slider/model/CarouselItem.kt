// Stand-in for the ImageCarousel's slide item (com.aemerse.slider, not served here): one slide;
// what it shows comes from the carousel's listener.
package com.aemerse.slider.model

class CarouselItem
