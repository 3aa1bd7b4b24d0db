/*
 * Handles an uncaught throwable in three stages: decide whether to restart, record the throwable,
 * then optionally run the restart step. The restart decision comes from a callback in
 * ApplicationContextProvider.exceptionCallbacks, found by the exact class of the exception or of
 * one of its causes. The throwable is recorded with Log.wtf when MiscUtil.isNotTestFairy() returns
 * true, and otherwise in a new timestamped text file. A restart starts DisposingRunnable on a new
 * thread and blocks on a ManualResetEvent until it is signalled.
 */
package unnamed;

import android.os.Build;
import android.os.StrictMode;
import android.util.Log;

import de.quadato.common.application.ApplicationContextProvider;
import de.quadato.common.collections.concurrency.ConcurrentLinkedHashMap;
import de.quadato.common.exceptions.ArgumentNullException;
import de.quadato.common.io.FileSystemUtil;
import de.quadato.common.threading.ManualResetEvent;
import de.quadato.common.types.ParametrizedCallable;
import de.quadato.common.util.MiscUtil;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public final class UncaughtExceptionLogger implements Thread.UncaughtExceptionHandler {

    @Override
    public final void uncaughtException(Thread t, Throwable e) {
        StrictMode.ThreadPolicy policy = ApplicationContextProvider.permissivePolicy;
        boolean restart;
        // Only Exception subclasses are looked up, so an Error such as OutOfMemoryError never
        // leads to a restart.
        if (e instanceof Exception) {
            Class cls = e.getClass();
            Throwable throwable = e;
            ConcurrentLinkedHashMap callbacks;
            // Walk the cause chain until an exception type with a registered callback is found
            while (true) {
                callbacks = ApplicationContextProvider.exceptionCallbacks;
                if (throwable == null || callbacks.containsKey(cls)) {
                    break;
                }
                // The walk steps to the cause only while that cause is an Exception. At the end of
                // the chain, throwable becomes null and the loop ends with no match. For example,
                // a RuntimeException wrapping an IOException, with a callback keyed by
                // IOException.class, stops at the IOException and passes it to the callback.
                if (throwable.getCause() instanceof Exception) {
                    throwable = throwable.getCause();
                    cls = throwable.getClass();
                    continue;
                }
                cls = e.getClass();
                throwable = null;
            }
            ParametrizedCallable callback = (ParametrizedCallable) callbacks.get(cls);
            if (callback != null && throwable != null) {
                Boolean result = (Boolean) callback.invoke(throwable);
                // A null Boolean from the callback counts as no restart.
                restart = result == null ? Boolean.FALSE : result;
            } else {
                restart = false;
            }
        } else {
            restart = false;
        }

        if (MiscUtil.isNotTestFairy()) {
            Log.wtf("ApplicationContextProvider", e.toString());
        } else {
            // The name carries epoch milliseconds, giving uncaught_exception_<millis>.txt.
            String fileName = "uncaught_exception_" + System.currentTimeMillis() + ".txt";
            if (fileName == null) {
                throw new ArgumentNullException("filename");
            }
            FileSystemUtil.IntelliFile file;
            // Below Android Q the IntelliFile is built from 4 and the name. From Q on, it gets a
            // random TMP_ path from the app's file stream path plus the name.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                file = new FileSystemUtil.IntelliFile(4, fileName);
            } else {
                file = new FileSystemUtil.IntelliFile(ApplicationContextProvider.getAppContext()
                        .getFileStreamPath("TMP_" + UUID.randomUUID().toString()), fileName);
            }

            PrintWriter writer = null;
            try {
                // A failure to create the file is swallowed, and opening the output stream is
                // still attempted.
                if (!file.exists()) {
                    try {
                        if (!file.createNewFile()) {
                            file.getAbsolutePath();
                        }
                    } catch (IOException createError) {
                        createError.getMessage();
                    }
                }
                // The writer auto-flushes and is closed in finally. An IOException while writing
                // is swallowed, so the handler still reaches the restart step.
                writer = new PrintWriter(new BufferedWriter(new OutputStreamWriter(file.openOutputStream())), true);
                // The record's first line holds a local timestamp, the thread and the throwable,
                // and the stack trace follows it.
                writer.println(new SimpleDateFormat("yyyy-MM-dd_hh:mm:ss.SSS", Locale.getDefault()).format(new Date())
                        + "\tApplicationContextProvider\tThread " + t + " throws exception: " + e);
                if (e != null) {
                    e.printStackTrace(writer);
                }
                writer.flush();
            } catch (IOException writeError) {
                writeError.toString();
                e.toString();
            } finally {
                if (writer != null) {
                    writer.close();
                }
            }

            if (e != null) {
                e.toString();
            }
        }

        // The event is disposed on both the normal and the failure path. If dispose also fails
        // after an earlier failure, that second failure is added as suppressed.
        if (restart) {
            try {
                ManualResetEvent event = new ManualResetEvent();
                try {
                    new Thread(new DisposingRunnable(event, 0)).start();
                    CoreUtils.awaitSignal(event);
                } catch (Throwable failure) {
                    try {
                        event.dispose();
                    } catch (Throwable disposeFailure) {
                        failure.addSuppressed(disposeFailure);
                    }
                    throw failure;
                }
                event.dispose();
            } catch (Throwable restartFailure) {
                restartFailure.toString();
            }
        }
    }
}
