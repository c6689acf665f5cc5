package app.functions

import app.api.UsersApi
import app.callbacks.ResumeFunction
import app.error.handling.ErrorHandler
import common.ValueHolder
import app.mapping.ResponseMapper
import app.net.http.CategoryState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.operators.single.SingleMap
import io.reactivex.internal.operators.single.SingleResumeNext
import io.reactivex.schedulers.Schedulers

/**
 * The branch is chosen by type. Type 0 replaces items with the input list. Type 1 prints the error
 * and empties items. Any other type takes a ValueHolder holding a category id and returns the
 * request Single.
 */
class CategoryFunction(val owner: CategoryState, val type: Int)
    : (Any?) -> Any? {

    override fun invoke(input: Any?): Any? {
        if (type == 0) {
            // The cast throws ClassCastException if the input is not a List.
            val items = input as List<*>
            owner.items.clear()
            owner.items.addAll(items)
        } else if (type == 1) {
            val t = input as Throwable
            t.printStackTrace()
            owner.items.clear()
        } else {
            val holder = input as ValueHolder<*>
            val repository = owner.repository
            val categoryId = holder.value as String
            val single = (repository.apiProvider.get(UsersApi::class.java) as UsersApi)
                .getAwards(categoryId)
            // The response is mapped, subscribed on Schedulers.io() and observed on the main thread.
            // The resume, retry and dialog transformers are then applied in that order.
            val mapped = SingleMap(single, ResponseMapper(19))
            val observed = mapped.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            val resumed = SingleResumeNext(observed, ResumeFunction(14))
            return (resumed as io.reactivex.Single<Any>)
                .compose(ErrorHandler.singleRetry(repository.rxUtils))
                .compose(ErrorHandler.dialogTransformer(null))
        }
        return Unit
    }
}

/** The API service of [service]'s type, made by this Retrofit. */
private fun <T> retrofit2.Retrofit.get(service: Class<T>): T = create(service)
