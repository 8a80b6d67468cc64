/*
 * Static HTTP gateway to the shop's v2 REST API, plus a helper that shows server-sent popups. Each
 * public request method builds one OkHttp Request and runs it on the shared client from getClient.
 * Asynchronous methods use enqueue, which hands the result to the caller's Callback on an OkHttp
 * background thread. The methods ending in Sync and a few others use execute, which blocks the
 * calling thread and returns the body string or the raw Response. Most requests go through
 * getRequestBuilder, so they carry the current city id and type headers. The cookie jar keeps one
 * shared cookie list plus the language cookie, which it re-adds to every request and persists
 * through PreferencesRepository.saveCookies.
 */
package com.briritia.farfor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.briritia.farfor.PreferencesRepository;
import com.briritia.farfor.data.api.RetrofitUtils;
import com.briritia.farfor.data.api.ServerUrl;
import com.briritia.farfor.di.DaggerUtils;
import com.briritia.farfor.fragments.PopupDialogTemplate3;
import com.briritia.farfor.fragments.PopupDialogTemplate4;
import com.briritia.farfor.fragments.PopupDialogTemplate5;
import com.briritia.farfor.models.Language;
import com.briritia.farfor.models.Popup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.FormBody;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class NetQueries {


    /**
     * Created on the first getClient call; every request method after that reuses this one
     * instance.
     */
    private static OkHttpClient client;

    /**
     * Every read and write uses the same fixed key, HttpUrl.parse("/"). So this map holds a single
     * cookie list shared by all hosts, not one list per URL.
     */
    private static HashMap<HttpUrl, List<Cookie>> cookieStore = new HashMap<>();

    /**
     * The most recently seen language_cookie. It is kept apart from cookieStore so it outlives
     * responses whose cookie list does not contain it.
     */
    private static Cookie lang;

    /**
     * Replaces the whole shared cookie list with cookieList. If the list holds no language_cookie,
     * lang keeps its previous value instead of being cleared.
     */
    public static void setCookieStore(final List<Cookie> cookieList) {
        for (Cookie cookie : cookieList) {
            // Only the first cookie with this exact name is taken; the loop stops there.
            if (cookie.name().equals("language_cookie")) {
                lang = cookie;
                break;
            }
        }
        cookieStore.put(HttpUrl.parse("/"), cookieList);
    }

    /**
     * Cookie jar backed by cookieStore and lang; getCookieJar exposes it to code that builds a
     * client with it.
     */
    private static CookieJar cookieJar = new CookieJar() {
        @Override
        public void saveFromResponse(HttpUrl httpUrl, List<Cookie> list) {
            // Each response's cookies replace the stored list outright rather than merging with
            // it. Cookies from earlier responses that this one does not repeat are dropped from
            // the store; lang is the only one carried forward.
            cookieStore.put(HttpUrl.parse("/"), list);
            for (Cookie cookie : list) {
                if (cookie.name().equals("language_cookie")) {
                    lang = cookie;
                    break;
                }
            }
            // Copies the list so that lang can be appended for saving even when this response did
            // not set it. The contains check, which relies on Cookie equality, stops lang from
            // being stored twice.
            ArrayList<Cookie> toSave = new ArrayList<>(list);
            if (lang != null && !toSave.contains(lang)) {
                toSave.add(lang);
            }
            PreferencesRepository.saveCookies(toSave);
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl httpUrl) {
            // The lookup ignores httpUrl, so every host gets the same list.
            List<Cookie> cookies = cookieStore.get(HttpUrl.parse("/"));
            // Copies the stored list so that appending lang below leaves cookieStore unchanged.
            // Example: stored [session] with lang set gives [session, language_cookie] for this
            // request, while the store still holds [session].
            List<Cookie> result = new ArrayList<>(cookies);
            if (lang != null && !result.contains(lang)) {
                result.add(lang);
            }
            return result;
        }
    };

    public static CookieJar getCookieJar() {
        return cookieJar;
    }

    /**
     * Lazily derives the client from the one RetrofitUtils builds, so it shares that client's
     * settings and adds the URL-rewriting interceptor. Every later call returns the same instance.
     */
    private static OkHttpClient getClient() {
        if (client == null) {
            // Each request goes to the replacement backend when one is set (see ServerUrl).
            client = getRetrofitUtils().buildHttpClient().newBuilder().addInterceptor(chain -> chain.proceed(
                    chain.request().newBuilder().url(ServerUrl.of(chain.request().url().toString())).build())).build();
        }
        return client;
    }

    /**
     * Fetches RetrofitUtils from the Dagger component on each call, so DaggerUtils.appComponent
     * must be initialised before the first request.
     */
    private static RetrofitUtils getRetrofitUtils() {
        return DaggerUtils.appComponent.provideRetrofitUtils();
    }

    /**
     * Builds an OkHttp logging interceptor at BODY level, which logs request and response headers
     * and bodies.
     */
    private static HttpLoggingInterceptor createLoggingInterceptor() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return httpLoggingInterceptor;
    }


    /**
     * Blocking GET in which url is a path appended to the v2 base, e.g. "/geo/cities/" becomes
     * base plus "/geo/cities/". No city headers are added. OkHttp does not throw on HTTP error
     * codes, so an error page's body is returned like any other; only transport failures raise
     * IOException.
     */
    public static String executeGetCall(@NonNull final String url) throws IOException {
        Request request = new Request.Builder()
                .url("https://api.shop.example/v2" + url)
                .build();
        Response response = NetQueries.getClient().newCall(request).execute();
        return response.body().string();
    }

    /**
     * Unlike executeGetCall, url must be absolute because nothing is prefixed. The JSON string is
     * sent as the body with the Constants.JSON media type, and the call blocks until the full body
     * has been read.
     */
    public static String executePostCall(@NonNull final String url, @NonNull final String json) throws IOException {
        RequestBody requestBody = RequestBody.create(Constants.JSON, json);
        Request request = new Request.Builder()
                .post(requestBody)
                .url(url)
                .build();
        Response response = NetQueries.getClient().newCall(request).execute();
        return response.body().string();
    }

    /**
     * Posts an empty JSON array to the anonymous-token endpoint without city headers, so it can
     * run before a city has been chosen.
     */
    public static void generateAnonymusToken(@NonNull final Callback callback) {
        RequestBody body = RequestBody.create(Constants.JSON, "[ ]");
        Request request = new Request.Builder()
                .url("https://api.shop.example/v2/auth/anonymous-token/")
                .post(body)
                .build();
        NetQueries.getClient().newCall(request).enqueue(callback);
    }

    /**
     * Reads the city id and type from PreferencesRepository each time a request is built, so a
     * city change applies to the very next request. Every method that starts from this builder
     * carries both headers.
     */
    private static Request.Builder getRequestBuilder() {
        return new Request.Builder()
                .addHeader("X-City-Id", PreferencesRepository.getLocationId())
                .addHeader("X-City-Type", PreferencesRepository.getLocationType());
    }

    /**
     * Posts the caller's JSON unchanged; the outcome reaches the callback's onResponse or
     * onFailure on an OkHttp thread.
     */
    public static void clearBasket(@NonNull final String json, @NonNull final Callback callback) {
        RequestBody body = RequestBody.create(Constants.JSON, json);
        Request request = getRequestBuilder()
                .url("https://api.shop.example/v2/basket/reset/")
                .post(body)
                .build();
        NetQueries.getClient().newCall(request).enqueue(callback);
    }

    /**
     * Same pattern as clearBasket; only the endpoint differs.
     */
    public static void deleteItemFromBasket(@NonNull final String json, @NonNull final Callback callback) {
        RequestBody body = RequestBody.create(Constants.JSON, json);
        Request request = getRequestBuilder()
                .url("https://api.shop.example/v2/basket/remove-item/")
                .post(body)
                .build();
        NetQueries.getClient().newCall(request).enqueue(callback);
    }

    /**
     * Same pattern as clearBasket, aimed at the Android-specific update endpoint.
     */
    public static void editItemFromBasket(@NonNull final String json, @NonNull final Callback callback) {
        RequestBody body = RequestBody.create(Constants.JSON, json);
        Request request = getRequestBuilder()
                .url("https://api.shop.example/v2/basket/update-item/android/")
                .post(body)
                .build();
        NetQueries.getClient().newCall(request).enqueue(callback);
    }

    /**
     * Same pattern as clearBasket; the JSON describes the product to add.
     */
    public static void addProductInBasket(@NonNull final String json, @NonNull final Callback callback) {
        RequestBody body = RequestBody.create(Constants.JSON, json);
        Request request = getRequestBuilder()
                .url("https://api.shop.example/v2/basket/add-product/")
                .post(body)
                .build();
        NetQueries.getClient().newCall(request).enqueue(callback);
    }

    /**
     * Plain GET with city headers; the basket contents arrive in the callback.
     */
    public static void getListItemsFromBasket(@NonNull final Callback callback) {
        Request request = getRequestBuilder().url("https://api.shop.example/v2/basket/items/android/").build();
        NetQueries.getClient().newCall(request).enqueue(callback);
    }

    public static void getListSpecialItemsFromBasket(@NonNull final Callback callback) {
        Request request = getRequestBuilder().url("https://api.shop.example/v2/basket/special-offers/android/")
                .build();
        NetQueries.getClient().newCall(request).enqueue(callback);
    }

    /**
     * Posts the caller's JSON to the Android promocode endpoint with city headers.
     */
    public static void applyPromocode(@NonNull final String json, @NonNull final Callback callback) {
        RequestBody body = RequestBody.create(Constants.JSON, json);
        Request request = getRequestBuilder().url("https://api.shop.example/v2/promocode/apply/android/")
                .post(body)
                .build();
        NetQueries.getClient().newCall(request).enqueue(callback);
    }

    /**
     * A POST needs a body, so a literal empty JSON array is sent.
     */
    public static void resetPromocode(@NonNull final Callback callback) {
        RequestBody body = RequestBody.create(Constants.JSON, "[]");
        Request request = getRequestBuilder().url("https://api.shop.example/v2/promocode/reset/")
                .post(body)
                .build();
        NetQueries.getClient().newCall(request).enqueue(callback);
    }

    public static void getCurrentPromocode(@NonNull final Callback callback) {
        Request request = getRequestBuilder()
                .url("https://api.shop.example/v2/promocode/current/").build();
        NetQueries.getClient().newCall(request).enqueue(callback);
    }

    /**
     * GET of the bonus balance; the result reaches the callback on an OkHttp thread.
     */
    public static void getBalanceBonus(@NonNull final Callback callback) {
        Request request = getRequestBuilder()
                .url("https://api.shop.example/v2/marketing/bonus/balance/").build();
        NetQueries.getClient().newCall(request).enqueue(callback);
    }

    /**
     * The query string is fixed, always asking with bonus_pay=0, pickup=false and
     * only_pickup=false.
     */
    public static void getBonusForOrder(@NonNull final Callback callback) {
        Request request = getRequestBuilder()
                .url("https://api.shop.example/v2/marketing/bonus/potential-charge/android/" + "?bonus_pay=0&pickup=false&only_pickup=false").build();
        NetQueries.getClient().newCall(request).enqueue(callback);
    }

    public static void getPresent(@NonNull final Callback callback) {
        Request request = getRequestBuilder()
                .url("https://api.shop.example/v2/marketing/gifts/android/").build();
        NetQueries.getClient().newCall(request).enqueue(callback);
    }

    /**
     * city and level become path segments exactly as passed, e.g. city "12" and level "3" give
     * .../get-child/12/3/.
     */
    public static void getInfoRusfond(@NonNull final String city, @NonNull final String level, @NonNull final Callback callback) {
        Request request = getRequestBuilder()
                .url("https://api.shop.example/v2/rusfond/get-child/" + city + "/" + level + "/").build();
        NetQueries.getClient().newCall(request).enqueue(callback);
    }

    /**
     * The path is built from the stored location type and id, e.g. type T and id 7 give
     * .../pickup-points/T/7/. The same pair is also sent as headers.
     */
    public static void getAddressPickup(@NonNull final Callback callback) {
        Request request = getRequestBuilder()
                .url("https://api.shop.example/v2/delivery/pickup-points/" + PreferencesRepository.getLocationType()
                        + "/" + PreferencesRepository.getLocationId() + "/")
                .build();
        NetQueries.getClient().newCall(request).enqueue(callback);
    }

    /**
     * Both the path and the query come from strings, e.g. type_request "d" and id_address "42"
     * with location T/7 give .../price/T/7/?delivery_type=d&address_id=42.
     */
    public static void getValueDelivery(@NonNull final String type_request, @NonNull final String id_address, @NonNull final Callback callback) {
        Request request = getRequestBuilder()
                .url("https://api.shop.example/v2/delivery/price/" + PreferencesRepository.getLocationType()
                        + "/" + PreferencesRepository.getLocationId() + "/?delivery_type=" + type_request + "&address_id=" + id_address)
                .build();
        NetQueries.getClient().newCall(request).enqueue(callback);
    }

    /**
     * Same URL shape as getValueDelivery, aimed at the delivery time endpoint.
     */
    public static void getTimeDelivery(@NonNull final String type_request, @NonNull final String id_address, @NonNull final Callback callback) {
        Request request = getRequestBuilder()
                .url("https://api.shop.example/v2/delivery/time/" + PreferencesRepository.getLocationType()
                        + "/" + PreferencesRepository.getLocationId() + "/?delivery_type=" + type_request + "&address_id=" + id_address)
                .build();
        NetQueries.getClient().newCall(request).enqueue(callback);
    }

    /**
     * GET of the payment types for the stored location; the path has the same T/id shape as the
     * delivery calls.
     */
    public static void getPaymentType(@NonNull final Callback callback) {
        Request request = getRequestBuilder()
                .url("https://api.shop.example/v2/basket/payment-types/" + PreferencesRepository.getLocationType()
                        + "/" + PreferencesRepository.getLocationId() + "/")
                .build();
        NetQueries.getClient().newCall(request).enqueue(callback);
    }

    @Deprecated
    public static void authorization(@NonNull final String json, @NonNull final Callback callback) {
        RequestBody body = RequestBody.create(Constants.JSON, json);
        Request request = getRequestBuilder()
                .url("https://api.shop.example/v2/auth/token/")
                .post(body)
                .build();
        NetQueries.getClient().newCall(request).enqueue(callback);
    }

    public static void getUserInfo(@NonNull final Callback callback) {
        Request request = getRequestBuilder()
                .url("https://api.shop.example/v2/user/info/").build();
        NetQueries.getClient().newCall(request).enqueue(callback);
    }

    /**
     * Blocking POST that returns the raw Response, so the caller reads the status and body itself.
     * Under OkHttp's rules the caller must also close that Response.
     */
    public static Response changeUserInfoSync(@NonNull final String json) throws IOException {
        RequestBody requestBody = RequestBody.create(Constants.JSON, json);
        Request request = getRequestBuilder()
                .url("https://api.shop.example/v2/user/info/")
                .post(requestBody)
                .build();
        return NetQueries.getClient().newCall(request).execute();
    }

    /**
     * Same as changeUserInfoSync, aimed at the set-password endpoint.
     */
    public static Response changePasswordSync(@NonNull final String json) throws IOException {
        RequestBody requestBody = RequestBody.create(Constants.JSON, json);
        Request request = getRequestBuilder()
                .url("https://api.shop.example/v2/user/set-password/")
                .post(requestBody)
                .build();
        return NetQueries.getClient().newCall(request).execute();
    }

    /**
     * The path carries the stored location type and id, so orders are fetched for the current
     * city.
     */
    public static void getMyOrders(@NonNull final Callback callback) {
        Request request = getRequestBuilder().url("https://api.shop.example/v2/user/orders/" + PreferencesRepository.getLocationType() + "/" + PreferencesRepository.getLocationId() + "/").build();
        NetQueries.getClient().newCall(request).enqueue(callback);
    }

    /**
     * Posts the caller's JSON to a location-scoped repeat-order path.
     */
    public static void repeatOrder(@NonNull final String json, @NonNull final Callback callback) {
        RequestBody requestBody = RequestBody.create(Constants.JSON, json);
        Request request = getRequestBuilder()
                .url("https://api.shop.example/v2/basket/repeat-order/" + PreferencesRepository.getLocationType()
                        + "/" + PreferencesRepository.getLocationId() + "/")
                .post(requestBody)
                .build();
        NetQueries.getClient().newCall(request).enqueue(callback);
    }

    /**
     * GET of the promotions for the stored location.
     */
    public static void getActionInfo(@NonNull final Callback callback) {
        Request request = getRequestBuilder()
                .url("https://api.shop.example/v2/marketing/promotions/" + PreferencesRepository.getLocationType() + "/"
                        + PreferencesRepository.getLocationId() + "/")
                .build();
        NetQueries.getClient().newCall(request).enqueue(callback);
    }

    /**
     * Blocking GET that returns the city list body as a string; network failures surface as
     * IOException.
     */
    public static String getCitiesSync() throws IOException {
        Request request = getRequestBuilder()
                .url("https://api.shop.example/v2/geo/cities/").build();
        Response response = NetQueries.getClient().newCall(request).execute();
        return response.body().string();
    }

    /**
     * GET of the "tech" details for the current city.
     */
    public static void getAdditionalInfoCity(@NonNull final Callback callback) {
        Request request = getRequestBuilder()
                .url("https://api.shop.example/v2/geo/cities/" + PreferencesRepository.getLocationType() + "/" + PreferencesRepository.getLocationId() + "/tech/").build();
        NetQueries.getClient().newCall(request).enqueue(callback);
    }

    /**
     * Sends a form-encoded body rather than JSON, to a host other than the API. The lat and lng
     * fields are added only when location is non-null; otherwise only platform and token are sent.
     */
    public static void registerGCMToken(@NonNull final String token, Location location, @NonNull final Callback callback) {
        RequestBody body;
        if(location != null) {
            body = new FormBody.Builder()
                    .add("platform", "android")
                    .add("token", token)
                    .add("lat", String.valueOf(location.getLatitude()))
                    .add("lng", String.valueOf(location.getLongitude()))
                    .build();
        }else {
            body = new FormBody.Builder()
                    .add("platform", "android")
                    .add("token", token)
                    .build();
        }
        Request request = getRequestBuilder()
                .url("https://alias.studio.example/app/push.php")
                .post(body)
                .build();
        NetQueries.getClient().newCall(request).enqueue(callback);
    }

    /**
     * GET of the banner list for the stored location.
     */
    public static void getBannerData(@NonNull final Callback callback) {
        Request request = getRequestBuilder()
                .url("https://api.shop.example/v2/marketing/banners-list/" + PreferencesRepository.getLocationType()
                        + "/" + PreferencesRepository.getLocationId() + "/")
                .build();
        NetQueries.getClient().newCall(request).enqueue(callback);
    }

    /**
     * Unlike the last-modified calls below it, this path holds no location.
     */
    public static void getLastModifyCities(@NonNull final Callback callback) {

        Request request = getRequestBuilder()
                .url("https://api.shop.example/v2/last-modified/city-list/")
                .build();
        NetQueries.getClient().newCall(request).enqueue(callback);
    }

    /**
     * The last-modified calls from here on share one shape: a GET on a path ending in location
     * type and id.
     */
    public static void getLastModifyInfoCity(@NonNull final Callback callback) {
        Request request = getRequestBuilder()
                .url("https://api.shop.example/v2/last-modified/city-detail/" + PreferencesRepository.getLocationType()
                        + "/" + PreferencesRepository.getLocationId() + "/")
                .build();
        NetQueries.getClient().newCall(request).enqueue(callback);
    }

    public static void getLastModifyBanners(@NonNull final Callback callback) {
        Request request = getRequestBuilder()
                .url("https://api.shop.example/v2/last-modified/banner-list/" + PreferencesRepository.getLocationType()
                        + "/" + PreferencesRepository.getLocationId() + "/")
                .build();
        NetQueries.getClient().newCall(request).enqueue(callback);
    }

    public static void getLastModifyActions(@NonNull final Callback callback) {
        Request request = getRequestBuilder()
                .url("https://api.shop.example/v2/last-modified/promotion-list/" + PreferencesRepository.getLocationType()
                        + "/" + PreferencesRepository.getLocationId() + "/")
                .build();
        NetQueries.getClient().newCall(request).enqueue(callback);
    }

    public static void getLastModifyCategories(@NonNull final Callback callback) {
        Request request = getRequestBuilder()
                .url("https://api.shop.example/v2/last-modified/category-list/" + PreferencesRepository.getLocationType()
                        + "/" + PreferencesRepository.getLocationId() + "/")
                .build();
        NetQueries.getClient().newCall(request).enqueue(callback);
    }

    /**
     * A null id returns before any request is built, so the callback is never invoked and a caller
     * waiting on it gets no result.
     */
    public static void getLastModifyCategoryMenu(final String idCategory, @NonNull final Callback callback) {
        if (idCategory == null)
            return;
        Request request = getRequestBuilder()
                .url("https://api.shop.example/v2/last-modified/category-detail/" + idCategory
                        + "/" + PreferencesRepository.getLocationType()
                        + "/" + PreferencesRepository.getLocationId() + "/")
                .build();
        NetQueries.getClient().newCall(request).enqueue(callback);
    }

    /**
     * The int id goes into the path, e.g. 123 gives .../complete/123/status/info/.
     */
    public static void getOrderStatusInfo(int orderId, @NonNull final Callback callback) {
        Request request = getRequestBuilder()
                .url("https://api.shop.example/v2/basket/complete/" + orderId + "/status/info/")
                .build();
        NetQueries.getClient().newCall(request).enqueue(callback);
    }

    /**
     * The order id is sent as a form field, order_id, not as JSON.
     */
    public static void cancelOrder(int orderId, @NonNull final Callback callback) {
        RequestBody body = new FormBody.Builder()
                .add("order_id", String.valueOf(orderId))
                .build();
        Request request = getRequestBuilder()
                .url("https://api.shop.example/v2/basket/order-reject/")
                .post(body)
                .build();
        NetQueries.getClient().newCall(request).enqueue(callback);
    }

    /**
     * GET whose path holds orderId, e.g. 123 gives .../payment/done/123/.
     */
    public static void checkPayment(int orderId, @NonNull final Callback callback) {
        Request request = getRequestBuilder()
                .url("https://api.shop.example/v2/basket/payment/done/" + orderId + "/")
                .build();
        NetQueries.getClient().newCall(request).enqueue(callback);
    }

    /**
     * GET of the available languages; this request holds no location in its path.
     */
    public static void getLanguages(@NonNull final Callback callback) {
        Request request = getRequestBuilder()
                .url("https://api.shop.example/v2/i18n/list/")
                .build();
        NetQueries.getClient().newCall(request).enqueue(callback);
    }

    /**
     * Sends language.getCode() as the form field "language".
     */
    public static void setLanguage(@NonNull final Language language, @NonNull final Callback callback) {
        RequestBody requestBody = new FormBody.Builder()
                .add("language", language.getCode())
                .build();
        Request request = getRequestBuilder()
                .url("https://api.shop.example/v2/i18n/set/json/")
                .post(requestBody)
                .build();

        NetQueries.getClient().newCall(request).enqueue(callback);
    }

    /**
     * Blocking GET of the user's addresses; the caller owns and must close the returned Response.
     */
    public static Response GetAddress() throws IOException {
        Request request = getRequestBuilder()
                .url("https://api.shop.example/v2/user/addresses/")
                .build();
        return NetQueries.getClient().newCall(request).execute();
    }

    /**
     * Blocking POST that adds an address from the caller's JSON.
     */
    public static Response addAddressSync(@NonNull final String json) throws IOException {
        RequestBody body = RequestBody.create(Constants.JSON, json);
        Request request = getRequestBuilder()
                .url("https://api.shop.example/v2/user/addresses/")
                .post(body)
                .build();
        return NetQueries.getClient().newCall(request).execute();
    }

    /**
     * Blocking PUT to the path of one address, e.g. id "9" gives .../addresses/9/.
     */
    public static Response editAddressSync(@NonNull final String address_id, @NonNull final String json) throws IOException {
        RequestBody body = RequestBody.create(Constants.JSON, json);
        Request request = getRequestBuilder()
                .url("https://api.shop.example/v2/user/addresses/" + address_id + "/")
                .put(body)
                .build();
        return NetQueries.getClient().newCall(request).execute();
    }

    /**
     * Blocking DELETE with no body on the path of one address.
     */
    public static Response deleteAddressSync(@NonNull final String address_id) throws IOException {
        Request request = getRequestBuilder()
                .delete()
                .url("https://api.shop.example/v2/user/addresses/" + address_id + "/")
                .build();
        return NetQueries.getClient().newCall(request).execute();
    }

    /**
     * Asynchronous form of getMathSync that takes the phone stored in PreferencesRepository.
     */
    public static void getMatch(String order, @NonNull final Callback callback) {
        Request request = getMathRequest(order, PreferencesRepository.getPhone());
        NetQueries.getClient().newCall(request).enqueue(callback);
    }

    /**
     * Blocking form of getMatch in which the caller supplies the phone.
     */
    public static Response getMathSync(@NonNull final String order, @NonNull final String phone) throws IOException {
        Request request = getMathRequest(order, phone);
        return NetQueries.getClient().newCall(request).execute();
    }

    @NonNull
    private static Request getMathRequest(@NonNull final String order, @NonNull final String phone) {
        return getRequestBuilder().url("https://bet.shop.example/api/get_match/?order=" + order + "&mobile=" + phone).build();
    }

    /**
     * Shows each popup as a dialog. A null or empty list does nothing, and the method may be
     * called from any thread.
     */
    public static void showPupups(final Context context, final FragmentManager fragmentManager, final List<Popup> popups) {
        if (popups != null && popups.size() > 0)
            for (final Popup popup : popups) {
                // Posting to the main looper lets this run from an OkHttp callback thread, since
                // dialogs must be shown on the main thread. Each popup gets its own Runnable.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        DialogFragment dialog;
                        // Templates 2 and 4 both map to PopupDialogTemplate4. Any other template
                        // value returns, so that popup is skipped without notice.
                        switch (popup.getTemplate()) {
                            case 2:
                                dialog = new PopupDialogTemplate4();
                                break;
                            case 3:
                                dialog = new PopupDialogTemplate3();
                                break;
                            case 4:
                                dialog = new PopupDialogTemplate4();
                                break;
                            case 5:
                                dialog = new PopupDialogTemplate5();
                                break;
                            default:
                                return;
                        }

                        // Template 3 needs its background image first. The image is downloaded,
                        // written to a cache file off the main thread, and only then handed to the
                        // dialog with its path and size.
                        if (popup.getTemplate() == 3) {
                            final DialogFragment finalDialog = dialog;
                            ImageLoader.INSTANCE.downloadImage(
                                    context,
                                    Uri.parse(popup.getBackground()),
                                    new Function1<Bitmap, Unit>() {
                                        @Override
                                        public Unit invoke(final Bitmap bitmap) {
                                            new SaveToFile() {
                                                @Override
                                                protected void onPostExecute(String path) {
                                                    super.onPostExecute(path);
                                                    Bundle args = new Bundle();
                                                    args.putSerializable("popup", popup);
                                                    args.putString("image", path);
                                                    args.putInt("width", bitmap.getWidth());
                                                    args.putInt("height", bitmap.getHeight());
                                                    finalDialog.setArguments(args);
                                                    startPopup(fragmentManager, finalDialog);
                                                }
                                            }.execute(new Pair<>(context, bitmap));
                                            return Unit.INSTANCE;
                                        }
                                    },
                                    new Function0<Unit>() {
                                        @Override
                                        public Unit invoke() {
                                            return Unit.INSTANCE;
                                        }
                                    }
                            );
                        } else {
                            Bundle args = new Bundle();
                            args.putSerializable("popup", popup);
                            dialog.setArguments(args);
                            startPopup(fragmentManager, dialog);
                        }
                    }
                });
            }
    }

    /**
     * Shows the dialog under the tag "PopupDialog". An IllegalStateException, which
     * FragmentManager raises for example after the host's state has been saved, is printed and the
     * popup is dropped.
     */
    private static void startPopup(FragmentManager fragmentManager, DialogFragment dialog) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        try {
            dialog.show(ft, "PopupDialog");
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the bitmap as JPEG at quality 80 into a new popup_image temp file in the app cache
     * directory. Any exception yields null.
     */
    private static File saveBitmapToFile(@NonNull final Context context, @NonNull final Bitmap bitmap) {
        FileOutputStream out = null;
        try {
            File file = File.createTempFile("popup_image", "", context.getCacheDir());
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();
            return file;
        } catch (Exception exception) {
            return null;
        } finally {
            // Closes the stream when an exception was thrown before the close in the try block;
            // errors from this close are ignored.
            if (out != null) {
                try {
                    out.close();
                } catch (Exception exception) {
                }
            }

        }
    }

    /**
     * Runs saveBitmapToFile on a background thread. Only the first Pair passed to execute is used,
     * and the result is the file's absolute path or null.
     */
    static class SaveToFile extends AsyncTask<Pair<Context, Bitmap>, Void, String> {
        @Override
        protected String doInBackground(Pair<Context, Bitmap>... data) {
            Pair<Context, Bitmap> pair = data[0];
            File file = saveBitmapToFile(pair.first, pair.second);
            if (file != null)
                return file.getAbsolutePath();
            return null;
        }
    }

    /**
     * GET of the propositions shown at app start.
     */
    public static void getComplementsOnAppStart(@NonNull final Callback callback) {
        Request request = getRequestBuilder()
                .url("https://api.shop.example/v2/marketing/propositions/android/")
                .build();
        NetQueries.getClient().newCall(request).enqueue(callback);
    }

    /**
     * GET of the propositions shown after an order.
     */
    public static void getComplementsAfterOrder(@NonNull final Callback callback) {
        Request request = getRequestBuilder()
                .url("https://api.shop.example/v2/marketing/propositions/after_order/android/")
                .build();
        NetQueries.getClient().newCall(request).enqueue(callback);
    }

    /**
     * The JSON body is built by concatenation, e.g. 12 gives { "rule_item_id": 12 }. This request
     * starts from a plain Request.Builder, so it carries no city headers.
     */
    public static void addComplementsToBasket(@NonNull final Integer ruleItemId, @NonNull final Callback callback) {
        Request request = new Request.Builder()
                .url("https://api.shop.example/v2/basket/propositions/submit/")
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "{ \"rule_item_id\": " + ruleItemId + " }"))
                .build();
        NetQueries.getClient().newCall(request).enqueue(callback);
    }
}
