package carousel

/** The carousel's auto-scroll state under the name the scroll-end action uses. */
typealias AutoScroller = app.carousel.CarouselAutoScroller
