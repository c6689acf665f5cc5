package app.locations2

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import retrofit2.HttpException
import retrofit2.Response

/**
 * Rx step over retrofit responses. Type 11 passes a successful response on and turns any other
 * into an [HttpException] error, so error codes reach the error handlers.
 */
class ResponseFunction(private val type: Int) : Function<Response<*>, SingleSource<Response<*>>> {
    override fun apply(response: Response<*>): SingleSource<Response<*>> = when (type) {
        11 -> if (response.isSuccessful) Single.just(response) else Single.error(HttpException(response))
        else -> throw IllegalArgumentException("Unknown response step $type")
    }
}
