package card_scan;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

// Blocking POST of a JSON text to a full URL, run from a worker thread; returns the response body.
// Failures are thrown to the caller, which catches Exception.
public class jsonCoding {

    private final String url;
    private final String json;

    public jsonCoding(String url, String json) {
        this.url = url;
        this.json = json;
    }

    public String getServiceResponse() throws Exception {
        HttpPost post = new HttpPost(url);
        post.setHeader("Content-type", "application/json");
        post.setEntity(new StringEntity(json, "UTF-8"));
        DefaultHttpClient client = new DefaultHttpClient();
        try {
            HttpResponse response = client.execute(post);
            return EntityUtils.toString(response.getEntity());
        } finally {
            client.getConnectionManager().shutdown();
        }
    }
}
