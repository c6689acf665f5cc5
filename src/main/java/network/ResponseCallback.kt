package network

import com.elnono.secretdj.api.HttpExceptionResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Retrofit callback of the Secret DJ calls: each response, successful or not, reaches
 * [onResponse] wrapped in an [HttpExceptionResponse]; transport failures reach [onFailure].
 */
abstract class ResponseCallback<T> : Callback<T> {
    abstract fun onResponse(call: Call<T>, response: HttpExceptionResponse<T>)

    abstract override fun onFailure(call: Call<T>, throwable: Throwable)

    final override fun onResponse(call: Call<T>, response: Response<T>) {
        onResponse(call, HttpExceptionResponse(response))
    }
}
