package app.home2

/** The loyalty balance card whose states [ViewStateCallback] renders. */
typealias CarouselPager = home.AwardItemView
