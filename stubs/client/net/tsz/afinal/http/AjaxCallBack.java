// Stand-in for afinal (net.tsz.afinal): the callback FinalHttp reports to. Every method is a
// no-op so callers override only what they need and may call super. All calls come on the main looper.
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {

    /** Called before the request is sent. */
    public void onStart() {
    }

    /** Called with the response body (a String) when the server answers 2xx. */
    public void onSuccess(T t) {
    }

    /** Called when the request fails: errorNo is the HTTP status, or 0 when no answer came. */
    public void onFailure(Throwable t, int errorNo, String strMsg) {
    }
}
