/*
 * Loads one page of a user's action feed for the paging library. fetchActions takes the page key
 * and requested size and asks the users API for a fixed set of action types. The network call runs
 * on an IO thread and passes through an error fallback, shared error handling and a retry
 * transformer before the response is mapped into a paging result. Any error that still reaches the
 * end becomes LoadResult.Error rather than failing the stream.
 */
package app.feed

import android.text.TextUtils
import app.api.UsersApi
import app.checkout.PepperRepository
import app.checkout.flow.DispatchFunction
import app.error.handling.ErrorHandler
import app.error.handling.ErrorRetryTransformer
import app.locations2.OrderCallbacks
import app.misc.SharedCallback
import app.rx.DelegatingCallback
import app.state.StorageBundle
import com.dorvono.peppersdk.model.common.PagedItemsListResponse
import com.dorvono.peppersdk.model.events.Action
import com.dorvono.peppersdk.model.events.ActionType
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.operators.single.SingleMap
import io.reactivex.internal.operators.single.SingleOnErrorReturn
import io.reactivex.internal.operators.single.SingleResumeNext
import io.reactivex.schedulers.Schedulers
import kotlin.math.min
import pagesource.PageLoader
import paging.EditTextBase
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult

class ActionsPageLoader(@JvmField val sdkHelper: PepperRepository, @JvmField val actionsSummaryProvider: StorageBundle) :
    PageLoader() {
    override fun onEvent(pagedListState: EditTextBase) {}

    override fun fetchActions(loadParams: LoadParams<String>): SingleOnErrorReturn<*> {
        // The first page has no key
        val currentPage = loadParams.key as String?
        val actionTypes = listOf(
            ActionType.TYPE_USER_CREATED,
            ActionType.TYPE_USER_ACTIVATED,
            ActionType.TYPE_REFERRAL_CLAIMED_REFEREE,
            ActionType.TYPE_REFERRAL_CLAIMED_REFERER,
            ActionType.TYPE_ORDER_COMPLETED,
            ActionType.TYPE_ORDER_USER_BILLED,
            ActionType.TYPE_REWARD_EARNED,
            ActionType.TYPE_REDEEM_PERK,
            ActionType.TYPE_ORDER_PAYMENT_REFUNDED,
            ActionType.TYPE_CARD_CREATED,
            ActionType.TYPE_CARD_DELETED,
            ActionType.TYPE_VOUCHER_REDEEMED,
            ActionType.SIMPLE_CASHBACK,
            ActionType.SIMPLE_DISCOUNT
        )
        // The user id comes from userProvider at call time, so each page load uses whichever user
        // it currently holds.
        val userId = sdkHelper.userProvider.userId
        val usersApi = sdkHelper.apiProvider.create(UsersApi::class.java)
        val request: Single<PagedItemsListResponse<Action>> = usersApi.getUserActions(
            userId,
            TextUtils.join(",", actionTypes),
            true,
            currentPage,
            min(100, loadParams.loadSize)
        )
        // When the request fails, SingleResumeNext switches to the Single that OrderCallbacks(14)
        // returns for that error.
        val resumed = SingleResumeNext(
            request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()),
            OrderCallbacks(14)
        )
        val handled = resumed
            .compose(ErrorHandler.errorTransformer(null))
            .compose(ErrorRetryTransformer(sdkHelper.errorHandler, false))
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
        val mapped = SingleMap(handled, DelegatingCallback(1, DispatchFunction(15, this)))
        // The error supplier wraps any remaining failure, so paging receives an error result it
        // can show or retry instead of an exception.
        return SingleOnErrorReturn(mapped, { error: Throwable -> LoadResult.Error<String, Any>(error) }, null)
    }
}
