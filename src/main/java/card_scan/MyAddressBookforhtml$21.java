package card_scan;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * OkHttp callback for a request with a progress dialog; all UI work is posted to the main thread.
 * A JSON reply with a true Status and a Data entry shows Data in an OK-only alert. Pressing OK
 * closes otherdialog and starts MyAddressBookforhtml$21$1 on locationGetHandler. Other replies
 * show Message through cmn.showAlert, and failures show the exception message in a Toast.
 */
class MyAddressBookforhtml$21 implements Callback {
    final MyAddressBookforhtml addressBook;
    final ProgressDialog dialog;

    MyAddressBookforhtml$21(MyAddressBookforhtml myAddressBookforhtml, ProgressDialog progressDialog) {
        this.addressBook = myAddressBookforhtml;
        this.dialog = progressDialog;
    }

    @Override // okhttp3.Callback
    public void onFailure(Call call, IOException e) {
        // OkHttp calls onFailure on a background thread, so the dismissal and the Toast are posted
        // to the main looper.
        new Handler(Looper.getMainLooper()).post(() -> {
            this.dialog.dismiss();
            if (this.addressBook.getActivity() != null) {
                Toast.makeText(this.addressBook.getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override // okhttp3.Callback
    public void onResponse(Call call, Response response) {
        try {
            // the body is read here, off the main thread
            String body = response.body().string();
            new Handler(Looper.getMainLooper()).post(() -> {
                boolean z_status = false;
                String string = "";
                JSONObject jOb;
                try {
                    if (response.body() != null) {
                        String mMessage = body;
                        jOb = new JSONObject(mMessage);
                        // If a key is missing, getString throws and the catch only logs it. Values
                        // set before that point are kept, so string may stay empty and be shown as
                        // an empty alert.
                        z_status = jOb.getBoolean("Status") && jOb.has("Data");
                        this.addressBook.data = jOb.getString("Data");
                        string = jOb.getString("Message");
                    }

                }catch (Exception e) {
                    e.printStackTrace();
                }

                // The progress dialog is dismissed whatever the parse result, before any alert
                // appears.
                this.dialog.dismiss();

                try {
                    if(z_status){
                        AlertDialog.Builder builder = new AlertDialog.Builder(addressBook.getActivity());
                        // setCancelable(false) leaves OK as the only way to close the alert, so
                        // location polling starts only from that button.
                        builder.setMessage(addressBook.data).setCancelable(false).setPositiveButton("OK", (d, w) ->
                        {
                            this.addressBook.otherdialog.dismiss();

                            this.addressBook.locationGetHandler.post(new MyAddressBookforhtml$21$1(this));
                        });

                        builder.show();
                    }
                    else if (!z_status){
                        this.addressBook.cmn.showAlert(string,addressBook.getActivity());
                    }

                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            });

        } catch (Exception e) {
            // Reaching here means reading the body failed. As in onFailure, the dialog and the
            // Toast are handled on the main thread.
            e.printStackTrace();
            new Handler(Looper.getMainLooper()).post(() -> {
                this.dialog.dismiss();
                if (this.addressBook.getActivity() != null) {
                    Toast.makeText(this.addressBook.getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
