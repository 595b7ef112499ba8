/*
 * Lets the user enter a registration id and pick an academic year, then fetches that student's
 * status from the server and opens the result screen. onClick validates the id and checks the
 * network. It then stores both inputs in fields and starts the background request. The task's
 * onPostExecute dismisses the progress dialog and hands the JSON to parseCheckStatusResult, which
 * either replaces the frame with CheckStatusMain or shows an alert.
 */
package ind.gov.nsp.checkstatus;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import ind.gov.nsp.BaseFragment;
import ind.gov.nsp.R;
import ind.gov.nsp.projectconfig.Constants;
import ind.gov.nsp.utils.BackGroundTaskNew;
import ind.gov.nsp.utils.CGGLog;
import ind.gov.nsp.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class CheckStatusFragment extends BaseFragment implements View.OnClickListener {
	private View rootView;
	private EditText etPermanentId;
	private  BackGroundTaskNew mCheckStatusBGT;
	private  VerifyLevel verifylevel;
	private Button mBtnGetStatus;
	/**
	 * Set by validateFields when it fails and shown by onClick; it keeps the text of the last
	 * failure.
	 */
	private String mError;
	private Spinner checkStatusSpinner;
	/**
	 * Selected spinner text, set in onClick just before the request. The request builds its
	 * academicYear parameter from this field, not from its second argument.
	 */
	private String  statusSpinner;
	private String PermanentID;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.checkstatus, container, false);
		setTitle("Check Your Status");
		initUI();
		return rootView;
	}

	/**
	 * Must run after rootView is inflated, since every view is looked up inside it.
	 */
	private void initUI() {
		etPermanentId = (EditText) rootView.findViewById(R.id.rid);
		mBtnGetStatus = (Button) rootView.findViewById(R.id.checkstatus);
		checkStatusSpinner=(Spinner) rootView.findViewById(R.id.checkstatusspinner);
		mBtnGetStatus.setOnClickListener(this);
	}
	/**
	 * Sends registrationId and academicYear as GET parameters to STATUS_URL; the task object is
	 * kept in mCheckStatusBGT.
	 */
	protected void callCheckSatusAsynTask(String permanentID, String statusSpinnerValue) {
		List<NameValuePair> apiParams = new ArrayList<NameValuePair>(1);
		apiParams.add(new BasicNameValuePair("registrationId", permanentID));
		apiParams.add(new BasicNameValuePair("academicYear", statusSpinner));
		mCheckStatusBGT = new BackGroundTaskNew(Constants.STATUS_URL, "GET", apiParams) {
			private ProgressDialog dialog;
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// The dialog is built on getActivity(), so the fragment must be attached when the
				// task starts. setCancelable(false) keeps a back press from closing it while the
				// request runs.
				dialog = new ProgressDialog(getActivity());
				dialog.setMessage("Please wait");
				dialog.show();
				dialog.setCancelable(false);
			}
			@Override
			protected void onPostExecute(JSONObject result) {
				super.onPostExecute(result);
				// Checked first so a dialog that is already closed is not dismissed again.
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				parseCheckStatusResult(result);
			}
		};
		mCheckStatusBGT.execute();

	}
	

	/**
	 * A null result, or one without "status", gives the generic server-error alert. Status 1
	 * replaces frame_container with CheckStatusMain and passes the whole JSON text under
	 * "CheckStatusResult", the key its getBundle reads. Every status other than 2 also reaches the
	 * else below, so a status-1 reply that carries "message" both navigates and alerts, while
	 * status 2 only alerts. A JSONException from getInt is only printed.
	 */
	protected void parseCheckStatusResult(JSONObject resultJSON) {
		if (resultJSON != null) {
			try {
				if (resultJSON.has("status")) {
					if (resultJSON.getInt("status") == 1) {
						Bundle args = new Bundle();
						String resultString = resultJSON.toString();
						args.putString("CheckStatusResult", resultString);
						Fragment fragment = new CheckStatusMain();
						fragment.setArguments(args);
						FragmentManager fragmentManager = getFragmentManager();
						fragmentManager.beginTransaction()
								.replace(R.id.frame_container, fragment).commit();
					}
					if (resultJSON.getInt("status") == 2) {
						if (resultJSON.has("message")) {
							Util.showAlert(mBaseActivity, "",
									resultJSON.getString("message"), false);
						}
					} else {
						if (resultJSON.has("message")) {
							Util.showAlert(mBaseActivity, "",
									resultJSON.getString("message"), false);
						}
					}
				} else {
					CGGLog.d("APIRESULT", "==else 151 =");
					Util.showAlert(mBaseActivity, "",
							getResources().getString(R.string.server_error), false);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			CGGLog.d("APIRESULT", "==else  =");
			Util.showAlert(mBaseActivity, "",
					getResources().getString(R.string.server_error), false);
		}
	}
  
	/**
	 * Only checks that the id is non-blank after trimming. For example, "   " fails, sets mError
	 * and puts focus on the field.
	 */
	private boolean validateFields() {
		boolean flag = true;
		
		if (etPermanentId.getText().toString().trim().length() == 0) {
			mError = getResources().getString(R.string.reg_id);
			setFocus(etPermanentId, getResources().getString(R.string.reg_id));
			flag = false;
		} 
		return flag;
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.checkstatus:
			if (validateFields()) {
				hideKeyboadrd(etPermanentId);
				// getSelectedItem() must return an item, so the spinner needs at least one entry.
				// The id saved next is not trimmed, unlike the text the check above tested.
				statusSpinner=checkStatusSpinner.getSelectedItem().toString();
				PermanentID  =etPermanentId.getText().toString();
				if (Util.checkInternetConnection(mBaseActivity)) {
					callCheckSatusAsynTask(PermanentID,statusSpinner);
				} else 
				{
					Util.showAlert(
							mBaseActivity,
							"",
							mBaseActivity.getResources().getString(
									R.string.networkconnection_check), false);
				}
			} else {
				Util.showAlert(mBaseActivity, "", mError, false);
			}
			break;

		default:
			break;
		}
	}
}
