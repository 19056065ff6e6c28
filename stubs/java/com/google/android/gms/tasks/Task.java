// Stand-in for Google Play services' Task: the result of an asynchronous call. Tasks made here are
// already complete when handed out (see Tasks); listeners are called on the main looper.
package com.google.android.gms.tasks;

public abstract class Task<TResult> {

    public abstract Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener);

    public abstract Task<TResult> addOnFailureListener(OnFailureListener listener);
}
