/*
 * Wraps one WebView with JavaScript enabled, and acts as that WebView's own client so page and
 * render-process events come back to this class. Callers show a page with load, run map scripts
 * with run, and set onRendered and onRenderFailure to hear about finished pages and a lost render
 * process. Each hook is optional and is skipped while null.
 */
package app.map;

import android.content.Context;
import android.view.View;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import maprender.IpcFailure;

/**
 * Holds the map's WebView: loads the provider's page, runs map scripts, and reports a finished page
 * (rendered) and a gone render process (an IpcFailure).
 */
public final class MapAdapter extends WebViewClient {
    public final WebView view;

    public V2.a_2 onRendered;

    public V2.c_2 onRenderFailure;

    public MapAdapter(Context context) {
        this.view = new WebView(context);
        this.view.getSettings().setJavaScriptEnabled(true);
        this.view.setWebViewClient(this);
    }

    public final View getView() {
        return this.view;
    }

    public final void load(String url) {
        this.view.loadUrl(url);
    }

    public final void run(String script, ValueCallback<String> callback) {
        this.view.evaluateJavascript(script, callback);
    }

    @Override  // WebViewClient
    public void onPageFinished(WebView view, String url) {
        if (this.onRendered != null) {
            this.onRendered.c();
        }
    }

    @Override  // WebViewClient
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        if (this.onRenderFailure != null) {
            // didCrash true maps to CRASHED; otherwise the system killed the render process and
            // the failure is KILLED.
            this.onRenderFailure.k(detail.didCrash() ? IpcFailure.CRASHED : IpcFailure.KILLED);
        }
        // Returning true tells WebView the app has handled the lost renderer, so the app process
        // is not terminated; this WebView cannot be used again afterwards.
        return true;
    }
}
