/*
 * Sends one blocking POST with the given JSON entity and returns the reply body as text. It must
 * run off the main thread; any exception yields null.
 */
package common;

import android.content.Context;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

// Blocking POST of a JSON body, run from a worker thread; the body, or null on failure.
public class JsonServiceCall {

    private final String url;
    private final StringEntity body;

    public JsonServiceCall(Context context, String url, StringEntity body) {
        this.url = url;
        this.body = body;
    }

    public String getServiceResponse() {
        // Each call creates its own client and shuts its connections down in finally, whether the
        // call succeeds or fails.
        DefaultHttpClient client = new DefaultHttpClient();
        try {
            HttpPost post = new HttpPost(url);
            post.setHeader("Content-type", "application/json");
            post.setEntity(body);
            HttpResponse response = client.execute(post);
            // The status code is not checked, so an error reply's body is returned like a success.
            return EntityUtils.toString(response.getEntity());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            client.getConnectionManager().shutdown();
        }
    }
}
