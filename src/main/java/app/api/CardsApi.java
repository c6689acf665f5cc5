/*
 * Declares Retrofit calls that start card setup, add a card and delete one; each request is sent
 * only when its returned RxJava source is subscribed.
 */
package app.api;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.POST;
import retrofit2.http.Path;

import com.dorvono.peppersdk.model.cards.AddCardRequest;
import com.dorvono.peppersdk.model.cards.Card;
import com.dorvono.peppersdk.model.cards.CardSetupResponse;

import io.reactivex.Completable;
import io.reactivex.Single;

public interface CardsApi {
    @POST("cards/setup")
    Single<CardSetupResponse> setupCard();

    @POST("cards")
    Single<Card> addCard(@Body AddCardRequest request);

    /**
     * The card token fills the id path segment, and the Completable discards any response body.
     */
    @DELETE("cards/{id}")
    Completable deleteCard(@Path("id") String cardToken);
}
