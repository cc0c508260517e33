package device;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

/**
 * Stand-in for the web page renderer, which this host lacks (Robolectric's WebView loads and draws
 * nothing): the view takes the room and place its layout gives it; a loaded page enters the
 * history, tells the WebViewClient it has started and finished, and fills the view at a scale of 1,
 * so its content is as tall as the view.
 */
@Implements(WebView.class)
public class StandInWebView extends ShadowWebView {

    @RealObject
    WebView web;

    @Implementation
    @Override
    protected void loadUrl(String url) {
        super.loadUrl(url);
        // the page loads after the caller has returned: it enters the history, and the client, if any, hears of it
        if (!url.startsWith("javascript:"))
            new Handler(Looper.getMainLooper()).post(() -> {
                pushEntryToHistory(url);
                WebViewClient client = getWebViewClient();
                if (client == null) return;
                client.onPageStarted(web, url, null);
                client.onPageFinished(web, url);
            });
    }

    /** placed as a plain view, where its layout puts it */
    @Implementation
    protected boolean setFrame(int left, int top, int right, int bottom) throws Throwable {
        return (boolean) MethodHandles.privateLookupIn(WebView.class, MethodHandles.lookup())
                .findSpecial(View.class, "setFrame", MethodType.methodType(boolean.class, int.class, int.class, int.class, int.class), WebView.class)
                .invoke(web, left, top, right, bottom);
    }

    /** measured as a plain view: the room its layout gives it */
    @Implementation
    protected void onMeasure(int widthSpec, int heightSpec) {
        ReflectionHelpers.callInstanceMethod(View.class, web, "setMeasuredDimension",
                ClassParameter.from(int.class, View.getDefaultSize(0, widthSpec)), ClassParameter.from(int.class, View.getDefaultSize(0, heightSpec)));
    }

    @Implementation
    protected int getContentHeight() {
        return web.getHeight();
    }

    @Implementation
    protected float getScale() {
        return 1f;
    }
}
