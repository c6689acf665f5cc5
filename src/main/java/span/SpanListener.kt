package span

/** Marks the activity graph as able to inject activities that show spanned texts. */
interface SpanListener
