/*
 * Serves as the Android Application and the process-wide access point. The constructor publishes
 * the object in instance. onCreate prepares TLS on older devices, gives the networking library an
 * OkHttp client with a disk cache, records the main thread and creates mainHandler. Activity
 * lifecycle callbacks keep a weak reference to the latest started or resumed activity.
 * runOnMainThread and postToMainThread depend on mainThreadId and mainHandler, so they need
 * onCreate to have run. attachBaseContext wraps the base context so that getLocalizedResources can
 * return language-specific resources.
 */
package de.quadato.common.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.multidex.MultiDexApplication;

import com.androidnetworking.internal.ANImageLoader;
import com.androidnetworking.internal.ANRequestQueue;
import com.androidnetworking.internal.InternalNetworking;
import com.androidnetworking.utils.ParseUtil;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;

import de.quadato.common.collections.concurrency.ConcurrentDoubleLinkedHashMap;
import de.quadato.common.globalization.LanguageContextWrapper;
import de.quadato.common.network.controller.JacksonParserFactory;
import de.quadato.common.types.ParametrizedCallable;
import de.quadato.common.ui.LocalizedApplication;
import de.quadato.common.util.MiscUtil;
import de.quadato.iotapi.TokenExpiredException;

import java.io.File;
import java.lang.ref.WeakReference;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;

import lombok.val;
import okhttp3.Cache;
import okhttp3.OkHttpClient;

import unnamed.SafeDisposingRunnable;
import unnamed.UncaughtExceptionLogger;

public class ApplicationContextProvider extends MultiDexApplication implements Application.ActivityLifecycleCallbacks, LocalizedApplication {
    static {
        StrictMode.getThreadPolicy();
    }

    /**
     * Thread policy that permits everything.
     */
    public static final StrictMode.ThreadPolicy permissivePolicy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
    /**
     * Keyed by exception class; registerExceptionCallback only stores under the
     * TokenExpiredException key.
     */
    public static final ConcurrentDoubleLinkedHashMap<Class<?>, ParametrizedCallable<Exception, Boolean>> exceptionCallbacks = new ConcurrentDoubleLinkedHashMap<>();
    /**
     * Assigned in the constructor, before onCreate has created mainHandler.
     */
    public static ApplicationContextProvider instance;
    public static JacksonParserFactory parserFactory;
    /**
     * The application context, set in {@link #onCreate()}.
     */
    @NonNull
    public static volatile Context appContext;
    /**
     * Weak, so a finished activity can still be garbage-collected; null when no activity is
     * tracked.
     */
    @Nullable
    public static WeakReference<Activity> currentActivity;
    public LanguageContextWrapper languageWrapper;
    public long mainThreadId;
    public AutoDisposeHandler mainHandler;

    public ApplicationContextProvider() {
        instance = this;
        Runtime.getRuntime().addShutdownHook(new Thread() {
            {
                setDaemon(true);
            }

            @Override
            public void run() {
                System.gc();
            }
        });
        System.gc();
        // Applies to every thread that sets no handler of its own.
        Thread.setDefaultUncaughtExceptionHandler(new UncaughtExceptionLogger());
    }

    /**
     * Runs the action directly when called on the main thread, otherwise posts it to the main handler.
     *
     * @param runnable The action to run on the main thread.
     */
    public static void runOnMainThread(final Runnable runnable) {
        // Off the main thread the action is queued, wrapped in a SafeDisposingRunnable; on the
        // main thread it runs synchronously before this method returns.
        if (Thread.currentThread().getId() != instance.mainThreadId)
            instance.mainHandler.post(new SafeDisposingRunnable(AutoDisposeHandler.DISPOSE_MESSAGE, runnable));
        else
            runnable.run();
    }

    /**
     * Registers the callback that handles {@link TokenExpiredException}s.
     *
     * @param callback The callback to register.
     */
    public static void registerExceptionCallback(@Nullable ParametrizedCallable<Exception, Boolean> callback) {
        exceptionCallbacks.put(TokenExpiredException.class, new ParametrizedCallable<Exception, Boolean>() {
            @Override
            public Boolean invoke(Exception exception) {
                // Yields false for a null callback, a null result or a ClassCastException; other
                // exceptions from the callback propagate.
                if (callback == null)
                    return false;
                try {
                    return MiscUtil.notNull(callback.invoke(exception), false);
                } catch (ClassCastException ex) {
                    ex.toString();
                }
                return false;
            }
        });
    }

    /**
     * @return The global application context.
     */
    @NonNull
    public static synchronized Context getAppContext() {
        return appContext;
    }

    /**
     * @return The current Activity or null if there is none.
     */
    @Nullable
    public static synchronized Activity getCurrentActivity() {
        if (currentActivity == null)
            return null;
        // Also null once the referenced activity has been collected.
        return currentActivity.get();
    }

    /**
     * Posts the action to the main handler, if the application exists.
     *
     * @param runnable The action to run on the main thread.
     * @see #runOnMainThread(Runnable)
     */
    public static void postToMainThread(final Runnable runnable) {
        // Drops the action when no application exists. Unlike runOnMainThread it always queues, so
        // even a main-thread caller sees the action run later.
        if (instance != null)
            instance.mainHandler.post(new SafeDisposingRunnable(AutoDisposeHandler.DISPOSE_MESSAGE, runnable));
    }

    public static void setCurrentActivity(@Nullable Activity activity) {
        // Clears the old reference first, so passing null simply stops tracking.
        if (currentActivity != null) {
            currentActivity.clear();
            currentActivity = null;
        }
        if (activity != null)
            currentActivity = new WeakReference<>(activity);
    }

    @Override
    @NonNull
    public final Resources getLocalizedResources() {
        // languageWrapper is created in attachBaseContext; before that the plain resources are
        // returned.
        if (languageWrapper != null)
            return languageWrapper.getResources();
        return super.getResources();
    }

    @Override
    public final void attachBaseContext(Context base) {
        languageWrapper = new LanguageContextWrapper(base);
        super.attachBaseContext(base);
    }

    @Override
    public final Context getBaseContext() {
        return super.getBaseContext();
    }

    @Override
    public final synchronized void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
        System.gc();
    }

    @Override
    public final synchronized void onActivityDestroyed(@NonNull Activity activity) {
        Runtime.getRuntime().runFinalization();
    }

    @Override
    public final synchronized void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public final synchronized void onActivityResumed(@NonNull Activity activity) {
        // Set on both start and resume, so the most recently visible activity is tracked.
        setCurrentActivity(activity);
    }

    @Override
    public final synchronized void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public final synchronized void onActivityStarted(@NonNull Activity activity) {
        setCurrentActivity(activity);
    }

    @Override
    public final synchronized void onActivityStopped(@NonNull Activity activity) {
        // Only clears when the stopped activity is still current. When A starts B, B is started
        // and resumed before A stops, so A's stop leaves B tracked.
        if (activity.equals(getCurrentActivity()))
            setCurrentActivity(null);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Runs only below API 22. The previous StrictMode policy is restored in finally even when
        // a step throws, and the listed errors are printed while startup continues.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            val strictMode = StrictMode.getThreadPolicy();
            StrictMode.setThreadPolicy(ApplicationContextProvider.permissivePolicy);
            try {
                // update the security provider and make TLS 1.2 the default on older devices
                ProviderInstaller.installIfNeeded(getApplicationContext());
                val context = SSLContext.getInstance("TLSv1.2");
                // Null arguments select the default key managers, trust managers and random
                // source.
                context.init(null, null, null);
                context.createSSLEngine();
                SSLContext.setDefault(context);
            } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException | NoSuchAlgorithmException | KeyManagementException ex) {
                ex.printStackTrace();
            } finally {
                StrictMode.setThreadPolicy(strictMode);
            }
        }
        parserFactory = JacksonParserFactory.getInstance();
        OkHttpClient client = null;
        // If building throws, client stays null and the cache step below is skipped.
        try {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.retryOnConnectionFailure(true);
            builder.followSslRedirects(true);
            client = builder.build();
        } catch (Exception ex) {
        }
        Context context = getApplicationContext();
        // Adds a 10 * 1024 * 1024 byte (10 MiB) cache in the "cache_an" subdirectory of the cache
        // dir; newBuilder keeps the retry and redirect options.
        if (client != null && client.cache() == null) { // add a disk cache to the client
            OkHttpClient.Builder builder = client.newBuilder();
            builder.cache(new Cache(new File(context.getApplicationContext().getCacheDir(), "cache_an"), 10 * 1024 * 1024));
            client = builder.build();
        }
        // The client is handed over before the request queue and image loader are initialized, and
        // the same parser factory is shared with ParseUtil.
        InternalNetworking.setClient(client);
        ANRequestQueue.initialize();
        ANImageLoader.initialize();
        ParseUtil.setParserFactory(parserFactory);

        // Until this line runs, getAppContext returns null.
        appContext = super.getApplicationContext();
        registerActivityLifecycleCallbacks(this);
        // onCreate runs on the main thread, so this id is what runOnMainThread compares against.
        mainThreadId = Thread.currentThread().getId();
        // Created on the main thread, so the handler's Looper is the main one and posted actions
        // run there.
        mainHandler = new AutoDisposeHandler();
    }

    @Override
    public final void onLowMemory() {
        System.gc();
        super.onLowMemory();
        System.gc();
    }
}
