/*
 * Declares the Retrofit calls behind the order flow: opening a tab or creating an order, joining,
 * leaving, adding and claiming items, updating, checking out and paying, plus basket calculation,
 * gift card lookup and reading an operation. Several write calls return an OperationResult instead
 * of the order, and getOperation reads such a result from operations/{operationId}. Calls that
 * take a NonceHeaderProvider pass it as a @HeaderMap, which Retrofit requires to be a Map whose
 * entries it sends as request headers.
 */
package app.api;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import com.dorvono.peppersdk.model.common.ItemsListResponse;
import com.dorvono.peppersdk.model.common.OperationResult;
import com.dorvono.peppersdk.model.order.AddItemsToOrderRequestBody;
import com.dorvono.peppersdk.model.order.ClaimItemsRequest;
import com.dorvono.peppersdk.model.order.CreateOrderOC2Request;
import com.dorvono.peppersdk.model.order.GetOrderCheckoutInfo;
import com.dorvono.peppersdk.model.order.GiftCardDataResponse;
import com.dorvono.peppersdk.model.order.JoinOrderRequest;
import com.dorvono.peppersdk.model.order.OpenTabRequest;
import com.dorvono.peppersdk.model.order.OrderCalculationRequest;
import com.dorvono.peppersdk.model.order.OrderV4;
import com.dorvono.peppersdk.model.order.PayForOrderRequest;
import com.dorvono.peppersdk.model.order.UpdateOrderRequest;
import com.dorvono.peppersdk.utils.NonceHeaderProvider;

import io.reactivex.Single;

public interface OrdersApi {
    /**
     * openTab and createOrder both POST to orders and differ only in body type and, for
     * createOrder, the nonce headers.
     */
    @POST("orders")
    Single<OperationResult> openTab(@Body OpenTabRequest body);

    @POST("orders")
    Single<OperationResult> createOrder(@HeaderMap NonceHeaderProvider nonceProvider, @Body CreateOrderOC2Request body);

    @DELETE("orders/{orderId}/users")
    Single<OperationResult> leaveOrder(@Path("orderId") String orderId);

    @POST("orders/users")
    Single<OperationResult> joinOrder(@HeaderMap NonceHeaderProvider nonceProvider, @Body JoinOrderRequest body);

    /**
     * The fixed sort=-id query is always sent; any null argument is omitted from the query string.
     */
    @GET("orders?sort=-id")
    Single<ItemsListResponse<OrderV4>> getOpenOrders(@Query("isOpen")Boolean isOpen,
                                                    @Query("scenario") String scenario,
                                                    @Query("locationId") String locationId,
                                                    @Query("limit") Integer limit);

    @POST("orders/{orderId}/items")
    Single<OperationResult> addItemsToOrder(@Path("orderId") String orderId,
                                            @HeaderMap NonceHeaderProvider nonceProvider,
                                            @Body AddItemsToOrderRequestBody request);
    /**
     * getOrder returns the order itself, and a non-2xx status surfaces as an error on the Single.
     */
    @GET("orders/{orderId}")
    Single<OrderV4> getOrder(@Path("orderId") String orderId);

    @POST("orders/{orderId}/checkout")
    Single<OrderV4> checkoutOrder(@Path("orderId") String orderId, @Body GetOrderCheckoutInfo checkoutInfo);

    /**
     * updateOrder and payForOrder share this PUT; payForOrder adds nonce headers and a
     * PayForOrderRequest body.
     */
    @PUT("orders/{orderId}")
    Single<OperationResult> updateOrder(@Path("orderId") String orderId, @Body UpdateOrderRequest body);

    @PUT("orders/{orderId}/users/claims")
    Single<OrderV4> claimOrderItems(@Path("orderId") String orderId, @Body ClaimItemsRequest request);

    /**
     * Basket calculation posts to a separate baskets path and returns an OrderV4 rather than an
     * OperationResult.
     */
    @POST("baskets")
    Single<OrderV4> calculateBasket(@Query("tenantId") String tenantId, @Query("locationId") String locationId, @Body OrderCalculationRequest orderCalculationRequest);

    @GET("giftcards/{giftCardId}")
    Single<GiftCardDataResponse> getGiftCard(@Path("giftCardId") String id, @Query("provider") String provider, @Query("locationId") String locationId);

    @PUT("orders/{orderId}")
    Single<OperationResult> payForOrder(@HeaderMap NonceHeaderProvider nonceProvider, @Path("orderId") String orderId, @Body PayForOrderRequest request);

    @GET("operations/{operationId}")
    Single<OperationResult> getOperation(@Path("operationId") String operationId);
}
