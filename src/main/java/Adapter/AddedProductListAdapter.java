/*
 * Lists the products added to a proposal, one row per entry showing code, quantity, price and item
 * name, and lets the user delete a row after a Yes/No dialog. Confirming builds a GET URL from the
 * domain, the delete endpoint and the row's FireRiskAuditSurveyId, and sends it with OkHttp off
 * the main thread. The row index is held in delelteItem from the click until the response is
 * handled on the main Looper. A true "Status" in the JSON reply removes that entry from the shared
 * list and redraws it; otherwise an alert shows the reply's message or the error text.
 */
package Adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.caltetec.R;

import common.CommonMethods;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import pojo.AddedProductListPojo;

public class AddedProductListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<AddedProductListPojo> result;
    CommonMethods cmn = new CommonMethods() ;
    /**
     * Index of the row whose delete request is in flight, or -1 when none is pending. Only one
     * index is held, so a second confirmation before the first reply replaces it.
     */
    private int delelteItem = -1;
    private CommonMethods commonMethods = new CommonMethods();
    /**
     * Set when the user confirms a delete and then passed to DeleteProposalItem.
     */
    private String  URL_Delete;



    /**
     * The list is stored by reference, so a successful delete removes the entry from the caller's
     * list too.
     */
    public AddedProductListAdapter(Context context, ArrayList<AddedProductListPojo> result) {
        this.context = context;
        this.result = result;
    }

    @Override
    public int getCount() {
        return result.size();
    }

    /**
     * Returns the position itself, not the product object, so callers get back an Integer.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Inflates a fresh row on every call and ignores convertView. The final position is captured
     * by the delete listener so it acts on the row it was drawn for.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View gridView;
        LayoutInflater inflater = LayoutInflater.from(context);
        gridView = inflater.inflate(R.layout.custom_addedproductlist, parent, false);

        TextView productCodeTv = gridView.findViewById(R.id.tv_ProductCode);
        TextView productQty = gridView.findViewById(R.id.tv_QTY);
        TextView productprice = gridView.findViewById(R.id.tv_ProductPrice);
        TextView productname = gridView.findViewById(R.id.tv_ProductName);
        ImageView deletetv = gridView.findViewById(R.id.delete);
        deletetv.setOnClickListener(v -> {

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("Sure to delete this item");
            builder.setCancelable(true);
            builder.setPositiveButton("Yes", (dialog, id) -> {
                // The assignment inside the Log.e argument both stores the URL in URL_Delete and
                // logs it. The survey id is read from the row at confirmation time.
                Log.e("URL_Accept",URL_Delete =  cmn.getDomain(context)+"MiniProposal/DeleteProposalItem?tocken=YOUR_API_TOKEN&FireRiskAuditSurveyId="+result.get(position).getFireRiskAuditSurveyId());
                // When offline, no request is sent and delelteItem keeps its old value. The dialog
                // is dismissed in either case.
                if (CommonMethods.isOnline(context)) {
                    // Recorded before the request so the callback knows which list entry to drop
                    // on success.
                    delelteItem = position;
                    DeleteProposalItem(URL_Delete);
                }  else commonMethods.toastMsg(context,context.getString(R.string.networkError_Message));
                dialog.dismiss();
            });
            builder.setNegativeButton("No", (dialog, id) -> dialog.cancel());
            AlertDialog alert11 = builder.create();
            alert11.show();
        });

        productCodeTv.setText((result.get(position).getProductCode()));
        productQty.setText((result.get(position).getQTY()));
        productprice.setText(result.get(position).getProductPrice());
        productname.setText(result.get(position).getProductItemName());


        return gridView;
    }

    /**
     * Shows a progress dialog that cannot be cancelled, then enqueues the GET. OkHttp runs both
     * callbacks on a background thread, so every dialog, toast and list change is posted to the
     * main Looper.
     */
    private void DeleteProposalItem(String url) {
        ProgressDialog progressDoalog = new ProgressDialog(context);
        progressDoalog.setMessage("Loading Status list");
        progressDoalog.show();
        progressDoalog.setCancelable(false);

        OkHttpClient client = new OkHttpClient.Builder()
                .build();
        Request request = new Request.Builder().url(url).get().build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // On a network failure the dialog is dismissed and the exception message is
                // toasted. The row stays and delelteItem is not reset.
                new Handler(Looper.getMainLooper()).post(() -> {
                    progressDoalog.dismiss();
                    Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                });

            }

            @Override
            public void onResponse(Call call, final Response response) {
                String read = null;
                String readError = "";
                try {
                    // The body is read here on the background thread because string() does I/O. A
                    // read failure leaves read null and its text becomes the message shown later.
                    if (response.body() != null) read = response.body().string();
                } catch (IOException ioException) {
                    readError = ioException.toString();
                }
                final String body = read;
                final String bodyError = readError;
                try {

                    new Handler(Looper.getMainLooper()).post(() -> {

                        JSONArray jsonArray = new JSONArray();
                        // Msg starts as the read-error text, which is empty when the body was
                        // read. status starts false, so a null body or a parse failure leads to
                        // the alert branch.
                        String Msg = bodyError;
                        boolean status = false;
                        try {
                            if (body != null) {
                                JSONObject object = new JSONObject(body);
                                // Status is read before Data and Message. If either of those later
                                // throws, status keeps the true value already read, and the row is
                                // still removed even though Msg now holds the exception text.
                                status = object.getBoolean("Status");
                                jsonArray = object.getJSONArray("Data");
                                // Each Data element's MessageBox is shown as a long toast. For
                                // example, two Data objects give two toasts before the result is
                                // handled.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    String messageBox = jsonObject1.getString("MessageBox");
                                    Toast.makeText(context, "" + messageBox, Toast.LENGTH_LONG).show();

                                }
                                // Replaces the read-error text with the server's Message. A
                                // missing Message throws and becomes the exception text instead.
                                Msg = object.getString("Message");

                            }
                        } catch (Exception exception) {
                            Msg = exception.toString();
                            exception.printStackTrace();
                        }

                        // Dismissed only after parsing, whatever the outcome.
                        progressDoalog.dismiss();

                        try {

                            if (!status) {
                                cmn.showAlert(Msg, context);
                            } else if (status) {
                                // Removes the saved index and resets it to -1, so a later success
                                // with no pending delete changes nothing. notifyDataSetChanged
                                // redraws the rows so the positions match the shortened list
                                // again.
                                if (delelteItem != -1) {

                                    result.remove(delelteItem);
                                    delelteItem = -1;
                                    notifyDataSetChanged();

                                }

                            }

                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                    });


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

}
