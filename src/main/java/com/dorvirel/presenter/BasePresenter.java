package com.dorvirel.presenter;

import com.dorvirel.presenter.net.ResponseInfoAPI;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Gives every presenter the Retrofit API of the shop server. All presenters share one Retrofit
 * instance, so they share its OkHttp client and connection pool.
 */
public class BasePresenter {

    /** Host of the app's API; its WAP pages share the "key" cookie. */
    public static final String BASE_URL = "http://www.shop.example/";

    private static Retrofit retrofit;

    protected ResponseInfoAPI responseInfoAPI;

    public BasePresenter() {
        responseInfoAPI = getRetrofit().create(ResponseInfoAPI.class);
    }

    private static synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
