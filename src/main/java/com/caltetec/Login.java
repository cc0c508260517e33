/*
 * Signs an employee in. The button checks both fields and connectivity, then LoginURL sends the
 * code and password as query parameters of an OkHttp GET to Account/Employees. The callback runs
 * off the main thread, so both outcomes post back to the main looper before they touch the dialog
 * or other UI. On a true "Status" the fields of "Data" are saved to preferences one by one and
 * MainActivity replaces this screen; otherwise the server's message or a generic alert is shown.
 */
package com.caltetec;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONObject;

import java.io.IOException;

import common.CommonMethods;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The launcher: asks for employee code and password, checks them with Account/Employees and stores
 * the employee's record in the preferences that every screen reads, then opens MainActivity.
 */
public class Login extends AppCompatActivity {
    EditText et_empcode, et_password;
    CommonMethods cmn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        cmn = new CommonMethods();
        et_empcode = findViewById(R.id.et_login_empcode);
        et_password = findViewById(R.id.et_login_password);
        Button btn_login = findViewById(R.id.btn_login);
        btn_login.setOnClickListener(v -> {
            // The code is trimmed but the password is not, so spaces typed in a password are kept.
            String code = et_empcode.getText().toString().trim();
            String pass = et_password.getText().toString();
            if (code.isEmpty() || pass.isEmpty()) {
                cmn.toastMsg(this, "Please enter Employee Code and Password");
            } else if (!CommonMethods.isOnline(this)) {
                cmn.toastMsg(this, getString(R.string.networkError_Message));
            } else {
                LoginURL(code, pass);
            }
        });
    }

    private void LoginURL(String code, String pass) {
        // Every path of the callback dismisses this dialog on the main thread.
        ProgressDialog dialog = ProgressDialog.show(this, "", "Please wait", true);
        // addQueryParameter encodes each value, so symbols in the password stay inside their
        // parameter.
        HttpUrl url = HttpUrl.parse(cmn.getDomain(this) + "Account/Employees").newBuilder()
                .addQueryParameter("tocken", "YOUR_API_TOKEN")
                .addQueryParameter("username", code)
                .addQueryParameter("password", pass)
                .addQueryParameter("EmpCode", code).build();
        // enqueue returns at once and runs the call on OkHttp's own threads.
        new OkHttpClient().newCall(new Request.Builder().url(url).get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    dialog.dismiss();
                    cmn.showAlert("Server not responding! Please try again later.", Login.this);
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the network thread, because reading it may block; only
                // the text is passed to the main thread.
                String body = response.body().string();
                new Handler(Looper.getMainLooper()).post(() -> {
                    dialog.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        // optBoolean yields false for a missing Status, so such a reply shows its
                        // Message, which may be empty.
                        if (!jsonObject.optBoolean("Status")) {
                            cmn.showAlert(jsonObject.optString("Message"), Login.this);
                            return;
                        }
                        JSONObject obj = jsonObject.getJSONObject("Data");
                        // Saves the server's EmpCode, not the typed one. getString throws on any
                        // missing key and jumps to the catch, leaving the keys saved before it in
                        // place and not opening MainActivity.
                        cmn.setPrefsData(Login.this, PrefrenceKey.EMP_CODE, obj.getString("EmpCode"));
                        // The password is saved exactly as typed.
                        cmn.setPrefsData(Login.this, PrefrenceKey.EMP_PASS, pass);
                        cmn.setPrefsData(Login.this, PrefrenceKey.EMP_NAME, obj.getString("EmpName"));
                        cmn.setPrefsData(Login.this, PrefrenceKey.EMP_Image, obj.getString("Image"));
                        cmn.setPrefsData(Login.this, PrefrenceKey.EMP_DEP, obj.getString("DepttName"));
                        cmn.setPrefsData(Login.this, PrefrenceKey.EMP_ROLE, obj.getString("Role"));
                        cmn.setPrefsData(Login.this, PrefrenceKey.DIVISION, obj.getString("Division"));
                        cmn.setPrefsData(Login.this, PrefrenceKey.REPORT_TO, obj.getString("RepToCode"));
                        cmn.setPrefsData(Login.this, PrefrenceKey.REPORT_TO_NAME, obj.getString("RepToName"));
                        cmn.setPrefsData(Login.this, PrefrenceKey.EMAIL, obj.getString("EmpEmail"));
                        cmn.setPrefsData(Login.this, PrefrenceKey.BRANCH_CODE, obj.getString("EmpBranch"));
                        cmn.setPrefsData(Login.this, PrefrenceKey.BRANCH_NAME, obj.getString("EmpBranchName"));
                        // finish removes the login screen, so pressing back in MainActivity does
                        // not return to it.
                        startActivity(new Intent(Login.this, MainActivity.class));
                        finish();
                    } catch (Exception e) {
                        // Bad JSON or a missing Data object ends here, with the same message as a
                        // network failure.
                        cmn.showAlert("Server not responding! Please try again later.", Login.this);
                    }
                });
            }
        });
    }
}
