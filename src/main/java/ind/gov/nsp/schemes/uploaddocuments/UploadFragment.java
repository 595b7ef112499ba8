/*
 * Collects a registration id and date of birth, checks that both are filled in, and, if the device
 * is online, sends them as a GET request in a background task. On success it opens the schemes
 * list with a temporary id taken from the reply. onClick runs validation, the connectivity check
 * and the request in that order. parseLoginResult handles the reply after the progress dialog
 * closes. mError is shared: validateLoginFields sets it and onClick shows it when validation
 * fails.
 */
package ind.gov.nsp.schemes.uploaddocuments;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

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
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class UploadFragment extends BaseFragment implements View.OnClickListener {

	private Button mUploadContinue;
	private ImageButton dateselect;
	private String mError;
	private BackGroundTaskNew mLoginBGT;
	private View rootView;
	private EditText rib,dateofbirth;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_upload, container, false);
		initUI();
		return rootView;
	}

	/**
	 * 
	 * Validating the user input
	 * 
	 */
	private boolean validateLoginFields() {

		// Fields are checked in order and only the first empty one sets mError and focus, so if
		// both are empty the user sees the registration id message.
		boolean isSucess = false;

		hideKeyboadrd(rib);

		// The text is trimmed, so input made only of spaces counts as empty.
		if (rib.getText().toString().trim().length() == 0) {
			mError = getResources().getString(R.string.reg_id);
			setFocus(rib, getResources().getString(R.string.reg_id));

		} 
		
		else if (dateofbirth.getText().toString().trim().length() == 0) {
			mError = getResources().getString(R.string.date_of_birth);
			setFocus(dateofbirth, getResources().getString(R.string.date_of_birth));

		} else {

			isSucess = true;
		}
		return isSucess;
	}

	/**
	 * 
	 * Background Thread Call here
	 * 
	 */
	private void callLoginAsynTask() {

		List<NameValuePair> para = new ArrayList<NameValuePair>(1);
		// Values are sent as typed, without the trimming used in validation.
		para.add(new BasicNameValuePair("registrationId", rib.getText().toString()));
		para.add(new BasicNameValuePair("dob", dateofbirth.getText().toString()));

		// The anonymous subclass shows a progress dialog that cannot be cancelled before the
		// request, and closes it before passing the result on.
		mLoginBGT = new BackGroundTaskNew(Constants.LOGIN_URL, "GET", para) {
			private ProgressDialog dialog;

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				dialog = new ProgressDialog(getActivity());
				dialog.setMessage("Please wait");
				dialog.show();
				dialog.setCancelable(false);

			}

			@Override
			protected void onPostExecute(JSONObject result) {
				super.onPostExecute(result);

				if (dialog.isShowing()) {
					dialog.dismiss();
					dialog = null;
				}
				parseLoginResult(result);
			}
		};
		mLoginBGT.execute();

	}

	/**
	 * 
	 * Parsing the result
	 * 
	 */
	private void parseLoginResult(JSONObject result) {

		try {
			if (result != null) {

				// Starts empty, so a reply without "status" skips both branches and nothing is
				// shown.
				String resultStatusData = "";

				if (result.has("status")) {
					resultStatusData = result.getString("status");
				}

				if (resultStatusData != null
						&& resultStatusData.trim().length() > 0) {
					// Status 2 means success: {"status":"2","temaparoryId":"x"} opens
					// SchemesListActivity with "x" under the extra key "temaparoryId". Any other
					// status shows the text of returnObj2, or the data mismatch message if that
					// text is empty. If returnObj2 is absent, nothing is shown.
					if (Integer.parseInt(resultStatusData) == 2) {
						Intent i=new Intent(getActivity(),SchemesListActivity.class);
						i.putExtra("temaparoryId", result.getString("temaparoryId"));
						startActivity(i);
					} else {

						if (result.has("returnObj2")) {
							if (result.getString("returnObj2").length() > 0) {
								Util.showAlert(mBaseActivity, "",
										result.getString("returnObj2"), false);
							} else {
								Util.showAlert(
										mBaseActivity,
										"",
										mBaseActivity
												.getResources()
												.getString(
														R.string.data_mis_match),
										false);
							}
						}

					}
				}
			} else {
				// A null result means no reply could be parsed, so a generic server error is
				// shown.
				Util.showAlert(mBaseActivity, "",
						getResources().getString(R.string.server_error), false);
			}
		} catch (JSONException e) {

			// JSON errors, such as status 2 arriving without temaparoryId, are only logged and the
			// user sees nothing.
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * Initializing the Views
	 * 
	 */
	private void  initUI() {

		setTitle(getResources().getString(R.string.app_name));

		rib=(EditText)rootView.findViewById(R.id.rid);
		dateofbirth=(EditText)rootView.findViewById(R.id.dob);
		dateselect=(ImageButton)rootView.findViewById(R.id.date_select);
		mUploadContinue = (Button) rootView.findViewById(R.id.bt_continue);
		// Both buttons share this fragment's onClick, which tells them apart by view id.
		mUploadContinue.setOnClickListener(this);
		dateselect.setOnClickListener(this);

	}

	/**
	 * 
	 * Button Click Events Here
	 * 
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_continue:
			if (validateLoginFields()) {

				// Connectivity is checked only after both fields pass validation.
				if (Util.checkInternetConnection(mBaseActivity)) {
					callLoginAsynTask();
				} else {
					Util.showAlert(
							mBaseActivity,
							"",
							mBaseActivity
									.getResources()
									.getString(
											R.string.networkconnection_check),
							false);

				}
			} else {
				Util.showAlert(mBaseActivity, "", mError, false);
			}
			break;

		case R.id.date_select:

			datePickerClicked();
			break;

		}
	}

	/**
	 * 
	 * Date Picker for date of birth
	 */
	private void datePickerClicked() {
		// The picker is given the date-of-birth field, and "DatePicker" is the tag of the dialog
		// in the fragment manager.
		DialogFragment newFragment = new SelectDateFragmentNew(dateofbirth);
		newFragment.show(getFragmentManager(), "DatePicker");
	}

}
