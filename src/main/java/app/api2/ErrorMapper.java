package app.api2;


import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.dorvono.peppersdk.model.error.RestError;

import retrofit2.HttpException;

import retrofit2.Response;

public abstract class ErrorMapper {

	public static final Gson gson = new com.google.gson.GsonBuilder().registerTypeAdapter(RestError.class, new com.dorvono.peppersdk.model.error.RestErrorDeserializer()).create();

	public static RestError toRestError(Response e) {
		RestError restError;
		// Any exception here, including from reading the body, leads to the status-based error
		// below.
		try {
			ResponseBody responseBody = e.errorBody();
			String string = responseBody.string();
			RestError error = gson.fromJson(string, RestError.class);
			// The code always comes from the HTTP response and overrides any code in the body.
			error.statusCode = e.code();
			restError = error;
		} catch (Exception parseError) {
			// Body missing or not parseable: build the error from the HTTP status
			
			String errorMessage = e.message();
			int code = e.code();
			restError = new RestError(code, errorMessage);
		}

		return restError;
	}

	public static Throwable unwrapHttpError(Throwable throwable) {
		if (throwable instanceof HttpException) {
			Throwable restError = ErrorMapper.toRestError(((HttpException) throwable).response());
			// initCause throws if a cause is already set, so the HttpException is linked only when
			// none exists.
			if (restError.getCause() == null) {
				restError.initCause(throwable);
			}

			return restError;
		} else {
			// Anything that is not an HttpException passes through unchanged.
			return throwable;
		}
	}

	/** {@link #unwrapHttpError} under the name the error callbacks use. */
	public static Throwable fromThrowable(Throwable throwable) {
		return unwrapHttpError(throwable);
	}
}
