// Stand-in for Play in-app update's task (an app-store service, not rebuilt here): a success
// listener.
package com.google.android.play.core.tasks;

public interface OnSuccessListener<ResultT> {
    void onSuccess(ResultT result);
}
