package card_scan;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.caltetec.R;

import common.CommonMethods;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class Defaultthemesfragment extends Fragment {
    CommonMethods cmn = new CommonMethods();
    WebView webview;
    private String url = "";
    String URL ="";
    String Link;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        LayoutInflater inflter = LayoutInflater.from(getActivity());
        View RootView = inflter.inflate(R.layout.fragment_default_themes, null);
         webview = (WebView) RootView.findViewById(R.id.webview);
        FetchDefaultThemeMethod();

        return RootView;
    }
    private void FetchDefaultThemeMethod() {
        final ProgressDialog pd = new ProgressDialog(getActivity());
        pd.setMessage("Loading, please wait");
        pd.show();
        pd.setCancelable(false);
        url = cmn.getDomain(getActivity()) + "smp/GetDefaultTempletes?tocken=YOUR_API_TOKEN&username=" + cmn.getPrefsData(getActivity(), "EmpCode", "0") + "&Password=" + Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0"))+ "&Empcode=" + cmn.getPrefsData(getActivity(), "EmpCode", "0");

        // Log only the endpoint, the query carries the credentials
        Log.e("URLGetProductsEpicor", url.substring(0, url.indexOf('?')));
        OkHttpClient client = new OkHttpClient.Builder().build();

        Request request = new Request.Builder()

                .url(url)

                .get()

                .build();

        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, final IOException e) {

                Handler handler = new Handler(Looper.getMainLooper());

                handler.post(new Runnable() {

                    @Override

                    public void run() {

                        // If the request could not be executed due to cancellation, a connectivity problem or

                        // timeout. Because networking code runs on a background thread, you have to

                        // show the error to the user on the UI Thread.

                        pd.dismiss();
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        }


                    }

                });

            }

            @Override
            public void onResponse(Call call, final Response response) {

                try {
                    // the body is read here, off the main thread
                    String body = response.body().string();

                    // The response is handled on the main thread

                    Handler handler = new Handler(Looper.getMainLooper());

                    handler.post(new Runnable() {

                        @Override

                        public void run() {
                            String msg = "";
                            boolean Status = false;
                            JSONArray data = new JSONArray();


                            try {

                                if (response.body() != null) {

                                    String output = body;

                                    JSONObject obj = new JSONObject(output);

                                    Status = obj.getBoolean("Status");
                                    msg = obj.getString("Message");
                                    if (Status) {
                                        data = obj.getJSONArray("Data");
                                        for (int i = 0; i < data.length(); i++) {
                                            JSONObject actor = data.getJSONObject(i);

                                            Link = actor.getString("Link");

                                        }

                                        if (Link.contains("&var6=0")) {
                                            Link = Link.replace("&var6=0", "&var6=1");


                                        }

                                        cmn.setPrefsData(getActivity(), "Link", Link);
                                        webview.setWebViewClient(new WebViewClient() {
                                            @Override
                                            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                                if (URLUtil.isNetworkUrl(url)) {

                                                    return false;
                                                }
                                                try {
                                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                                                } catch (ActivityNotFoundException ex) {
                                                    ex.printStackTrace();
                                                }
                                                return true;
                                            }
                                        });
                                        WebSettings webSettings = webview.getSettings();
                                        webSettings.setJavaScriptEnabled(true);
                                        webSettings.setDomStorageEnabled(true);
                                        webSettings.setDisplayZoomControls(true);
                                        webview.loadUrl(cmn.getPrefsData(getActivity(), "Link", "0"));
                                    }

                                } else {
                                    cmn.showAlert("", getActivity());
                                }

                            } catch (Exception e1) {
                                e1.printStackTrace();
                                msg = "Unable to load the default theme";
                            }

                            pd.dismiss();

                            try {
                                if (Status & (data.length() == 0)) {
                                    final Toast toast = Toast.makeText(getActivity(), "No Default Theme Set", Toast.LENGTH_LONG);

                                    toast.show();

                                } else {
                                    if (!Status)
                                        cmn.showAlert(msg, getActivity());
                                }
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                            }
                        }

                    });

                } catch (Exception e) {
                    e.printStackTrace();
                    new Handler(Looper.getMainLooper()).post(pd::dismiss);
                }

            }

        });


    }
}
