package pagers

/** The carousel's page source, under the name the carousel layout imports. */
typealias PagedDataAdapter = app.functions.CarouselAdapter
