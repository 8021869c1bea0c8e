package com.dorvirel.global;

import android.app.Application;

import com.google.gson.Gson;
import com.dorvirel.util.RegisterUtil;

/**
 * The manifest's application class. Holds the shared Gson and the input checks the screens reach
 * statically.
 */
public class MyApplication extends Application {

    public static Gson gson = new Gson();

    public static RegisterUtil registerUtil = new RegisterUtil();
}
