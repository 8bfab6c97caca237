package com.syvidex.afinal.http;

/**
 * Result of a request, called on the main thread.
 */
public interface AjaxCallBack<T> {
    /**
     * FinalHttp calls this only for a 2xx status, passing the body.
     */
    void onSuccess(T t);

    /**
     * @param errorNo the HTTP status, or -1 when no answer came
     */
    void onFailure(Throwable t, int errorNo, String strMsg);
}
