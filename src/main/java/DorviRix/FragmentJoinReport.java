/*
 * Shows a joining report for candidates and lets the user act on each one. When the view is
 * created, loadID builds a GET URL from stored preferences, and URL_AsyncTask fills arr_joining
 * from the JSON "Data" array before binding it to the list through FilljoiningReport. Two buttons
 * either show the whole list or show the entries whose name and email contain the typed text. Each
 * row opens a dialog for join now, join later or not join, and then sends a GET through
 * URL_Save_AsyncTask. When the server returns a "true" status, a fresh instance of this fragment
 * replaces the current one, which fetches the list again. Labels and layouts swap the container's
 * fragment through setFragment.
 */
package DorviRix;

import EvsaTix.FragmentBatnaDemo;

import QuaneRen.Fragment_Icentive;

import ObneTia.FragmentSMP;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ParseException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.caltetec.R;

import common.CommonMethods;
import common.MyTextViewRegular;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentJoinReport extends Fragment {
	private ListView list;
	private CommonMethods cmn;
	/**
	 * Holds one map per candidate, with eleven string values keyed by the server's field names.
	 * URL_AsyncTask appends to it, and the search buttons and the first adapter read it. A new
	 * instance of the fragment starts with an empty list.
	 */
	private ArrayList<HashMap<String, String>> arr_joining;
	private Activity context;
	int position;
	private Fragment fragment;
	private EditText nm, el;
	private TextView blank;
	private boolean status;
	private FrameLayout mContainer;
	private String navText,Message;
	private JSONArray jsonArray;

	/**
	 * Creates the list here, before onCreateView, so the background fetch and the search buttons
	 * always have a non-null list to work with.
	 */
	public FragmentJoinReport() {

		arr_joining = new ArrayList<HashMap<String, String>>();
		position = 10;
		jsonArray = new JSONArray();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View rootView = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_join_report, null);
		cmn = new CommonMethods();
		context = getActivity();

		// All wiring, and the network fetch too, happens here, so the report is fetched again each
		// time the view is created.
		loadID(rootView);

		return rootView;
	}

	/**
	 * The whole body runs inside one try. If any step throws, for example a cast or a call on a
	 * view that was not found, the stack trace is printed and every later listener and the fetch
	 * are skipped.
	 */
	private void loadID(View v) {
		try {
			// Looks up the container in the activity rather than in this fragment's view, because
			// setFragment replaces whatever sits in that activity-level frame.
			mContainer = (FrameLayout) getActivity().findViewById(
					R.id.frame_container);
			list = (ListView) v.findViewById(R.id.list_joinbranch);

			MyTextViewRegular Tv_SMP = (MyTextViewRegular) v
					.findViewById(R.id.ll_smp_d);
			MyTextViewRegular Tv_HRMS = (MyTextViewRegular) v
					.findViewById(R.id.ll_hrms_d);
			MyTextViewRegular Tv_Batna = (MyTextViewRegular) v
					.findViewById(R.id.ll_batna_d);
			MyTextViewRegular Tv__Incentive = (MyTextViewRegular) v
					.findViewById(R.id.ll_incen_d);

			Tv_SMP.setOnClickListener(v1 -> {
				fragment = new FragmentSMP();
				setFragment(fragment);
			});
			Tv_HRMS.setOnClickListener(v12 -> {
				fragment = new FragmentHRMS();
				setFragment(fragment);
			});
			Tv_Batna.setOnClickListener(v13 -> {
				fragment = new FragmentBatnaDemo();
				setFragment(fragment);
			});
			Tv__Incentive.setOnClickListener(v14 -> {
				fragment = new Fragment_Icentive();
				setFragment(fragment);
			});

			TextView exit = (TextView)v.findViewById(R.id.joining_txt);
			exit.setTextColor(ContextCompat.getColor(context, R.color.orange));
			ImageView btn_menu = (ImageView) v.findViewById(R.id.select_hrms);
			btn_menu.setVisibility(View.VISIBLE);

			// Only the department preference decides visibility: "sales" shows all four labels,
			// and any other value hides three of them and the menu icon. Both Role branches apply
			// identical settings. A missing preference defaults to "0", which counts as not sales.
			if(cmn.getPrefsData(getActivity(),"department","0").toLowerCase().equals("sales")) {
				if (cmn.getPrefsData(getActivity(),"Role","0").toLowerCase().equals("emp")) {
					Tv_HRMS.setVisibility(View.VISIBLE);
					Tv_SMP.setVisibility(View.VISIBLE);
					Tv_Batna.setVisibility(View.VISIBLE);
					Tv__Incentive.setVisibility(View.VISIBLE);
				} else {
					Tv_HRMS.setVisibility(View.VISIBLE);
					Tv_SMP.setVisibility(View.VISIBLE);
					Tv_Batna.setVisibility(View.VISIBLE);
					Tv__Incentive.setVisibility(View.VISIBLE);
				}
			}
			else {
				if(cmn.getPrefsData(getActivity(),"Role","0").toLowerCase().equals("emp")){
					Tv_SMP.setVisibility(View.GONE);
					Tv_Batna.setVisibility(View.GONE);
					Tv__Incentive.setVisibility(View.GONE);
					btn_menu.setVisibility(View.GONE);
				}
				else {
					Tv_SMP.setVisibility(View.GONE);
					Tv_Batna.setVisibility(View.GONE);
					Tv__Incentive.setVisibility(View.GONE);
					btn_menu.setVisibility(View.GONE);
				}
			}

			LinearLayout allot = (LinearLayout) v.findViewById(R.id.ll_allot);
			allot.setOnClickListener(v15 -> {
				fragment = new FragmentReruitment();
				setFragment(fragment);
			});

			LinearLayout join_report = (LinearLayout) v
					.findViewById(R.id.ll_jreport);
			// Tapping this tab replaces the fragment with a new instance, which starts with an
			// empty list and fetches it again.
			join_report.setOnClickListener(v16 -> {
				fragment = new FragmentJoinReport();
				setFragment(fragment);
			});

			LinearLayout offv_campus = (LinearLayout) v
					.findViewById(R.id.ll_offcampus);
			offv_campus.setOnClickListener(v17 -> {
				fragment = new FragmentOffCapmus();
				setFragment(fragment);
			});

			LinearLayout data_available = (LinearLayout) v
					.findViewById(R.id.ll_javailable);
			data_available.setOnClickListener(v18 -> {
				fragment = new FragmentDataAvailable();
				setFragment(fragment);
			});

			LinearLayout walking_reg = (LinearLayout) v
					.findViewById(R.id.ll_walkingreg);
			walking_reg.setOnClickListener(v19 -> {
				fragment = new FragmentWalkingReg();
				setFragment(fragment);
			});

			blank = (TextView) v.findViewById(R.id.blank);
			nm = (EditText) v.findViewById(R.id.et_name);
			el = (EditText) v.findViewById(R.id.et_mail);

			Button search_filter = (Button) v.findViewById(R.id.btn_jrp_not);
			Button search = (Button) v.findViewById(R.id.btn_jrp_latter);

			// EmpCode is sent as both username and Tempcode, and both default to "0" when the
			// preference is absent. Only the password is URI-encoded, so an EmpCode containing
			// reserved URL characters would change the query.
			String url = cmn.getDomain(context)
					+ "Recuritment/GetjoiningReport?tocken=YOUR_API_TOKEN&username="
					+ cmn.getPrefsData(getActivity(), "EmpCode", "0")
					+ "&Password="
					+ Uri.encode(cmn.getPrefsData(getActivity(), "EmpPass", "0"))
					+ "&Tempcode="+cmn.getPrefsData(getActivity(), "EmpCode", "0");

			// When offline, only a toast appears and arr_joining stays empty, so a later tap on
			// the search button shows the blank view.
			if (CommonMethods.isOnline(getActivity()))
				new URL_AsyncTask().execute(url);
			else
				cmn.toastMsg(getActivity(),
						getString(R.string.networkError_Message));

			// Rebuilds an adapter over the full arr_joining on every tap. This also restores the
			// complete list after a filtered search.
			search.setOnClickListener(v110 -> {
				if (arr_joining.size() > 0) {
					blank.setVisibility(View.GONE);
					list.setVisibility(View.VISIBLE);
					FilljoiningReport adp1 = new FilljoiningReport(getActivity(),
							arr_joining);
					list.setAdapter(adp1);
					adp1.notifyDataSetChanged();
				} else {
					blank.setVisibility(View.VISIBLE);
					list.setVisibility(View.GONE);
				}
			});

			// getText().toString() always yields a non-null String, so the first branch is the one
			// taken. An empty field matches everything, because contains("") is true. For example,
			// a name of "ra" with an empty email keeps every entry whose name contains "ra",
			// whatever its email is.
			search_filter.setOnClickListener(v111 -> {
				// Entries are compared in lower case, so the search text is too
				String nm1 = nm.getText().toString().toLowerCase();
				String el1 = el.getText().toString().toLowerCase();
				ArrayList<HashMap<String, String>> ar = new ArrayList<HashMap<String, String>>();
				if (nm1 != null && el1 != null) {

					if (arr_joining.size() > 0) {
						// Entries without a "Name" key are skipped. Entries from the fetch always
						// have both Name and Email, so the lowercase calls below get non-null
						// strings.
						for (HashMap<String, String> mp : arr_joining) {
							if (mp.containsKey("Name")) {

								String name = mp.get("Name");
								String mail = mp.get("Email");

								String name2 = name.toLowerCase();
								String mail2 = mail.toLowerCase();
								if (name2.contains(nm1)
										&& mail2.contains(el1)) {
									ar.add(mp);
								} else
									ar.remove(mp);
								// The adapter is rebuilt after every entry rather than once at the
								// end, so only the state after the last entry counts. For example,
								// with three entries where only the first matches, the list shows
								// one row each time; if none match, the blank view is shown.
								if (ar.size() > 0) {
									blank.setVisibility(View.GONE);
									list.setVisibility(View.VISIBLE);
									FilljoiningReport adp = new FilljoiningReport(
											getActivity(), ar);
									list.setAdapter(adp);
									adp.notifyDataSetChanged();
								} else {
									blank.setVisibility(View.VISIBLE);
									list.setVisibility(View.GONE);
								}
							}
						}
					} else
						return;
				} else if (nm != null) {

					if (arr_joining.size() > 0) {
						for (HashMap<String, String> mp : arr_joining) {
							if (mp.containsKey("Name")) {

								String name = mp.get("Name");

								String name2 = name.toLowerCase();
								if (name2.contains(nm1)) {
									ar.add(mp);
								} else
									ar.remove(mp);
								if (ar.size() > 0) {
									blank.setVisibility(View.GONE);
									list.setVisibility(View.VISIBLE);
									FilljoiningReport adp = new FilljoiningReport(
											getActivity(), ar);
									list.setAdapter(adp);
									adp.notifyDataSetChanged();
								} else {
									blank.setVisibility(View.VISIBLE);
									list.setVisibility(View.GONE);
								}
							}
						}
					} else
						return;
				} else if (el != null) {

					if (arr_joining.size() > 0) {
						for (HashMap<String, String> mp : arr_joining) {
							if (mp.containsKey("Email")) {

								String mail = mp.get("Email");

								String mail2 = mail.toLowerCase();
								if (mail2.contains(el1)) {
									ar.add(mp);
								} else
									ar.remove(mp);
								if (ar.size() > 0) {
									blank.setVisibility(View.GONE);
									list.setVisibility(View.VISIBLE);
									FilljoiningReport adp = new FilljoiningReport(
											getActivity(), ar);
									list.setAdapter(adp);
									adp.notifyDataSetChanged();
								} else {
									blank.setVisibility(View.VISIBLE);
									list.setVisibility(View.GONE);
								}
							}
						}
					} else
						return;
				}

			});

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Fetches the report once. onPreExecute shows a progress dialog that cannot be dismissed,
	 * doInBackground parses the rows into arr_joining, and onPostExecute closes the dialog and
	 * then either alerts or binds the list.
	 */
	class URL_AsyncTask extends AsyncTask<String, Void, Boolean> {
		ProgressDialog progress;
		JSONArray jListArray;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			progress = new ProgressDialog(getActivity());
			progress.setMessage("Please wait");
			progress.show();
			progress.setCancelable(false);
		}

		@Override
		protected Boolean doInBackground(String... arg0) {
			HttpClient httpclient = new DefaultHttpClient();
			try {
				HttpGet httppost = new HttpGet(arg0[0]);
				HttpResponse response = httpclient.execute(httppost);
				// Any status other than 200 skips parsing, and the call returns false after the
				// finally block.
				if (response.getStatusLine().getStatusCode() == 200) {

					String server_response = EntityUtils
							.toString(response.getEntity());
					JSONObject jObj = new JSONObject(server_response);
					jListArray = jObj.getJSONArray("Data");
					// getString throws JSONException when any of the eleven keys is missing. Rows
					// parsed before that point stay in arr_joining, yet the task reports failure.
					for (int i = 0; i < jListArray.length(); i++) {
						JSONObject c = jListArray.getJSONObject(i);

						HashMap<String, String> mp = new HashMap<String, String>();

						mp.put("Temp_Code", c.getString("Temp_Code"));
						mp.put("Remark", c.getString("Remark"));
						mp.put("Name", c.getString("Name"));
						mp.put("Branch_Name", c.getString("Branch_Name"));
						mp.put("Email", c.getString("Email"));
						mp.put("Mobile", c.getString("Mobile"));
						mp.put("Designation", c.getString("Designation"));
						mp.put("Division", c.getString("Division"));
						mp.put("DOJ", c.getString("DOJ"));
						mp.put("Branch_Code", c.getString("Branch_Code"));
						mp.put("NoOfDays", c.getString("NoOfDays"));

						// Appends on the background thread. The adapter is bound to the list only
						// in onPostExecute, after all rows have been added.
						arr_joining.add(mp);
					}
					return true;
				}

			} catch (ParseException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			} finally {
				// Runs on every path, including after return true, so the client's connections are
				// always released.
				httpclient.getConnectionManager().shutdown();
			}
			return false;
		}

		@Override
		protected void onPostExecute(Boolean result) {

			progress.cancel();

			// A false result covers a non-200 status, a network error and a JSON error alike, and
			// each of them shows the same alert.
			if (!result)
				cmn.showAlert("Server not responding! Please try again later.",
						getActivity());
			else {
				FilljoiningReport adp1 = new FilljoiningReport(getActivity(),
						arr_joining);
				list.setAdapter(adp1);
				adp1.notifyDataSetChanged();
			}
		}
	}

	// --------------------- Custome Adapter

	public class FilljoiningReport extends BaseAdapter {
		/**
		 * The adapter keeps the exact list it was given, which is either arr_joining or a filtered
		 * copy. getView reads rows from this list by index.
		 */
		private ArrayList<HashMap<String, String>> result;
		public ArrayList<String> code = new ArrayList<String>();
		Context context;
		/**
		 * These fields are overwritten on every getView call, so they hold only the last row's
		 * views. The click listeners instead use the captured row index to find their data.
		 */
		TextView join_now, join_later, not_join, lv_code,
				lv_name, email, mob, desig, div, rem, doj;
		CheckBox lv_serial;
		/**
		 * Set to the current date when the DOJ field is tapped, and used as the date the picker
		 * opens on.
		 */
		public int mYear;
		public int mMonth;
		public int mDay;
		public int mHour;
		public int mMinute;
		/**
		 * Written by URL_Save_AsyncTask in the background and read in its onPostExecute. All rows
		 * of this adapter share them, so each new save overwrites the values left by the previous
		 * one.
		 */
		String data, statu, msg;

		FilljoiningReport(Context context,
			ArrayList<HashMap<String, String>> result) {
			super();
			this.context = context;
			this.result = result;

		}

		@Override
		public int getCount() {

			return result.size();
		}

		/**
		 * Returns the position itself rather than the row's map.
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
		 * Inflates a new row on every call, without reusing convertView. It fills eight text
		 * fields from the row's map and attaches the three action listeners, each of which
		 * captures the final row index.
		 */
		@Override
		public View getView(final int row, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View lv_row = inflater.inflate(R.layout.fill_joining_rpt, parent,
					false);

			lv_code = (TextView) lv_row.findViewById(R.id.jn_code);
			lv_name =  (TextView) lv_row.findViewById(R.id.jn_name);
			email =  (TextView) lv_row.findViewById(R.id.jn_email);
			desig =  (TextView) lv_row.findViewById(R.id.jn_desig);
			mob =  (TextView) lv_row.findViewById(R.id.jn_mob);
			div =  (TextView) lv_row.findViewById(R.id.jn_devision);
			rem =  (TextView) lv_row.findViewById(R.id.jn_remark);
			doj = (TextView) lv_row.findViewById(R.id.jn_doj);
			join_now = (TextView) lv_row.findViewById(R.id.join_now);
			join_later = (TextView) lv_row.findViewById(R.id.join_later);
			not_join = (TextView) lv_row.findViewById(R.id.not_join);

			lv_code.setText(result.get(row).get("Temp_Code"));
			lv_name.setText(result.get(row).get("Name"));
			email.setText(result.get(row).get("Email"));
			desig.setText(result.get(row).get("Designation"));
			mob.setText(result.get(row).get("Mobile"));
			rem.setText(result.get(row).get("Remark"));
			div.setText(result.get(row).get("Division"));
			doj.setText(result.get(row).get("DOJ"));

			join_now.setOnClickListener(v -> {
				final EditText et_remark;
				// Join now opens its dialog only when NoOfDays is exactly the string "0". Any
				// other value, such as "2", shows the alert instead.
				if (result.get(row).get("NoOfDays").equals("0")) {
					Dialog dialog = new Dialog(context);
					dialog.setContentView(R.layout.join_now);
					et_remark = (EditText) dialog.findViewById(R.id.appvl_remark);
					EditText temp_code = (EditText) dialog.findViewById(R.id.temp_code);
					EditText em_name = (EditText) dialog.findViewById(R.id.name_joinnow);
					EditText desig = (EditText) dialog.findViewById(R.id.desig);
					EditText div = (EditText) dialog.findViewById(R.id.div);
					Button ok = (Button) dialog.findViewById(R.id.appvl_done);
					Button cancel = (Button) dialog.findViewById(R.id.appvl_cancel);
					dialog.show();

					temp_code.setText(result.get(row).get("Temp_Code"));
					em_name.setText(result.get(row).get("Name"));
					desig.setText(result.get(row).get("Designation"));
					div.setText(result.get(row).get("Division"));

					// The dialog is dismissed before the check, so an empty remark shows a toast
					// and the user has to open the dialog again.
					ok.setOnClickListener(v1 -> {
						dialog.dismiss();
						String newremark = et_remark.getText().toString();
						// The remark is URI-encoded, but Temp_Code is added to the URL as it
						// stands.
						String a = Uri.encode(newremark);
						if (et_remark.getText().toString().length() == 0) {
							Toast.makeText(context, "Please enter remark",
									Toast.LENGTH_SHORT).show();
						} else {
							String url = cmn.getDomain(context)
									+ "Recuritment/SaveJoinReport?tocken=YOUR_API_TOKEN&username="
									+ cmn.getPrefsData(context, "EmpCode", "0")
									+ "&Password="
									+ Uri.encode(cmn.getPrefsData(context, "EmpPass", "0"))
									+ "&TempCode="
									+ result.get(row).get("Temp_Code")
									+ "&remark=" + a;
							if (CommonMethods.isOnline(context)) {
								new URL_Save_AsyncTask().execute(url);
							} else {
								cmn.toastMsg(context, "Network Error");
							}

						}

					});
					cancel.setOnClickListener(v12 -> dialog.dismiss());
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							context);
					builder.setTitle("Brightline Says:");
					builder.setMessage("you can not fill the joining report of this candidate, because the date of joining has been expired or before date of joining. so please contact to HR. !!!!");
					builder.setCancelable(true);
					builder.setPositiveButton("OK",
							(dialog, which) -> dialog.cancel());
					AlertDialog alert = builder.create();
					alert.show();
				}

			});

			// Not join sends the row's own DOJ with a fixed Id of 1 to the cancellation endpoint.
			// Like the other actions, it dismisses the dialog before checking the remark.
			not_join.setOnClickListener(v -> {
				final EditText et_remark;
				Dialog dialog = new Dialog(context);
				dialog.setContentView(R.layout.fill_not_join);
				et_remark = (EditText) dialog.findViewById(R.id.appvl_remark);
				Button ok = (Button) dialog.findViewById(R.id.appvl_done);
				Button cancel = (Button) dialog.findViewById(R.id.appvl_cancel);
				TextView remark_dialog = (TextView) dialog.findViewById(R.id.rem);
				remark_dialog.setText("Not Join");
				dialog.show();
				ok.setOnClickListener(v1 -> {
					String newremark = et_remark.getText().toString();
					String a = Uri.encode(newremark);
					dialog.dismiss();

					if (et_remark.getText().toString().length() == 0) {
						Toast.makeText(context, "Please enter remark",
								Toast.LENGTH_SHORT).show();
					} else {

						String url = cmn.getDomain(context)
								+ "Recuritment/SaveExtCancell?tocken=YOUR_API_TOKEN&username="
								+ cmn.getPrefsData(context, "EmpCode", "0")
								+ "&Password="
								+ Uri.encode(cmn.getPrefsData(context, "EmpPass", "0"))
								+ "&temp_code="
								+ result.get(row).get("Temp_Code") + "&DOJ="
								+ result.get(row).get("DOJ") + "&Remark=" + a
								+ "&Id=1";
						if (CommonMethods.isOnline(context)) {
							new URL_Save_AsyncTask().execute(url);
						} else {
							cmn.toastMsg(context, "Network Error");
						}

					}

				});
				cancel.setOnClickListener(v12 -> dialog.dismiss());

			});

			join_later.setOnClickListener(v -> {
				final EditText et_remark, et_doj;
				Dialog dialog = new Dialog(context);
				dialog.setContentView(R.layout.join_later);
				et_remark = (EditText) dialog.findViewById(R.id.appvl_remark);
				et_doj = (EditText) dialog.findViewById(R.id.date);
				Button ok = (Button) dialog.findViewById(R.id.appvl_done);
				Button cancel = (Button) dialog.findViewById(R.id.appvl_cancel);
				et_doj.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(final View v) {
						// Each time the DOJ field is tapped, the picker opens on today's date.
						final Calendar c = Calendar.getInstance();
						mYear = c.get(Calendar.YEAR);
						mMonth = c.get(Calendar.MONTH);
						mDay = c.get(Calendar.DAY_OF_MONTH);
						DatePickerDialog datePickerDialog = new DatePickerDialog(
								context,
								new DatePickerDialog.OnDateSetListener() {
									@Override
									public void onDateSet(final DatePicker view,
														  final int year,
														  final int monthOfYear,
														  final int dayOfMonth) {
										Calendar myCalendar = Calendar
												.getInstance();
										myCalendar.set(year, monthOfYear,
												dayOfMonth);
										String myFormat = "dd MMMM yyyy";
										@SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat(
												myFormat);
										// Writes the date as year-month-day with zero padding,
										// adding one to the zero-based month. For example, month
										// index 2 and day 5 give "-03-05", and pad returns a
										// four-digit year unchanged.
										et_doj.setText(pad(year) + "-"
												+ pad(monthOfYear + 1) + "-"
												+ pad(dayOfMonth));
									}
								}, mYear, mMonth, mDay);
						datePickerDialog.getDatePicker().setCalendarViewShown(
								false);
						datePickerDialog.setTitle("Select New DOJ");
						datePickerDialog
								.show();
					}
				});
				dialog.show();
				ok.setOnClickListener(v1 -> {
					String newremark = et_remark.getText().toString();
					String a = Uri.encode(newremark);
					String d = et_doj.getText().toString();
					dialog.dismiss();

					// Both the remark and the new DOJ must be non-empty before the JoinLater
					// request is sent. The DOJ text is put into the URL without encoding.
					if (et_remark.getText().toString().length() == 0
							|| et_doj.getText().length() == 0) {
						Toast.makeText(context, "Please enter remark & DOJ",
								Toast.LENGTH_SHORT).show();
					} else {

						String url = cmn.getDomain(context)
								+ "Recuritment/JoinLater?tocken=YOUR_API_TOKEN&username="
								+ cmn.getPrefsData(context, "EmpCode", "0")
								+ "&Password="
								+ Uri.encode(cmn.getPrefsData(context, "EmpPass", "0"))
								+ "&TempCode="
								+ result.get(row).get("Temp_Code") + "&DOJ="
								+ d + "&Remark=" + a;
						if (CommonMethods.isOnline(context)) {
							new URL_Save_AsyncTask().execute(url);
						} else {
							cmn.toastMsg(context, "Network Error");
						}

					}

				});
				cancel.setOnClickListener(v12 -> dialog.dismiss());
			});

			return lv_row;
		}

		// Zero-pads values below 10 to two digits
		public String pad(final int value) {
			// Ten is handled inside the ternary so that it returns "10" rather than "010". For
			// example, pad(3) gives "03", pad(10) gives "10", and pad(12) reaches the else branch
			// and gives "12".
			if (value <= 10) {
				return value != 10 ? "0" + value
						+ "" : value + "";
			} else
				return Integer.toString(value);
		}

		/**
		 * All three row actions use this task. On success it reloads the whole fragment, so the
		 * updated list comes from the server and not from local edits.
		 */
		class URL_Save_AsyncTask extends AsyncTask<String, Void, Boolean> {
			ProgressDialog progress;
			JSONArray jListArray;

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				progress = new ProgressDialog(context);
				progress.setMessage("Please wait");
				progress.show();
				progress.setCancelable(false);
			}

			@Override
			protected Boolean doInBackground(String... arg0) {
				HttpClient httpclient = new DefaultHttpClient();
				try {
					HttpGet httppost = new HttpGet(arg0[0]);
					HttpResponse response = null;
					try {
						// A network failure leaves response null and sets msg. The check below
						// then fails, and the task returns false, so the toast shows this message.
						response = httpclient.execute(httppost);
					} catch (IOException e) {
						e.printStackTrace();
						msg = "Server not responding! Please try again later.";
					}
					// On a non-200 status, msg keeps whatever value it held before. The toast in
					// onPostExecute shows that value.
					if (response != null && response.getStatusLine().getStatusCode() == 200) {
						String server_response = EntityUtils
								.toString(response.getEntity());
						JSONObject jObj = null;
						try {
							jObj = new JSONObject(server_response);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// A body that is not valid JSON returns false without setting data, statu
						// or msg.
						if (jObj == null)
							return false;

						// optString returns an empty string for a missing key, so these fields are
						// never set to null here.
						data = jObj.optString("Data");
						statu = jObj.optString("Status");
						msg = jObj.optString("Message");

						return true;
					}
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					httpclient.getConnectionManager().shutdown();
				}
				return false;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				progress.cancel();
				// The && stops at a false result, so statu is not read after a failed request. The
				// request counts as a success only when Status is the exact text "true".
				if (result && statu.equals("true")) {
					Toast.makeText(context, data, Toast.LENGTH_SHORT)
							.show();
					// Calls the outer fragment's setFragment, so the new report replaces this one
					// and fetches the list again.
					fragment = new FragmentJoinReport();
					setFragment(fragment);
				} else {
					Toast.makeText(context, msg, Toast.LENGTH_SHORT)
							.show();
				}
			}
		}
	}

	/**
	 * Replaces the fragment in the activity's frame_container. No back stack entry is added, so
	 * the back button does not bring the replaced fragment back.
	 */
	protected void setFragment(Fragment fragment) {
		FragmentTransaction fragmentTransaction = getFragmentManager()
				.beginTransaction();
		fragmentTransaction.replace(mContainer.getId(), fragment);
		fragmentTransaction.commit();
	}
}
