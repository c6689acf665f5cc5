package app.api;

import retrofit2.http.POST;
import retrofit2.http.Path;

import io.reactivex.Completable;

/**
 * Charges one of the user's saved cards. The body is empty: the backend takes the amount that is
 * due from the user's open tab.
 */
public interface PaymentApi {
    @POST("cards/{id}/pay")
    Completable pay(@Path("id") String cardId);
}
