/*
 * Runs the pre-order journey's add-to-basket flow and returns it as a Maybe. The location is
 * checked first, then the product and its modifier counts, then the quantity, and then the
 * recommendation step, before the add goes through the BasketRepository. A failed location or
 * product check becomes a Maybe error carrying a PepperError subclass, while a declined check or a
 * null repository completes empty. After a successful add, the journey is told the recommendation
 * finished, and an ADD recommendation may be fetched and opened. createOrderItem runs the same
 * checks but returns the built order item instead of adding it.
 */
package com.elnono.tenants.tenantname.features.preorder_oc2.use_cases.add_to_basket

import basket.BasketRepository
import app.session.Product
import com.elnono.tenants.tenantname.features.preorder_oc2.use_cases.main.PreOrderUseCase
import com.dorvono.peppersdk.model.error.PepperError
import com.dorvono.peppersdk.model.menu.ProductModifier
import com.dorvono.peppersdk.model.order.OrderV4Item
import common.ValueHolder
import app.analytics.TenantConfig
import io.reactivex.Maybe
import io.reactivex.Single
import app.menu.filter.OrderHelper
import recommendation.RecommendationState
import text.StringUtils
import recommendation.RecommendationType
import io.reactivex.rxkotlin.plusAssign
import app.preorder3.RecommendationChoice

class AddToBasketUseCase(
    val preOrderUseCase: PreOrderUseCase,
    val configDataManager: TenantConfig
) {

    /**
     * Nullable: when it is null, the quantity and recommendation steps that need it, and the add
     * itself, complete empty instead of failing.
     */
    var repository: BasketRepository? = null

    init {
        // Adds go to the journey's own basket.
        repository = basket.JourneyBasketRepository(this)
    }

    /**
     * Carries the product that failed validateProduct; AddToBasketErrorHandler turns each subclass
     * into a view call.
     */
    abstract class ProductValidationError(message: String, val product: Product) :
        PepperError(message) {
        class ProductUnavailableError(message: String, product: Product) :
            ProductValidationError(message, product)

        /**
         * modifier is the first modifier group, in list order, whose selected count is outside its
         * min/max range.
         */
        class TooFewModifiersError(product: Product, val modifier: ProductModifier) :
            ProductValidationError("Too few modifiers", product)

        class TooManyModifiersError(product: Product, val modifier: ProductModifier) :
            ProductValidationError("Too many modifiers", product)
    }

    /** The location cannot take the order now. */
    sealed class LocationValidationError(message: String) : PepperError(message) {
        /** The location is closed. */
        class LocationClosedError : LocationValidationError("Location closed")

        /** Neither the location nor the tenant settings allow ordering. */
        class OrderingNotAvailable : LocationValidationError("Ordering not available")
    }

    class ProductDetailsRequestedError(val product: Product) :
        PepperError("User has accepted replace recommendation")

    /** The screen's confirmation prompts; null while no screen is attached. */
    var confirmationsUI: AddToBasketConfirmationsUI? = null

    /** Same as [confirmationsUI]. */
    var confirmationsUi: AddToBasketConfirmationsUI?
        get() = confirmationsUI
        set(value) {
            confirmationsUI = value
        }

    /** Same as [confirmationsUI]. */
    var callback: AddToBasketConfirmationsUI?
        get() = confirmationsUI
        set(value) {
            confirmationsUI = value
        }

    /**
     * Adds [product] like [addProduct]. When the basket already holds the most one line may have,
     * the screen is asked first: a refusal, or no screen to ask, completes empty, and a yes adds
     * without the quantity check.
     */
    fun addToBasket(
        product: Product,
        quantity: Int = 1,
        source: RecommendationState = RecommendationState.SIMPLE_PROD_DETAILS,
        skipQuantityCheck: Boolean = false,
        recommendationChoice: RecommendationChoice? = null
    ): Maybe<Any> {
        // The same condition is checked again inside validateQuantity, so on this path it returns
        // true without asking the repository.
        if (skipQuantityCheck || !preOrderUseCase.exceedsMaxQuantity(product)) {
            return addProduct(product, quantity, source, skipQuantityCheck, recommendationChoice)
        }
        // Over the limit with no screen attached, the add is dropped silently: for example, a full
        // line with confirmationsUI null gives Maybe.empty().
        val ui = confirmationsUI ?: return Maybe.empty()
        // A yes passes skipQuantityCheck = true, so validateQuantity skips checkAvailability and
        // the repository is told to skip its check as well.
        return ui.confirm(product).flatMapMaybe { confirmed ->
            if (confirmed) addProduct(product, quantity, source, true, recommendationChoice) else Maybe.empty()
        }
    }

    /** Adds one [product] straight from a list, as [addToBasket] does with its defaults. */
    fun addProduct(product: Product): Maybe<Any> = addToBasket(product)

    /**
     * Both doOnSuccess steps run, in order, only when the add emits a value; empty completion or
     * an error skips them.
     */
    fun addProduct(
        product: Product,
        quantity: Int,
        state: RecommendationState,
        skipQuantityCheck: Boolean,
        recommendationChoice: RecommendationChoice?
    ): Maybe<Any> =
        this.buildAddMaybe(product, quantity, skipQuantityCheck, recommendationChoice)
            .doOnSuccess {
                // state is the entry point; it defaults to SIMPLE_PROD_DETAILS when the add comes
                // through addToBasket.
                preOrderUseCase.handleRecommendationCompletion(
                    state,
                    product,
                    recommendationChoice
                )
            }
            .doOnSuccess { offerLater(product, recommendationChoice) }

    /**
     * An ADD [choice] is not offered before the add (see [buildRecommendationSingle]): once
     * [product] is in the basket, its recommended product is looked up in the menu and queued on
     * the journey's redirect subject, which the menu screen shows, unless an offer is pending.
     */
    private fun offerLater(product: Product, choice: RecommendationChoice?) {
        val offer = choice?.recommendation ?: return
        // Only one offer is queued at a time: a non-null redirect value means one is already
        // waiting.
        if (offer.type != RecommendationType.ADD || preOrderUseCase.redirectSubject.value != null) return
        // The subscription is kept in the journey's disposables and delivers its result on the
        // main thread; a failed lookup is only logged.
        preOrderUseCase.disposables += preOrderUseCase.fetchRecommendation(offer)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({ events.RecommendationOpener(preOrderUseCase, product, offer, 16).invoke(it) }, { timber.log.Timber.e(it) })
    }

    /**
     * Builds the order item for [quantity] of [product] through the same checks as an add
     * (location, product, quantity unless [skipQuantityCheck], then the recommendation step) but
     * without adding it: the caller puts the item in the basket itself, e.g. in place of an edited
     * one. Completes empty when the checks are declined or the product can't be ordered.
     */
    fun createOrderItem(
        product: Product,
        quantity: Int,
        skipQuantityCheck: Boolean,
        recommendationChoice: RecommendationChoice?
    ): Maybe<OrderV4Item> {
        // Location is checked before the product, so a closed location is reported even for an
        // unavailable product.
        validateLocation()?.let { return Maybe.error(it) }
        validateProduct(product)?.let { return Maybe.error(it) }
        // A null here means a quantity check was needed but there is no repository.
        val quantitySingle = this.validateQuantity(repository, product, skipQuantityCheck)
            ?: return Maybe.empty()
        val recommendationSingle =
            this.buildRecommendationSingle(repository, recommendationChoice, product, quantity)
                ?: return Maybe.empty()
        // The recommendation step is subscribed to only after the quantity is confirmed.
        return quantitySingle.flatMapMaybe { confirmed ->
            if (!confirmed) {
                Maybe.empty()
            } else {
                recommendationSingle.flatMapMaybe<OrderV4Item> {
                    // A product that toOrderItem cannot convert completes empty rather than
                    // failing.
                    OrderHelper.toOrderItem(product, quantity)?.let { Maybe.just(it) } ?: Maybe.empty()
                }
            }
        }
    }

    private fun buildAddMaybe(
        product: Product,
        quantity: Int,
        skipQuantityCheck: Boolean,
        recommendationChoice: RecommendationChoice?
    ): Maybe<Any> {
        // The checks use the repository as it is now, while the add further down reads the field
        // again when the stream runs.
        val repository = this.repository
        validateLocation()?.let { return Maybe.error(it) }
        validateProduct(product)?.let { return Maybe.error(it) }
        // Without a repository nothing can be checked or added
        val quantitySingle = this.validateQuantity(repository, product, skipQuantityCheck)
            ?: return Maybe.empty()
        val recommendationSingle =
            this.buildRecommendationSingle(repository, recommendationChoice, product, quantity)
                ?: return Maybe.empty()
        return quantitySingle
            .map { confirmed -> confirmed to product }
            .flatMapMaybe<Any> { (confirmed, selectedProduct) ->
                if (!confirmed) {
                    Maybe.empty()
                } else {
                    recommendationSingle.flatMapMaybe<Any> {
                        // skipQuantityCheck is forwarded, so a confirmed over-limit add is not
                        // refused again by the repository.
                        this.repository?.addProduct(quantity, selectedProduct, skipQuantityCheck)
                            ?: Maybe.empty()
                    }
                }
            }
    }

    private fun buildRecommendationSingle(
        repository: BasketRepository?,
        recommendationChoice: RecommendationChoice?,
        product: Product,
        quantity: Int
    ): Single<Any>? {
        // No choice still yields a value, so the following flatMapMaybe runs and the add goes
        // ahead.
        val choice = recommendationChoice ?: return Single.just(ValueHolder(null))
        // Types are chosen by ordinal: 1 and 2 go through the repository, while any other type
        // passes straight through, the same as having no choice at all.
        return when (choice.recommendation.type.ordinal) {
            1, 2 -> {
                // With a null repository this whole branch is null, which the callers turn into an
                // empty result; on success it emits the choice itself.
                repository
                    ?.buildRecommendationSingle(
                        product,
                        quantity,
                        choice.recommendation,
                        choice.relatedProduct,
                        choice.replacesExisting
                    )
                    ?.map<Any> { choice }
            }
            else -> Single.just(ValueHolder(null))
        }
    }

    /**
     * Asks the repository only when the product is over its limit and the check isn't skipped; in
     * every other case the answer is an immediate true.
     */
    private fun validateQuantity(
        repository: BasketRepository?,
        product: Product,
        skipQuantityCheck: Boolean
    ): Single<Boolean>? =
        if (preOrderUseCase.exceedsMaxQuantity(product) && !skipQuantityCheck) {
            repository?.checkAvailability(product)
        } else {
            Single.just(true)
        }

    /**
     * Example: journey open means null whatever the settings say; journey closed with settings
     * allowing ordering gives LocationClosedError; both off gives OrderingNotAvailable.
     */
    private fun validateLocation(): LocationValidationError? {
        return with(preOrderUseCase) {
            // Missing tenant settings count as not allowing ordering.
            val locationOrderingAvailable = configDataManager.currentSettings?.isOrderingAvailable() ?: false
            val orderingAvailable = isOrderingAvailable()
            when {
                !locationOrderingAvailable && !orderingAvailable -> LocationValidationError.OrderingNotAvailable()
                !orderingAvailable -> LocationValidationError.LocationClosedError()
                else -> null
            }
        }
    }


    private fun validateProduct(
        product: Product
    ): ProductValidationError? {
        // A blank id or sku counts as unavailable, just as an isAvailable flag of false does.
        if (StringUtils.isBlank(product.id) || StringUtils.isBlank(product.sku) || !product.isAvailable) {
            return ProductValidationError.ProductUnavailableError(
                "Product Unavailable",
                product
            )
        }

        // The return inside the inline forEach leaves validateProduct at the first failing group;
        // for example, min 1 with none selected gives TooFewModifiersError.
        product.modifiers?.forEach {
            if (it.selected.size < it.minOptionSelectionCount) {
                return ProductValidationError.TooFewModifiersError(product, it)
            } else if (it.selected.size > it.maxOptionSelectionCount) {
                return ProductValidationError.TooManyModifiersError(product, it)
            }
        }

        return null
    }

    companion object {
        /**
         * The add uses state RECOMMENDATION and quantity 1 with no choice; it completes empty for
         * an invalid selection or when no related product has the product's own id.
         */
        fun resolveRecommendation(useCase: AddToBasketUseCase, product: Product): Maybe<Any> =
            RecommendationState.RECOMMENDATION.let { state ->
                if (!OrderHelper.isSelectionValid(product)) {
                    return@let Maybe.empty()
                }

                val relatedProducts = product.relatedProducts
                if (!relatedProducts.isNullOrEmpty()) {
                    relatedProducts.find { related -> related.id == product.id }
                        ?.let { relatedProduct ->
                            useCase.addProduct(
                                relatedProduct,
                                1,
                                state,
                                skipQuantityCheck = false,
                                recommendationChoice = null
                            )
                        }
                        ?: Maybe.empty()
                } else {
                    useCase.addProduct(
                        product,
                        1,
                        state,
                        skipQuantityCheck = false,
                        recommendationChoice = null
                    )
                }
            }
    }
}
