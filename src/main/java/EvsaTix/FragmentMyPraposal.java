/*
 * Loads the employee's proposals for the month held in FragmentBatna.monthValue and lists them
 * with Adapter.MyProposalViewAdapter. onCreateView checks the network and calls MyProposalURL.
 * That method sends an OkHttp request and, on reply, posts parsing and all UI work to the main
 * thread. JSONAsyncTaskNew holds a second loader: it fetches with the Apache client, expects a
 * bare JSON array, and reports errors as marker strings that onPostExecute maps to toasts.
 */
package EvsaTix;

import Adapter.MyProposalViewAdapter;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.caltetec.R;

import common.CommonMethods;
import common.Constants;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Objects;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pojo.MyPraposalPojo;

public class FragmentMyPraposal extends Fragment {
	/**
	 * Static, so one value is shared by all instances. Each parsed row overwrites it, leaving the
	 * ProposalCode of the last row.
	 */
	static public String authentication_status;
	private ArrayList<MyPraposalPojo> mArrayPraposalViewPojo;
	private ListView list_praposal;
	private CommonMethods cmn;
	/**
	 * Used only by JSONAsyncTaskNew; MyProposalURL keeps its own local dialog.
	 */
	private ProgressDialog dialog;

	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_my_praposal,
				container, false);
		cmn = new CommonMethods();

		mArrayPraposalViewPojo = new ArrayList<MyPraposalPojo>();

		list_praposal = (ListView) rootView.findViewById(R.id.list_praposal);

		Objects.requireNonNull(getActivity());
		// With no network, only a toast is shown; no request is sent and the list stays empty.
		if (Constants.checkNetworkStatus(getActivity()))
        {
			MyProposalURL();
		}

		else
		{
			Toast.makeText(getActivity(), "Network Problem", Toast.LENGTH_SHORT).show();
		}

		return rootView;
	}

	private void MyProposalURL()
	{
		ProgressDialog dialog_new = new ProgressDialog(getActivity());
		dialog_new.setMessage("Loading, please wait");
		dialog_new.show();
		dialog_new.setCancelable(false);

		// Username and password are Uri-encoded, but the EmpCode parameter and the trimmed month
		// are appended as they are.
		String myProposalURL = cmn.getDomain(getActivity()) + "MyProposal/MyProposal?tocken=YOUR_API_TOKEN&username="+Uri.encode(cmn.getPrefsData(
				getActivity(), "EmpCode", "0"))+"&password="+Uri.encode(cmn.getPrefsData(
				getActivity(), "EmpPass", "0"))+"&EmpCode="+cmn.getPrefsData(getActivity(), "EmpCode", "0")+"&Month="+
				FragmentBatna.monthValue.trim();

		// The password is masked so it never reaches the log
		Log.e("MyProposal", myProposalURL.replaceAll("password=[^&]*", "password=***"));

		OkHttpClient client = new okhttp3.OkHttpClient.Builder()
				.build();

		Request request = new Request.Builder()
				.url(myProposalURL)
				.get()
				.build();
		// enqueue runs the call on OkHttp's own thread, and both callbacks arrive off the main
		// thread. That is why every dialog and view change is posted through a main-looper
		// Handler.
		client.newCall(request).enqueue(new okhttp3.Callback() {
			@Override
			public void onFailure( okhttp3.Call call, final IOException e) {
				new Handler(Looper.getMainLooper()).post(() -> {
					dialog_new.dismiss();
					// In order to access the message, we use the exception received above.
					if (getActivity() != null) {
						Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT)
								.show();
					}
				});
			}

			@Override
			public void onResponse( okhttp3.Call call, final Response response) {
				// Read on the callback thread, before posting to the main thread; a null body
				// skips parsing and leaves status false.
				final String body = CommonMethods.readBody(response);

				try {
					new Handler(Looper.getMainLooper()).post(() -> {
							// If the fragment was detached before this runs, the post returns
							// early and touches nothing.
							if (getActivity() == null) return;

							boolean status = false;
							String meassage = "";

							JSONArray jArray = new JSONArray();
							try {

								if (body == null) {

								} else {
									String server_response = body;
									JSONObject jsonObject = new JSONObject(server_response);
									// A missing or non-boolean Status throws, and the outer catch
									// leaves status false and the message empty.
									status = jsonObject.getBoolean("Status");
									try {

										// A missing Data key leaves jArray as the empty array
										// created above, so the loop adds nothing.
										jArray = jsonObject.getJSONArray("Data");
									} catch (JSONException e1) {

										e1.printStackTrace();
									}

									for (int i = 0; i < jArray.length(); i++) {
										JSONObject jsonObject_batna = jArray.getJSONObject(i);
										authentication_status = jsonObject_batna.getString("ProposalCode");
										MyPraposalPojo Pojo = new MyPraposalPojo();
										Pojo.setProposalCode(jsonObject_batna.getString("ProposalCode"));
										Pojo.setProspectCode(jsonObject_batna.getString("ProspectCode"));
										Pojo.setCustomerName(jsonObject_batna.getString("CustomerName"));
										Pojo.setStatusName(jsonObject_batna.getString("StatusName"));

										mArrayPraposalViewPojo.add(Pojo);

									}
									// Read only after every row has parsed; if anything fails
									// earlier, meassage stays empty and the !status branch shows
									// an empty alert.
									meassage = jsonObject.getString("Message");
								}




							} catch (Exception e) {

								e.printStackTrace();
							}

							dialog_new.dismiss();

							try {
								// Success with no rows gives "List empty", and failure shows the
								// server message. Only success with at least one row binds the
								// adapter.
								if (status && (mArrayPraposalViewPojo.isEmpty())) {
									cmn.showAlert("List empty", getActivity());

								} else if (!status) {
									cmn.showAlert(meassage, getActivity());
								} else {
									MyProposalViewAdapter myProposalViewAdapter = new MyProposalViewAdapter(getActivity(), mArrayPraposalViewPojo);
									list_praposal.setAdapter(myProposalViewAdapter);
									myProposalViewAdapter.notifyDataSetChanged();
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

	/**
	 * Runs authenticate_get on a background thread, then turns its marker string into a toast or a
	 * bound list.
	 */
	class JSONAsyncTaskNew extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = android.app.ProgressDialog.show(getActivity(),
					"Please wait", "Loading...");
		}

		@Override
		protected String doInBackground(Void... params) {
			String value = authenticate_get();
			return value;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			dialog.dismiss();
			switch (result) {
				case "ClientProtocolException Exception":
					Toast.makeText(getActivity(), "Invalid Credentials !", Toast.LENGTH_SHORT).show();
					break;
				case "IOException":
					Toast.makeText(getActivity(), "Internet is too slow or not available.", Toast.LENGTH_SHORT).show();

					break;
				case "JSON Exception":
					Toast.makeText(getActivity(), "Server is busy !", Toast.LENGTH_SHORT).show();
					break;
				case "UnsupportedEncodingException Exception":
					Toast.makeText(getActivity(), "Server is unavailable. Try again!", Toast.LENGTH_SHORT).show();

					break;
				case "server error":
					Toast.makeText(getActivity(), "Server is busy !", Toast.LENGTH_SHORT).show();

					break;

				// Any string other than the five markers reaches here, including the success value
				// and "Some Exception Occured". The list is then bound with whatever rows were
				// added.
				default:
					MyProposalViewAdapter a = new  MyProposalViewAdapter(getActivity(), mArrayPraposalViewPojo);
					list_praposal.setAdapter(a);
					break;
			}


		}

		public String authenticate_get()
		{


			try
			{

				HttpClient client = new DefaultHttpClient(); // Create HTTP Client
				// Unlike MyProposalURL, none of the parameters here are Uri-encoded.
				String myProposalURL = cmn.getDomain(getActivity()) + "MyProposal/MyProposal?tocken=YOUR_API_TOKEN&username="+cmn.getPrefsData(
						getActivity(), "EmpCode", "0")+"&password="+cmn.getPrefsData(
						getActivity(), "EmpPass", "0")+"&EmpCode="+cmn.getPrefsData(getActivity(), "EmpCode", "0")+"&Month="+
						FragmentBatna.monthValue.trim();
				// The password is masked so it never reaches the log
				Log.e("E-Praposal", myProposalURL.replaceAll("password=[^&]*", "password=***"));

				HttpGet httpGet = new HttpGet(myProposalURL); // HTTP GET Request
				// BasicResponseHandler returns the body for statuses below 300 and throws
				// HttpResponseException, a ClientProtocolException, for the rest. That is why a
				// rejected request maps to the "Invalid Credentials" marker.
				ResponseHandler<String> responseHandler = new BasicResponseHandler();

				String responce = client.execute(httpGet, responseHandler);
				// Expects the body to be a top-level array, not the Status/Data object that
				// MyProposalURL parses.
				JSONArray jArray = new JSONArray(responce);

				for (int i = 0; i < jArray.length(); i++) {
					JSONObject jsonObject_batna = jArray.getJSONObject(i);
					authentication_status = jsonObject_batna.getString("ProposalCode");
					MyPraposalPojo Pojo = new MyPraposalPojo();
					Pojo.setProposalCode(jsonObject_batna.getString("ProposalCode"));
					Pojo.setProspectCode(jsonObject_batna.getString("ProspectCode"));
					Pojo.setCustomerName(jsonObject_batna.getString("CustomerName"));
					Pojo.setStatusName(jsonObject_batna.getString("StatusName"));

					mArrayPraposalViewPojo.add(Pojo);


				}
			}

			catch (ClientProtocolException e)
			{

				e.printStackTrace();
				return "ClientProtocolException Exception";
			}
			catch (UnsupportedEncodingException e)
			{

				e.printStackTrace();
				return "UnsupportedEncodingException Exception";
			}
			catch (IOException e)
			{

				e.printStackTrace();
				return "IOException";
			}
			catch (JSONException e)
			{

				e.printStackTrace();
				return "JSON Exception";
			}
			catch (Exception e)
			{
				e.printStackTrace();
				return "Some Exception Occured";
			}
			// On success, returns the ProposalCode of the last row.
			return authentication_status;
		}
	}
}
