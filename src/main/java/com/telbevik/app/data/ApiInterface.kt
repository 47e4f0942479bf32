/*
 * Declares a Retrofit API in which every call is a form-encoded POST to the same "v2/" path, and
 * the "action" field alone picks the operation. Each method defaults that field, so callers pass
 * only the key and the call's own data. Every call is a suspend function returning a raw Response,
 * so callers must check the status and body themselves.
 */
package com.telbevik.app.data

import com.telbevik.app.data.callbacks.BalanceCallback
import com.telbevik.app.data.callbacks.OrderAddCallback
import com.telbevik.app.data.callbacks.RefillCallback
import com.telbevik.app.data.models.OrderModel
import com.telbevik.app.data.models.ServiceModel

import java.util.HashMap

import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ApiInterface {


    @FormUrlEncoded
    @POST("v2/")
    suspend fun services(
        @Field("key") key: String,
        @Field("action") action: String = "services"
    ): Response<List<ServiceModel>>

    /**
     * All order fields are non-null strings and are always sent. Runs and interval default to
     * empty strings, so they go out as empty values unless given.
     */
    @FormUrlEncoded
    @POST("v2/")
    suspend fun orderAdd(
        @Field("key") key: String,
        @Field("service") service: String,
        @Field("link") link: String,
        @Field("quantity") quantity: String,
        @Field("comments") comments: String,
        @Field("usernames") usernames: String,
        @Field("hashtags") hashtags: String,
        @Field("hashtag") hashtag: String,
        @Field("username") username: String,
        @Field("media") media: String,
        @Field("answer_number") answer_number: String,
        @Field("groups") groups: String,
        @Field("min") min: String,
        @Field("max") max: String,
        @Field("posts") posts: String,
        @Field("old_posts") old_posts: String,
        @Field("delay") delay: String,
        @Field("expiry") expiry: String,
        @Field("runs") runs: String = "",
        @Field("interval") interval: String = "",
        @Field("action") action: String = "add"
    ): Response<OrderAddCallback>

    /**
     * Order ids travel in one string field. The body is parsed as a map keyed by string, so it
     * must be a JSON object holding one OrderModel per entry.
     */
    @FormUrlEncoded
    @POST("v2/")
    suspend fun orders(
        @Field("key") key: String,
        @Field("orders") orders: String,
        @Field("action") action: String = "status"
    ): Response<HashMap<String, OrderModel>>

    @FormUrlEncoded
    @POST("v2/")
    suspend fun balance(
        @Field("key") key: String,
        @Field("action") action: String = "balance"
    ): Response<BalanceCallback>

    /**
     * Retrofit turns the Long order id into its decimal text for the form field.
     */
    @FormUrlEncoded
    @POST("v2/")
    suspend fun refill(
        @Field("key") key: String,
        @Field("order") order: Long,
        @Field("action") action: String = "refill"
    ): Response<RefillCallback>


}
