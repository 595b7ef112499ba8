/*
 * Collects a date of birth plus a mobile number or temporary ID, validates them on search, and
 * sends all three as GET parameters to the know-your-id URL in a background task when a network
 * connection exists. A progress dialog stays up while the task runs. On completion the JSON result
 * goes either to an error alert or to a dialog that fills in the returned applicant fields. mError
 * is shared state: the validation methods set it and onClick displays it. The calendar button
 * opens a separate date picker dialog fragment.
 */
package ind.gov.nsp.services;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import ind.gov.nsp.BaseFragment;
import ind.gov.nsp.R;
import ind.gov.nsp.projectconfig.Constants;
import ind.gov.nsp.utils.BackGroundTaskNew;
import ind.gov.nsp.utils.SelectDateFragmentNew;
import ind.gov.nsp.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * This fragment lets the student look up the temporary or permanent ID by
 * date of birth and mobile number or temporary ID
 * 
 */
@SuppressLint("NewApi")
public class KnowTempOrPerminantIDFragments extends BaseFragment implements View.OnClickListener {

	private View rootView;
	private EditText et_ID;
	private EditText et_MNO;
	private EditText et_DOB;
	/**
	 * Holds the message of the last failed validation; it is written just before validateFields or
	 * validMobile returns false.
	 */
	private String mError;
	private Button bt_Search;
	private ImageButton dateselect;
	/**
	 * A new task is built on every search, so this field only holds the most recent request.
	 */
	private BackGroundTaskNew mKonwYourIdBGT;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_knowyourid, container,
				false);
		// Must run after inflation, because every lookup in initUI goes through rootView.
		initUI();
		return rootView;
	}

	private void initUI() {
		et_DOB = (EditText) rootView.findViewById(R.id.et_dob);
		et_ID = (EditText) rootView.findViewById(R.id.et_ID);
		et_MNO = (EditText) rootView.findViewById(R.id.et_mno);
		bt_Search = (Button) rootView.findViewById(R.id.search);
		dateselect = (ImageButton) rootView.findViewById(R.id.date_select);
		bt_Search.setOnClickListener(this);
		dateselect.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search:
			// Validation comes before the connectivity check, so a blank form shows its own error
			// even when offline.
			if (validateFields()) {
				if (Util.checkInternetConnection(mBaseActivity)) {
					callKownYourIDAsynTask();
				} else {
					Util.showAlert(
							mBaseActivity,
							"",
							mBaseActivity.getResources().getString(
									R.string.networkconnection_check), false);
				}
			} else {
				// mError holds whichever message the failing check set, for example the date of
				// birth prompt when that field is blank.
				Util.showAlert(mBaseActivity, "", mError, false);
			}

			break;

		case R.id.date_select:
			datePickerClicked();
			break;
		default:
			break;
		}
	}

	private void callKownYourIDAsynTask() {
		// The initial capacity of 1 is only a hint; the list grows to three entries, and blank
		// fields are sent as empty strings.
		List<NameValuePair> apiParams = new ArrayList<NameValuePair>(1);
		apiParams.add(new BasicNameValuePair("dateOfBirth", et_DOB.getText()
				.toString()));
		apiParams.add(new BasicNameValuePair("temporaryId", et_ID.getText()
				.toString()));
		apiParams.add(new BasicNameValuePair("mobileNo", et_MNO.getText()
				.toString()));

		mKonwYourIdBGT = new BackGroundTaskNew(Constants.KNOW_YOUR_ID_URL,
				"GET", apiParams) {
			private ProgressDialog dialog;

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				dialog = new ProgressDialog(getActivity());
				dialog.setMessage("Please wait");
				dialog.show();
				// Non-cancelable, so the back key cannot dismiss the dialog while the request is
				// running.
				dialog.setCancelable(false);

			}

			@Override
			protected void onPostExecute(final JSONObject result) {
				super.onPostExecute(result);
				// The dialog is dismissed only if it is still showing, and the reference is then
				// cleared.
				if (dialog.isShowing()) {
					dialog.dismiss();
					dialog = null;
				}
				// The result may be null, for example after a failed request, and
				// loadKnowYourIDResult shows the server error in that case.
				loadKnowYourIDResult(result);

			}
		};
		mKonwYourIdBGT.execute();
	}

	/**
	 * A null result or no flag shows the generic server error, and flag false shows the server's
	 * message. A missing message lands in the catch, which only prints the trace.
	 */
	protected void loadKnowYourIDResult(JSONObject result) {

		try {
			if (result != null && result.has("flag")) {
				if (result.getBoolean("flag")) {
					showProfileListDialog(result);
				} else {
					Util.showAlert(mBaseActivity, "",
							result.getString("message"), false);
				}
			} else {
				Util.showAlert(mBaseActivity, "",
						getResources().getString(R.string.server_error), false);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void showProfileListDialog(JSONObject result) {
		LayoutInflater inflater = this.getActivity().getLayoutInflater();
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
				getActivity());

		View mInflatView = inflater.inflate(R.layout.activity_know_id_profile,
				null);
		dialogBuilder.setView(mInflatView);
		dialogBuilder.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
					}
				});

		AlertDialog alertDialog = dialogBuilder.create();
		try {
			JSONArray mArray = result.getJSONArray(getResources().getString(
					R.string.tag_application_data));

			// Every element writes into the same six TextViews, so with several entries only the
			// last one stays visible. An empty array leaves the layout's default text.
			for (int i = 0; i < mArray.length(); i++) {

				JSONObject c = mArray.getJSONObject(i);
				((TextView) mInflatView.findViewById(R.id.name)).setText(c
						.getString(getResources().getString(R.string.std_name)));
				((TextView) mInflatView.findViewById(R.id.tv_dob)).setText(c
						.getString(getResources().getString(R.string.std_db)));
				((TextView) mInflatView.findViewById(R.id.tv_mno))
						.setText(c.getString(getResources().getString(
								R.string.std_mno)));
				((TextView) mInflatView.findViewById(R.id.temp_id))
						.setText(c.getString(getResources().getString(
								R.string.std_tempid)));
				((TextView) mInflatView.findViewById(R.id.application_id))
						.setText(c.getString(getResources().getString(
								R.string.std_applicationid)));
				((TextView) mInflatView.findViewById(R.id.state))
						.setText(c.getString(getResources().getString(
								R.string.std_state)));
			}
		} catch (JSONException e) {
			// A missing key stops filling at that field, but the dialog is still shown below with
			// whatever was set before it.
			e.printStackTrace();
		}

		alertDialog.show();

	}

	/**
	 * Shows the{@link SelectDateFragmentNew} dialog for date selection
	 */
	private void datePickerClicked() {
		// The picker receives the date of birth EditText directly.
		DialogFragment newFragment = new SelectDateFragmentNew(et_DOB);
		newFragment.show(getFragmentManager(), "DatePicker");
	}

	/**
	 * validates the fields of this page before searching
	 * 
	 * @return true: if all the fields are in proper format
	 */
	private boolean validateFields() {
		// Only emptiness is checked for the date, not its format. For example, a date of birth of
		// 01-01-2000 with an empty ID and a mobile of 812345 fails at validMobile with the
		// ten-digit message.
		if (et_DOB.getText().toString().trim().length() == 0) {
			mError = getResources().getString(R.string.date_of_birth);
			setFocus(et_DOB,
					getResources().getString(R.string.date_of_birth));
			return false;
		} else if (et_ID.getText().toString().trim().length() == 0 && et_MNO.getText().toString().trim().length() == 0) {
			mError = "Please Enter MobileNo or TemporaryID.";
			return false;
		}else if(et_MNO.getText().toString().trim().length() >0 ){
			if(!validMobile(et_MNO.getText().toString().trim())){
				return false;
			}
		}
		return true;
	}

	/**
	 * Validates the mobile number
	 * 
	 * @param mobileNumber
	 *            - the entered mobile number
	 * @return true: if the mobile number is correct
	 */
	private boolean validMobile(String mobileNumber) {

		// The trimmed string is checked for length and first character only; the other characters
		// are not tested as digits.
		if (mobileNumber.length() != 10) {
			mError = "Mobile number must be 10 digits";
			return false;
		} else if (!mobileNumber.startsWith("9")
				&& !mobileNumber.startsWith("8")
				&& !mobileNumber.startsWith("7")) {
			// Reached for a ten-character number such as 6123456789, whose first character is not
			// 9, 8 or 7.
			mError = "Mobile number starts with 9 or 8or 7";
			return false;
		}

		return true;
	}

}
