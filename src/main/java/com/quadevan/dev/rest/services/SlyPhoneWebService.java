/*
 * Declares the Retrofit HTTP endpoints the app calls for sign-up and sign-in, plans, phone
 * numbers, profile, subscriptions, messages, call logs, FCM device records, coupons and contact
 * upload. Each method returns a Call that does nothing until it is executed or enqueued. Most
 * methods take the Authorization header as a plain string that the caller builds, such as the
 * token prefixed with "Token " in AccountDetails. Relative paths resolve against the base URL the
 * Retrofit instance was built with.
 */
package com.quadevan.dev.rest.services;

import com.google.gson.JsonArray;
import com.quadevan.dev.callsLogs.model.CallModel;
import com.quadevan.dev.firebasemessaging.model.FcmPhone;
import com.quadevan.dev.message.model.Message;
import com.quadevan.dev.subscriptions.model.CancellationDateModel;
import com.quadevan.dev.subscriptions.model.Coupon;
import com.quadevan.dev.subscriptions.model.GoogleSub;
import com.quadevan.dev.subscriptions.model.Survey;
import com.quadevan.dev.subscriptions.model.UserDetails;
import com.quadevan.dev.user.model.MigrateRequest;
import com.quadevan.dev.user.model.Phone;
import com.quadevan.dev.user.model.Plan;
import com.quadevan.dev.user.model.PurchasePhoneRequest;
import com.quadevan.dev.user.model.Subscription;
import com.quadevan.dev.user.model.UserContact;
import com.quadevan.dev.user.model.UserProfile;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface SlyPhoneWebService {

    /**
     * Sign-up and sign-in send no Authorization header; the UserProfile body is serialized by the
     * Retrofit converter, and the response is read back as a UserProfile.
     */
    @POST("user/signup/")
    @Headers("Content-Type: application/json")
    Call<UserProfile> userSignup(@Body UserProfile userProfile);

    @POST("user/signin/")
    @Headers("Content-Type: application/json")
    Call<UserProfile> userSignin(@Body UserProfile userProfile);

    @GET("plans/")
    Call<List<Plan>> fetchPlans(@Header("Authorization") String authorization);

    /**
     * Retrofit URL-encodes path values such as phone_mac before placing them in the path.
     */
    @GET("phones/phonenumber/{phone_mac}/")
    Call<Phone> fetchPhone(@Path("phone_mac") String phoneMac, @Header("Authorization") String authorization);

    @POST("phones/purchase/")
    @Headers("Content-Type: application/json")
    Call<Phone> purchasePhone(@Header("Authorization") String authorization, @Body PurchasePhoneRequest request);

    @GET("phones/")
    Call<List<Phone>> getPhoneList(@Header("Authorization") String authorization);

    @POST("phones/{mac_id}/migrate/")
    @Headers("Content-Type: application/json")
    Call<Phone> migratePhone(@Header("Authorization") String authorization, @Path("mac_id") String macId, @Body MigrateRequest request);

    @GET("user/profile/")
    Call<UserProfile> profileForUser(@Header("Authorization") String authorization);

    /**
     * The leading slash makes this path resolve against the host root, dropping any path segment
     * of the base URL, unlike the relative paths around it.
     */
    @POST("/user/cancellationservey/")
    @Headers("Content-Type: application/json")
    Call<Void> sendCancellationSurvey(@Header("Authorization") String authorization, @Body Survey survey);

    @GET("user/profile/more/")
    Call<UserDetails> moreProfileForUser(@Header("Authorization") String authorization);

    @PUT("user/profile/more/")
    @Headers("Content-Type: application/json")
    Call<UserDetails> updatePayment(@Header("Authorization") String authorization, @Body UserDetails payment);

    @GET("subscription/active/")
    Call<List<Subscription>> fetchActiveSubscriptions(@Header("Authorization") String authorization);

    @GET("messages/{phone}/")
    Call<List<Message>> getMessages(@Header("Authorization") String authorization, @Path("phone") String phone);

    @GET("calllog")
    Call<List<CallModel>> getCallLogs(@Header("Authorization") String authorization);

    /**
     * The FCM device calls share one collection path: GET lists the records, POST creates one, PUT
     * replaces the record whose id fills the path, and DELETE removes the one named by mac_id.
     */
    @GET("fcm/devices/")
    Call<List<FcmPhone>> getFcmDevices(@Header("Authorization") String authorization);

    @PUT("fcm/devices/{id}/")
    @Headers("Content-Type: application/json")
    Call<Void> updateFcmId(@Header("Authorization") String authorization, @Path("id") String id, @Body FcmPhone phone);

    @POST("fcm/devices/")
    @Headers("Content-Type: application/json")
    Call<Void> postFcmId(@Header("Authorization") String authorization, @Body FcmPhone phone);

    /**
     * Call<Void> means any response body is discarded; only the HTTP outcome reaches the callback.
     */
    @DELETE("fcm/devices/{mac_id}/")
    Call<Void> deleteFCM(@Header("Authorization") String authorization, @Path("mac_id") String macId);

    @POST("account/resend-verification/")
    @Headers("Content-Type: application/json")
    Call<UserProfile> sendVerificationLink(@Header("Authorization") String authorization, @Body UserProfile userProfile);

    @POST("subscription/")
    @Headers("Content-Type: application/json")
    Call<Subscription> buySubscription(@Header("Authorization") String authorization, @Body Subscription userSub);

    /**
     * The first argument fills the {id} segment, and it comes before the header, unlike the calls
     * that take the header first.
     */
    @DELETE("subscription/details/{id}/")
    Call<Void> cancelSubscription(@Path("id") String carrierMac, @Header("Authorization") String authorization);

    /**
     * Like getDiscount and sendUserContacts, this call carries no Authorization header; the user
     * id is passed only in the path.
     */
    @POST("googlesubscriptions/{user_id}/")
    @Headers("Content-Type: application/json")
    Call<GoogleSub> googleSubscription(@Path("user_id") String userId, @Body GoogleSub googleSub);

    // below is the url for discount code
    @GET("getdiscount/{coupon}")
    Call<Coupon> getDiscount(@Path("coupon") String coupon);

    @GET("getsubscription/")
    Call<CancellationDateModel> getIfPlanCanceled(@Header("Authorization") String authorization);

    @POST("/phones/savecontact/{phone_mac}/")
    Call<UserContact> sendUserContacts(@Path("phone_mac") String phoneMac, @Body JsonArray contacts);

}
