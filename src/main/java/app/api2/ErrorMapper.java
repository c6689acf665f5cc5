package app.api2;


import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.dorvono.peppersdk.model.error.ClaimError;
import com.dorvono.peppersdk.model.error.RestError;
import com.dorvono.peppersdk.model.order.OrderV4;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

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

	/**
	 * A refused item claim: the body's error as a {@link ClaimError} holding the order of its "data",
	 * as the order stands now. A body with no order gives its plain error; others pass unchanged.
	 */
	public static Throwable toClaimError(Throwable throwable) {
		if (!(throwable instanceof HttpException)) {
			return throwable;
		}
		Response<?> response = ((HttpException) throwable).response();
		try {
			JsonObject body = JsonParser.parseString(response.errorBody().string()).getAsJsonObject();
			RestError error = gson.fromJson(body, RestError.class);
			JsonElement data = body.get("data");
			if (data == null || !data.isJsonObject()) {
				error.statusCode = response.code();
				return error;
			}
			return new ClaimError(response.code(), error.getMessage(), gson.fromJson(data, OrderV4.class));
		} catch (Exception parseError) {
			return new RestError(response.code(), response.message());
		}
	}

	/** {@link #unwrapHttpError} under the name the error callbacks use. */
	public static Throwable fromThrowable(Throwable throwable) {
		return unwrapHttpError(throwable);
	}
}
