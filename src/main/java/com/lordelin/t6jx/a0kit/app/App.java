package com.lordelin.t6jx.a0kit.app;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.realm.Realm;

/**
 * The application: initialises utilcode and the record store, and holds the app-wide flags.
 */
public class App extends Application {
    /**
     * Null until onCreate runs.
     */
    private static App instance;

    /**
     * 0 is a normal cold start (MainActivity then shows the launch ad); it is reset to 0 after use.
     */
    public static int launchType;

    /**
     * Set by MainActivity when an update was found, read by MainActivity and AboutActivity.
     */
    public static boolean hasNewVersion;

    /**
     * Charged days as yyyyMMdd. ChargingRecordActivity fills it from a background thread while
     * CalendarMonthView reads it when drawing, so the list is thread safe.
     */
    public static List<String> chargedDates = new CopyOnWriteArrayList<>();

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is set before the inits, so getInstance works during them.
        instance = this;
        // This must come before any utilcode call, e.g. CameraUtils's Utils.getApp.
        Utils.init(this);
        // This must come before any Realm use in the app.
        Realm.init(this);
    }
}
