package app.carousel

import java.util.concurrent.atomic.AtomicBoolean

/**
 * The auto-scroll state of a carousel: [started] once its auto scroll has begun, [scrolling] while
 * the carousel is being scrolled, which holds the auto scroll back until it is cleared.
 */
class CarouselAutoScroller {
    val started = AtomicBoolean(false)
    val scrolling = AtomicBoolean(false)
}
