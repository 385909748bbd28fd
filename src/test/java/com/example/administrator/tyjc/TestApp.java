package com.example.administrator.tyjc;

import server.StandInServer;

/** The app under test: starts the stand-in once and points the app's HTTP_URL setting at it before start. */
public class TestApp extends MyApplication {

    static StandInServer server;

    static synchronized StandInServer server() {
        if (server == null) {
            try {
                server = StandInServer.start(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    @Override
    public void onCreate() {
        getSharedPreferences(PREFS_API, MODE_PRIVATE).edit()
                .putString("HTTP_URL", server().url() + "/")
                .putString("HTTP_IMAGE_URL", server().url())
                .commit();
        super.onCreate();
    }
}
