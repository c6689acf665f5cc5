package app.api2;

import app.net.http.Response2;
import app.net.http.ResponseBody;

import com.google.gson.Gson;
import com.dorvono.peppersdk.model.error.RestError;

import retrofit2.HttpException;

import retrofit2.Response;

public abstract class ErrorMapper {

	public static final Gson gson = new Gson();

	public static RestError toRestError(Response e) {
		RestError restError;
		// Any exception here, including from reading the body, leads to the status-based error
		// below.
		try {
			ResponseBody responseBody = e.body;
			String string = responseBody.string();
			RestError error = (RestError) gson.c(RestError.class, string);
			// The code always comes from the HTTP response and overrides any code in the body.
			error.code = e.response.code;
			restError = error;
		} catch (Exception parseError) {
			// Body missing or not parseable: build the error from the HTTP status
			Response2 response = e.response;
			String errorMessage = response.message;
			int code = response.code;
			restError = new RestError(code, errorMessage);
		}

		return restError;
	}

	public static Throwable unwrapHttpError(Throwable throwable) {
		if (throwable instanceof HttpException) {
			Throwable restError = ErrorMapper.toRestError(((HttpException) throwable).c);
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

}
