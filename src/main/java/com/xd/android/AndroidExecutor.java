package com.xd.android;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Runs work on the main thread: at once when called there, else posted to it.
 */
public class AndroidExecutor implements Executor {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable command) {
        // Inline on the main thread, so the work finishes before execute returns. Otherwise it is
        // queued behind pending main-thread messages.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            command.run();
        } else {
            handler.post(command);
        }
    }
}
