// Stand-in for play-services-tasks Task (not served by any reachable registry). The Firebase
// stand-ins only hand out tasks that have already completed (see Tasks.forResult).
package com.google.android.gms.tasks;

public abstract class Task<T> {
    public abstract boolean isSuccessful();

    public abstract boolean isComplete();

    public abstract T getResult();

    public abstract Task<T> addOnCompleteListener(OnCompleteListener<T> listener);
}
