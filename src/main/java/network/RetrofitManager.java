package network;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.wangjing.utilslibrary.StringUtils;

import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import settings.AppSettings;

public class RetrofitManager {
    private static final RetrofitManager INSTANCE = new RetrofitManager();
    /**
     * Posts each callback to the main looper, so callbacks from create may touch views.
     */
    private static final Executor MAIN_THREAD = runnable -> new Handler(Looper.getMainLooper()).post(runnable);
    /**
     * One client for every Retrofit built here, so they share its connection pool and threads.
     */
    private final OkHttpClient client = new OkHttpClient();

    public static RetrofitManager getInstance() {
        return INSTANCE;
    }

    /**
     * A Retrofit for baseUrl, or for the forum server when it is empty. Its callbacks run on
     * callbackExecutor, or where OkHttp answers when that is null.
     */
    public Retrofit getRetrofit(String baseUrl, Executor callbackExecutor) {
        if (StringUtils.isEmpty(baseUrl)) {
            baseUrl = AppSettings.getInstance().getBaseUrl();
        }
        return new Retrofit.Builder()
                .baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/")
                .client(client)
                .addConverterFactory(Retrofit2ConverterFactory.create())
                .callbackExecutor(callbackExecutor != null ? callbackExecutor : Runnable::run)
                .build();
    }

    /**
     * A forum API service whose callbacks run on the main thread.
     */
    public <T> T create(Class<T> service) {
        // The empty base url reads the server from AppSettings on each call, so a changed address
        // applies to the next service.
        return getRetrofit("", MAIN_THREAD).create(service);
    }
}
