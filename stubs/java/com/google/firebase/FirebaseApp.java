// Stand-in for com.google.firebase.FirebaseApp (Firebase core): only holds the application Context that
// FirebaseInitProvider hands over at start, so the other Firebase stand-ins work without arguments.
// Where no provider has run before the first use (Robolectric 4.18 does not install the manifest's
// providers), the process's Application (ActivityThread.currentApplication()) is taken instead.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    private static FirebaseApp mDefaultApp;

    private final Context mContext;

    private FirebaseApp(Context context) {
        this.mContext = context;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (mDefaultApp == null) {
            Context appContext = context.getApplicationContext();
            mDefaultApp = new FirebaseApp(appContext != null ? appContext : context);
        }
        return mDefaultApp;
    }

    public static synchronized FirebaseApp getInstance() {
        if (mDefaultApp == null) {
            Context application = null;
            try {
                application = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException e) {
                // no Application to fall back on
            }
            if (application == null) {
                throw new IllegalStateException("Default FirebaseApp is not initialized in this process");
            }
            initializeApp(application);
        }
        return mDefaultApp;
    }

    public Context getApplicationContext() {
        return mContext;
    }
}
