/*
 * Fetches the card themes from the server, shows them in a horizontal list, and on a tap opens a
 * dialog where the user picks a set before starting another screen with that set and the theme's
 * color. GetTempsMethod runs from onCreateView, fills filterarray on OkHttp's background thread,
 * then posts to the main looper to attach ChooseProductAdpater. A tap stores the theme's color in
 * COLORNAME, rebuilds CustomSetdialog and calls SpinnerGetVistiningCardSetMaster, which reloads
 * the shared setMasterPojos list with a "SELECT" placeholder at position 0. The spinner listener
 * copies the chosen row's text into SetName, which both dialog buttons pass on as an extra.
 */
package card_scan;

import Adapter.SetMasterOptionAdapter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.caltetec.R;
import com.caltetec.SetFileTempPopup;

import common.CommonMethods;
import common.HelplingClass;
import common.IsNetworkAvailable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import pojo.ColorThemePjo;
import pojo.SetMasterPojo;

public class AllProductFragment extends Fragment {
    private RecyclerView chooseproductrecyclerView;
    /**
     * Filled by GetTempsMethod and given to the adapter as the same list object, so the adapter
     * reads exactly what the response loop added.
     */
    private ArrayList<ColorThemePjo> filterarray;
    private CommonMethods cmn = new CommonMethods();

    /**
     * Rebuilt on every item tap; the lambdas for its buttons refer to whichever dialog was built
     * last.
     */
    private Dialog CustomSetdialog;
    /**
     * Set from the text of the spinner row's branch_code view, not from the SetMasterPojo, and
     * sent as the "SetName" extra by both dialog buttons.
     */
    String SetName = "";
    private String COLORNAME = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_all_themes, null);
        chooseproductrecyclerView = view.findViewById(R.id.recyclerViewpchooseprduct);
        // A new list each time the view is created, so a recreated view does not append the themes
        // to entries from an earlier load.
        filterarray = new ArrayList<>();
        GetTempsMethod();
        return view;
    }


    /**
     * Shows a blocking progress dialog, requests the theme list, and on a response turns each
     * "Data" entry into a ColorThemePjo before building the adapter on the main thread.
     */
    private void GetTempsMethod() {
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please Wait....");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The credentials come from saved preferences, defaulting to "0"; only the password is
        // passed through Uri.encode.
        String url = String.format(cmn.getDomain(getActivity()) + "sample/api/rest/SMP/GetVistining_Card_ThemeMaster?username=%s&password=%s&tocken=YOUR_API_TOKEN", cmn.getPrefsData(getActivity(), "EmpCode", "0"), Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0")));
        OkHttpClient client = new OkHttpClient.Builder().build();
        Request request = new Request.Builder().url(url).get().build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp callbacks run off the main thread, so UI work is posted to the main
                // looper; getActivity is checked because the fragment may be detached by the time
                // the call ends.
                new Handler(Looper.getMainLooper()).post(() -> {
                    progressDialog.dismiss();
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    progressDialog.dismiss();
                    if (response.body() != null) {
                        // The body can be read only once, so it is kept in a local string before
                        // parsing.
                        final String myResponse = response.body().string();
                        JSONObject jsonObject = new JSONObject(myResponse);
                        // A missing or non-boolean "Status" throws a JSONException, which the
                        // catch below turns into a "Data Not Found" toast.
                        if (jsonObject.getBoolean("Status")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("Data");
                            // Each entry must have DefaultTheamLayoutPath, COLORNAME and
                            // THEMENAME; if the third entry lacks one, the first two stay in
                            // filterarray but the jump to the catch skips the post below, so no
                            // adapter is attached.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                ColorThemePjo setNameColorTheme = new ColorThemePjo();
                                setNameColorTheme.setTempImage(jsonObject1.getString("DefaultTheamLayoutPath"));
                                setNameColorTheme.setCOLORNAME(jsonObject1.getString("COLORNAME"));
                                setNameColorTheme.setTHEMENAME(jsonObject1.getString("THEMENAME"));
                                filterarray.add(setNameColorTheme);
                            }
                        } else {
                            new Handler(Looper.getMainLooper()).post(() -> {
                                if (getActivity() != null) Toast.makeText(getActivity(), "Data Not Found", Toast.LENGTH_LONG).show();
                            });
                        }
                    }
                    // Also runs when Status is false or the body is null, so the list is then
                    // attached empty.
                    new Handler(Looper.getMainLooper()).post(() -> {
                        progressDialog.dismiss();
                        if (getActivity() == null) return;
                        chooseproductrecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                        // A new adapter per load; it keeps its own set list and dialog state.
                        ChooseProductAdpater chooseProductAdpater = new ChooseProductAdpater(getActivity(), filterarray);
                        chooseproductrecyclerView.setAdapter(chooseProductAdpater);
                        chooseProductAdpater.notifyDataSetChanged();
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    new Handler(Looper.getMainLooper()).post(() -> {
                        if (getActivity() != null) Toast.makeText(getActivity(), "Data Not Found", Toast.LENGTH_LONG).show();
                    });
                }
            }
        });
    }

    /**
     * Binds each theme to a name and image, and on a tap builds the set dialog that sends the user
     * on with the chosen set.
     */
    public class ChooseProductAdpater extends RecyclerView.Adapter<ChooseProductAdpater.MyViewHolder> {


        private LayoutInflater inflater;
        private List<ColorThemePjo> imageModelArrayList;
        private Context context;
        private Intent intent;
        private String Product = "System";
        /**
         * Reassigned for each new dialog; the set loader sets its adapter on whichever spinner is
         * current when the response arrives.
         */
        private Spinner SelectSetSpinner;
        /**
         * Shared with the SetMasterOptionAdapter made in SpinnerGetVistiningCardSetMaster, so
         * entries added in the response show once that adapter is set on the spinner.
         */
        private ArrayList<SetMasterPojo> setMasterPojos;

        ChooseProductAdpater(Context cntx, ArrayList<ColorThemePjo> imageModelArrayList) {
            inflater = LayoutInflater.from(cntx);
            this.imageModelArrayList = imageModelArrayList;
            context = cntx;
            setMasterPojos = new ArrayList<>();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = inflater.inflate(R.layout.custom_theme_layout, viewGroup, false);
            MyViewHolder holder = new MyViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder myViewHolder, final int i) {
            // The item is captured here for the THEMENAME extra, while COLORNAME is read again by
            // index at click time.
            final ColorThemePjo currentObject = imageModelArrayList.get(i);
            myViewHolder.productname.setText(currentObject.getTHEMENAME());
            // Glide is bound to the host activity, so image loads follow the activity's lifecycle.
            Glide.with(getActivity()).load(imageModelArrayList.get(i).getTempImage()).into(myViewHolder.imageproduct);

            myViewHolder.itemView.setOnClickListener(v -> {
                COLORNAME = imageModelArrayList.get(i).getCOLORNAME();
                // requireNonNull makes a tap after the fragment is detached throw instead of
                // building a dialog with no context.
                CustomSetdialog = new Dialog(Objects.requireNonNull(getActivity()));
                CustomSetdialog.setContentView(R.layout.custom_setspinnerlayout);
                SelectSetSpinner = CustomSetdialog.findViewById(R.id.selectsetspiner);
                ImageButton buttoncancel = CustomSetdialog.findViewById(R.id.setSpinnercancel);
                buttoncancel.setOnClickListener(v1 -> CustomSetdialog.dismiss());
                // Must come after SelectSetSpinner is assigned above, since the loader sets its
                // adapter on that field.
                SpinnerGetVistiningCardSetMaster();
                SelectSetSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        SetName = ((TextView) view.findViewById(R.id.branch_code)).getText().toString();

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                Button buttonget = CustomSetdialog.findViewById(R.id.getthemes);
                buttonget.setOnClickListener(v12 -> {
                    // The placeholder has SetName "SELECT", so an untouched spinner is stopped
                    // here with a "Set required" toast.
                    SetMasterPojo setMasterPojo = (SetMasterPojo) SelectSetSpinner.getSelectedItem();
                    String setname = setMasterPojo.getSetName();
                    if (setname.equals("SELECT")) {
                        Toast.makeText(getActivity(), "Set required", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The target is started as an activity, carrying the text-derived SetName and
                    // the tapped theme's COLORNAME.
                    Intent intent = new Intent(getActivity(), GetFiletempFragment.class);
                    intent.putExtra("SetName", SetName);
                    intent.putExtra("COLORNAME", COLORNAME);
                    startActivity(intent);
                });
                // SetFileTempPopup: the set's banners picked by name, saved with the theme's name
                CustomSetdialog.findViewById(R.id.setfiletemp).setOnClickListener(v13 -> {
                    // Unlike the button above, this checks for a null selection before reading the
                    // set name.
                    SetMasterPojo setMasterPojo = (SetMasterPojo) SelectSetSpinner.getSelectedItem();
                    if (setMasterPojo == null || setMasterPojo.getSetName().equals("SELECT")) {
                        Toast.makeText(getActivity(), "Set required", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    startActivity(new Intent(getActivity(), SetFileTempPopup.class)
                            .putExtra("SetName", SetName).putExtra("THEMENAME", currentObject.getTHEMENAME()).putExtra("COLORNAME", COLORNAME));
                });
                // Shown at once, before the set list arrives; the spinner gets its adapter later
                // on the main thread or, when offline, already in the loader.
                CustomSetdialog.show();
            });
        }

        @Override
        public int getItemCount() {
            return imageModelArrayList.size();
        }


        /**
         * Holds the image and name views of one theme row so binding does not look them up again.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {

            private ImageView imageproduct;
            private TextView productname;

            MyViewHolder(View itemView) {
                super(itemView);
                imageproduct = itemView.findViewById(R.id.iv);
                productname = itemView.findViewById(R.id.tv);
            }

        }


        /**
         * Resets the set list to the single "SELECT" placeholder and, when online, appends the
         * server's sets before setting the adapter; offline, the spinner gets only the
         * placeholder.
         */
        private void SpinnerGetVistiningCardSetMaster() {
            setMasterPojos.clear();
            setMasterPojos.add(0, new SetMasterPojo("SELECT", "SELECT"));
            // Created before the request and wrapping setMasterPojos, so the same adapter serves
            // the offline, failure and success paths.
            SetMasterOptionAdapter dataAdapter = new SetMasterOptionAdapter(Objects.requireNonNull(getActivity()), R.layout.custom_branch_model, setMasterPojos);
            if (IsNetworkAvailable.isNetworkAvailable(getActivity())) {
                ProgressDialog progressDialog = new ProgressDialog(getActivity());
                progressDialog.setMessage("Please Wait....");
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
                progressDialog.show();
                String url = cmn.getDomain(getActivity()) + "SMP/GET_Vistining_Card_SetMaster?username=" + cmn.getPrefsData(getActivity(), "EmpCode", "0") + "&password=" + Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0")) + "&tocken=YOUR_API_TOKEN";
                OkHttpClient client = new OkHttpClient.Builder().build();
                Request request = new Request.Builder().url(url).get().build();
                Call call = client.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                        // On failure the spinner still gets the placeholder-only adapter, so the
                        // dialog stays usable.
                        Handler h = new Handler(Looper.getMainLooper());
                        h.post(() -> {
                            progressDialog.dismiss();
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                                cmn.showAlert("Http Server not Responding", getActivity());
                            }
                            SelectSetSpinner.setAdapter(dataAdapter);
                            SelectSetSpinner.setSelection(0);
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            if (response.body() != null) {
                                final String myResponse = response.body().string();
                                JSONObject jsonObject = new JSONObject(myResponse);
                                // When Status is false a toast is shown and the code still falls
                                // through to set the adapter with only the placeholder.
                                if (jsonObject.getBoolean("Status")) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("Data");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                        SetMasterPojo setMasterPojo = new SetMasterPojo();
                                        setMasterPojo.setSetName(jsonObject1.getString("SetName"));
                                        setMasterPojo.setDisplayName(jsonObject1.getString("DisplayName"));
                                        // Entries are appended after the placeholder; for two
                                        // returned sets the spinner has three rows and selection 0
                                        // stays "SELECT".
                                        setMasterPojos.add(setMasterPojo);
                                    }

                                } else {
                                    HelplingClass.showToast(getActivity(), "Data Not Found");
                                }
                            }
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.post(() -> {
                                progressDialog.dismiss();
                                SelectSetSpinner.setAdapter(dataAdapter);
                                SelectSetSpinner.setSelection(0);
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            // On a parse error only the progress dialog is dismissed; this path
                            // does not set the spinner's adapter.
                            new Handler(Looper.getMainLooper()).post(progressDialog::dismiss);
                        }
                    }
                });
            } else {
                SelectSetSpinner.setAdapter(dataAdapter);
                SelectSetSpinner.setSelection(0);
                HelplingClass.showToast(getActivity(), "Please Check your Internet Connection");
            }
        }
    }
}
