/*
 * Each instance builds a new OkHttpClient and Retrofit with the Gson converter and exposes the
 * service interface.
 */
package network;

import android.os.Handler;
import android.os.Looper;

import com.quadevan.dev.rest.services.SlyPhoneWebService;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the backend's Retrofit service. The base URL comes from the system property named by
 * BASE_URL_SETTING; callbacks run on the main thread.
 */
public class ApiClient {
    public static final String BASE_URL_SETTING = "quadevan.api.url";
    public static final String DEFAULT_BASE_URL = "https://api.service.example/";

    public final SlyPhoneWebService service;

    public ApiClient() {
        Handler mainThread = new Handler(Looper.getMainLooper());
        // The system property overrides the default base URL, and Retrofit requires that URL to
        // end in a slash. Callbacks are posted to the main looper, so they may update views and
        // call LiveData.setValue.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_SETTING, DEFAULT_BASE_URL))
                .client(new OkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainThread::post)
                .build();
        service = retrofit.create(SlyPhoneWebService.class);
    }
}
