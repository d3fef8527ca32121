/*
 * onCreate stores the instance, so getInstance and mContext return null until the application has
 * been created. The static flags live only as long as the process and start false or 0 at each
 * launch. The push client starts only when a message with INIT_AFTER_CONSENT reaches handler.
 */
package com.miretia.agent.application;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.igexin.sdk.PushManager;
import com.netease.nim.demo.LiaoBeiVideoInit;
import com.netease.nimlib.sdk.auth.LoginInfo;

/**
 * The application: keeps itself as the app-wide context and holds the flags that screens share
 * for the life of the process.
 */
public class MyApp extends Application {

    /** Message the splash screen sends once the user has accepted the agreement. */
    public static final int INIT_AFTER_CONSENT = 0;

    /**
     * Set once in onCreate, and the same object that getInstance returns.
     */
    public static MyApp mContext;

    /** Cleared by the home page once its start-up pop-up has been requested. */
    public static boolean isStart;
    /** The notification-settings reminder was already handled in this process. */
    public static boolean notifyReminder;
    public static boolean isSecondGuide;
    /** The user agreed to play media on mobile data (news videos, shake videos and voices ...). */
    public static boolean isVideo;
    public static boolean shakeVoice;
    public static boolean shakeVideo;
    public static boolean playInFlow;
    public static boolean dynamicPlay;
    /** 1: the session check passed, 2: it failed, 0: not checked or already handled. */
    public static int checkSession;
    /** Attempts to bind the push client id of this login. */
    public static int cidCount;

    /**
     * Work that must wait for the user's consent to the agreement: the push client is started
     * only then.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Other message codes are ignored.
            if (msg.what == INIT_AFTER_CONSENT) {
                // Runs on the main thread, as the handler is bound to the main looper.
                PushManager.getInstance().initialize(MyApp.this);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
    }

    public static MyApp getInstance() {
        return mContext;
    }

    /** The IM login of the stored account, or null when none is stored. */
    public static LoginInfo loginInfo(Context context) {
        // Delegates entirely to LiaoBeiVideoInit.
        return LiaoBeiVideoInit.loginInfo(context);
    }
}
