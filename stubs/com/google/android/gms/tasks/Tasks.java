// Stand-in for play-services-tasks Tasks (not served by any reachable registry): makes the
// already-completed tasks the Firebase stand-ins return.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

public final class Tasks {
    private Tasks() {
    }

    public static <T> Task<T> forResult(T result) {
        return new CompletedTask<>(result);
    }

    // A task that finished successfully with its result; listeners are called on the main thread.
    private static final class CompletedTask<T> extends Task<T> {
        private final T result;

        CompletedTask(T result) {
            this.result = result;
        }

        @Override
        public boolean isSuccessful() {
            return true;
        }

        @Override
        public boolean isComplete() {
            return true;
        }

        @Override
        public T getResult() {
            return result;
        }

        @Override
        public Task<T> addOnCompleteListener(final OnCompleteListener<T> listener) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onComplete(CompletedTask.this);
                }
            });
            return this;
        }
    }
}
