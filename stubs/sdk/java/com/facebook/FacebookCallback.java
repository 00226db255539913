// Stand-in for the Facebook SDK's FacebookCallback, which can't be had here:
// the three outcomes of a Facebook operation.
package com.facebook;

public interface FacebookCallback<T> {
    void onSuccess(T result);

    void onCancel();

    void onError(FacebookException error);
}
