package recentpurchases

/** Marks the fragment graph as able to inject the recent purchases screen. */
interface RecentPurchasesListener
