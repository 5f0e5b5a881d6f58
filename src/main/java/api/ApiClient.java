/*
 * Builds one Retrofit client, on first use, for three GET calls. Gson turns each JSON body into a
 * response object that wraps a list of AppLink, and every caller shares that one Service.
 */
package api;

import android.os.Handler;
import android.os.Looper;

import model.AdsResponse;
import model.FeaturedResponse;
import model.LinksResponse;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;

public class ApiClient {
    // The backend; the stand-in in stubs/backend serves here on this machine.
    private static final String BASE_URL = "http://localhost:8080/";
    /**
     * Null until the first getInstance call. The synchronized method stops two threads from each
     * building a client.
     */
    private static Service instance;

    public interface Service {
        @GET("links.json")
        Call<LinksResponse> links();

        @GET("ads.json")
        Call<AdsResponse> ads();

        @GET("featured.json")
        Call<FeaturedResponse> featured();
    }

    /**
     * Callbacks run on the main thread, since they touch views.
     */
    public static synchronized Service getInstance() {
        if (instance == null) {
            Handler main = new Handler(Looper.getMainLooper());
            instance = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(main::post)
                    .build()
                    .create(Service.class);
        }
        return instance;
    }
}
