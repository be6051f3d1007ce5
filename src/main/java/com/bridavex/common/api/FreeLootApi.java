/*
 * Exposes a lazily built Retrofit service for the backend at the configured host, plus a shared
 * Jackson mapper used by parseErrorBody for error bodies. createApi builds one OkHttp client with
 * a 10 MiB disk cache in the app cache directory. It adds body logging in debug builds and an
 * interceptor that appends the current session id as an id_token query parameter to every request
 * outside the auth path. The Api interface declares the endpoints, and addTrackingParams fills a
 * query map that can be passed to the map-based login overload.
 */
package com.bridavex.common.api;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.bridavex.common.AppContext;
import com.bridavex.common.models.AuthRequestWrapper;
import com.bridavex.common.models.BaseApiModel;
import com.bridavex.common.models.DeviceInfo;
import com.bridavex.common.models.DisenchantRequest;
import com.bridavex.common.models.DisenchantResponse;
import com.bridavex.common.models.LoginData;
import com.bridavex.common.models.ReportResponse;
import com.bridavex.common.models.ResponseException;
import com.bridavex.common.models.Session;
import com.bridavex.common.models.SteamInventoryResponse;
import com.bridavex.common.models.SteamLotteryInfo;
import com.bridavex.common.models.SteamLotteryRecentResultResponse;
import com.bridavex.common.models.SteamLotteryResultData;
import com.bridavex.common.models.WithdrawRequest;
import com.bridavex.common.models.WithdrawResponse;
import com.bridavex.common.util.BuildConfigReader;
import com.bridavex.common.util.Prefs;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public class FreeLootApi
{
    /**
     * Read once at class load. Retrofit requires a base URL ending in a slash, and the auth prefix
     * check in the interceptor concatenates directly onto it.
     */
    public static final String baseUrl = BuildConfigReader.getApiHost();

    /**
     * Built once and reused; because the interceptor reads the session on each request, a new
     * login does not require rebuilding it.
     */
    private static FreeLootApi.Api api;
    /**
     * Created on first parseErrorBody call; separate from the mapper inside the Jackson converter
     * factory.
     */
    private static ObjectMapper mapper;

    public static FreeLootApi.Api getApi()
    {
        if(api == null)
            api = createApi();
        return api;
    }

    /**
     * body.string() consumes the response body, so it can be read only once. Returns null when the
     * JSON has no exception field and throws on unparsable JSON.
     */
    public static ResponseException parseErrorBody(ResponseBody body) throws Exception
    {
        if(mapper == null)
            mapper = new ObjectMapper();

        return mapper.readValue(body.string(), BaseApiModel.class).exception;
    }

    /**
     * Mutates and returns the same map, adding at most one key: partner takes precedence, and
     * referrer is added only when there is no partner. For example, with a partner set, only
     * "partner" is put even if a referrer is stored.
     */
    public static Map<String,String> addTrackingParams(Map<String, String> params){
        if(BuildConfigReader.getPartner() != null)
            params.put("partner", BuildConfigReader.getPartner());
        else if(Prefs.getString(Prefs.KEY_PLAY_REFERRER) != null)
            params.put("referrer", Prefs.getString(Prefs.KEY_PLAY_REFERRER));
        return params;
    }

    private static FreeLootApi.Api createApi()
    {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        // 10 * 1024 * 1024 = 10,485,760 bytes for the OkHttp disk cache.
        int cacheSize = 10 * 1024 * 1024;

        // The cache lives in a "cache" subdirectory of the app's cache directory, which Android
        // may clear.
        File cacheDir = new File(AppContext.getContext().getCacheDir(), "cache");
        Cache cache = new Cache(cacheDir, cacheSize);

        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
        okHttpClientBuilder.cache(cache);
        // Added before the token interceptor, so the logger sees each request before id_token is
        // appended.
        if(BuildConfigReader.isDebug())
            okHttpClientBuilder.interceptors().add(loggingInterceptor);
        okHttpClientBuilder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request request = chain.request();
                // Every request except auth carries the current session token as a query parameter
                if (!request.url().toString().startsWith(baseUrl + "steam-trade/auth")) {
                    // Without a session or session id, the request goes out with no token.
                    if (Session.getInstance() != null && Session.getInstance().sessionId != null) {
                        // addQueryParameter appends rather than replaces, so a request that
                        // already has id_token would get a second one; the auth endpoints, which
                        // pass their own token, are excluded by the prefix check above.
                        HttpUrl url = request.url().newBuilder().addQueryParameter("id_token", Session.getInstance().sessionId).build();
                        request = request.newBuilder().url(url).build();
                    }
                }
                return chain.proceed(request);
            }
        });
        OkHttpClient okHttpClient = okHttpClientBuilder.build();

        // The converter uses Jackson for both request bodies and responses.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(JacksonConverterFactory.create())
                .client(okHttpClient)
                .build()
                .create(Api.class);
    }

    /**
     * Relative paths resolve against baseUrl. Several methods share an endpoint: three login
     * variants, two auth variants and two track variants.
     */
    public interface Api
    {
        @GET("steam-trade/profile")
        retrofit2.Call<LoginData> profile();

        @POST("steam-trade/withdraw")
        retrofit2.Call<WithdrawResponse> withdraw(@Body WithdrawRequest request);

        /**
         * Token interceptor skips this path, so id_token here is only the explicit argument.
         */
        @GET("steam-trade/auth")
        retrofit2.Call<Session> auth(@Query("id_token") String token, @Query("cloud_token") String cloudToken);

        @GET("steam-trade/agreement/accept")
        retrofit2.Call<BaseApiModel> acceptAgreement();

        @GET("track")
        retrofit2.Call<LoginData> saveAndroidTracking(@Query("android_id") String deviceId, @Query("ref") String tradeUrl);

        @GET("track")
        retrofit2.Call<LoginData> saveAndroidAdTracking(@Query("advertising_id") String deviceId, @Query("ref") String tradeUrl);

        @POST("steam-trade/login")
        retrofit2.Call<LoginData> login(@Body DeviceInfo deviceInfo);

        /**
         * Typically fed with the map returned by addTrackingParams.
         */
        @POST("steam-trade/login")
        retrofit2.Call<LoginData> login(@Body DeviceInfo deviceInfo, @QueryMap Map<String, String> additional);

        /**
         * Sends the trade URL as the gname query parameter on the login endpoint.
         */
        @POST("steam-trade/login")
        retrofit2.Call<LoginData> saveTradeURL(@Body DeviceInfo deviceInfo, @Query("gname") String tradeUrl);

        @GET("steam-trade/lottery/attempt")
        retrofit2.Call<SteamLotteryResultData> lotteryAttempt(@Query("appId") String appId);

        @GET("steam-trade/lottery/activity")
        retrofit2.Call<SteamLotteryRecentResultResponse> getNews(@Query("jackpot_only") boolean jackpotOnly);

        @GET("steam-trade/lottery/info")
        retrofit2.Call<SteamLotteryInfo> getLotteryInfo();

        @GET("steam-trade/inventory")
        retrofit2.Call<SteamInventoryResponse> getInventory();

        @POST("steam-trade/erase")
        retrofit2.Call<DisenchantResponse> disenchant(@Body DisenchantRequest request);

        /**
         * Same path as the GET auth call, so it is also excluded from token injection.
         */
        @POST("steam-trade/auth")
        retrofit2.Call<Session> auth(@Body AuthRequestWrapper request);

        /**
         * With the Jackson converter, the String body is written as a JSON string value.
         */
        @POST("crash-report")
        retrofit2.Call<ReportResponse> crashReport(@Body String body, @Query("user_id") String userId);
    }
}
