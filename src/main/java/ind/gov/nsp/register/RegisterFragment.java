/*
 * Runs a two-step student registration form, checks it, and sends it to the server as a GET
 * request. The first step needs a state and a student first name, and Next swaps the two layouts.
 * The second step needs date of birth, religion, caste, gender, a mobile number and either parent
 * or guardian names. Spinner listeners store ids from parallel resource arrays into fields that
 * the request builder reads later. The three four-digit Aadhar boxes move focus as they fill, and
 * filling the third starts a local check and then a server lookup whose reply is shown in a
 * dialog. A registration reply with status 2 replaces this fragment with RegistrationDetails.
 */
package ind.gov.nsp.register;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import ind.gov.nsp.BaseFragment;
import ind.gov.nsp.R;
import ind.gov.nsp.projectconfig.Constants;
import ind.gov.nsp.projectconfig.VerhoeffAlgorithm;
import ind.gov.nsp.utils.BackGroundTaskNew;
import ind.gov.nsp.utils.SelectDateFragmentNew;
import ind.gov.nsp.utils.Util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment for both registration steps. It is its own click listener for the buttons, the date
 * picker and the first-name box.
 */
@SuppressLint("NewApi")
public class RegisterFragment extends BaseFragment implements View.OnClickListener {
	private Spinner mSpinnerStates, mSpinnerScholorType;
	/**
	 * Position 0 of each of these spinners is the prompt entry, and the validators treat it as no
	 * choice.
	 */
	private Spinner mSpinnerCaste, mSpinneGender, mSpinnerReligion,
			mSpinnerWhetherOrphan;

	private LinearLayout gardianLayout, familyLayout;
	private EditText edStFirstName, edStMiddleName, edStLastName;
	private EditText edFatherFirstName, edFatherMiddleName, edFatherLastName;
	private EditText edMotherFirstName, edMotherMiddleName, edMotherLastName;
	private EditText edGuardianFirstName, edGuardianMiddleName,
			edGuardianLastName;
	/**
	 * Each box holds four digits of the twelve-digit Aadhar number, joined in the order 1, 2, 3.
	 */
	private EditText aadharno1, aadharno2, aadharno3;
	private EditText db, email, mno;

	/**
	 * Copies of the input fields taken in submitClickListener. formTwoValidations reads phno, so
	 * the copy must happen before validation.
	 */
	private String stdfname, stdmname, stdlname, emailid, phno;
	private String fatherfname, fathermname, fatherlname, motherfname,
			mothermname, motherlname;
	private String gardfname, gardmname, gardlname;
	private String dateofbirth, aadhar;
	private Button mBtnSubmit;
	private ImageButton dateSelect;
	private Button mBtnNext, mBackButton;

	private View rootView;

	/**
	 * Ids parsed from the id array at the selected spinner position. Each stays 0 until its
	 * listener first fires.
	 */
	private int mGenderId, mStateId, mCastId, mReligionId;

	/**
	 * mError holds the message of the last failed check, which the click handlers show.
	 * mWhetherOrphanId is "N" or "Y" and is set by the orphan spinner.
	 */
	private String mError, mWhetherOrphanId;

	/**
	 * Values from a successful registration reply. They are kept in fields because the dialog's OK
	 * listener reads them later.
	 */
	private String mTempId;
	private String mDOB;

	private LinearLayout regForm1, regForm2;

	/**
	 * Each list runs parallel to its spinner's entries, so the entry at position i has id string
	 * i.
	 */
	private List<String> mReligionIdsList, mGenderIdsList, mStatesIdsList,
			mCasteIdsList;

	private BackGroundTaskNew mRegisterBGT;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		rootView = inflater.inflate(R.layout.activity_register, container,
				false);
		// initiUI looks up views through rootView, so rootView has to be assigned before this
		// call.
		initiUI();

		return rootView;
	}

	// ///for form2 validations.
	private boolean formTwoValidations() {
		// Checks run in a fixed order and stop at the first failure, which sets mError and marks
		// the field. For example, "6000000000" passes the empty and length checks but fails the
		// prefix check. If all of these pass, the result comes from validFamilyMembers.
		boolean isValidFormTwo = false;
		if (db.getText().toString().trim().length() == 0) {
			// setFocus comes from BaseFragment and gets the same message as mError.
			mError = getResources().getString(R.string.date_of_birth);
			setFocus(db, getResources().getString(R.string.date_of_birth));
		} else if (mSpinnerReligion.getSelectedItemPosition() == 0) {

			// Spinners cannot show a normal field error, so errorSpinner writes the message into
			// the selected item's view.
			mError = "Select Religion";
			errorSpinner(mSpinnerReligion, "Select Religion");
		} else if (mSpinnerCaste.getSelectedItemPosition() == 0) {

			mError = "Select Caste";
			errorSpinner(mSpinnerCaste, "Select Caste");
		}  else if (mSpinneGender.getSelectedItemPosition() == 0) {

			mError = "Select Gender";
			errorSpinner(mSpinneGender, "Select Gender");
		} else if (mno.getText().toString().trim().length() == 0) {
			mError = getResources().getString(R.string.mobile_number);
			setFocus(mno, getResources().getString(R.string.mobile_number));
		} else if (phno.length() != 10) {
			mError = getResources().getString(R.string.mobile_length);
			setFocus(mno, getResources().getString(R.string.mobile_length));
		} else if (!phno.startsWith("9") && !phno.startsWith("8")
				&& !phno.startsWith("7")) {
			mError = getResources().getString(R.string.mobileno_startswith);
			setFocus(mno, getResources().getString(R.string.mobileno_startswith));
		} else if (validFamilyMembers()) {
			isValidFormTwo = true;
		}

		return isValidFormTwo;
	}

	// ///////////async task immplementation

	protected void callRegisterAsynTask() {
		// The capacity of 1 is only a starting size, and the list grows as pairs are added.
		List<NameValuePair> apiParams = new ArrayList<NameValuePair>(1);

		apiParams.add(new BasicNameValuePair("stateId", Integer
				.toString(mStateId)));
		
		// This form always sends "F" for this field.
		apiParams.add(new BasicNameValuePair("FreshRenewal", "F"));
		apiParams.add(new BasicNameValuePair("studentFirstName", stdfname));
		apiParams.add(new BasicNameValuePair("studentMiddleName", stdmname));
		apiParams.add(new BasicNameValuePair("studentLastName", stdlname));
		apiParams.add(new BasicNameValuePair("dateofbirth", dateofbirth));
		apiParams.add(new BasicNameValuePair("religion", Integer
				.toString(mReligionId)));
		apiParams
				.add(new BasicNameValuePair("caste", Integer.toString(mCastId)));

		apiParams.add(new BasicNameValuePair("gender", Integer
				.toString(mGenderId)));
		apiParams.add(new BasicNameValuePair("aadharno", aadhar));
		apiParams.add(new BasicNameValuePair("emailId", emailid));

		apiParams.add(new BasicNameValuePair("phoneNo", phno));
		apiParams.add(new BasicNameValuePair("isOrphan", mWhetherOrphanId));

		// Position 0 (not an orphan) sends father and mother names, and position 1 sends guardian
		// names. The other set is left out of the request, even if it was typed earlier.
		if (mSpinnerWhetherOrphan.getSelectedItemPosition() == 0) {
			apiParams
					.add(new BasicNameValuePair("fatherFirstName", fatherfname));
			apiParams.add(new BasicNameValuePair("fatherMiddleName",
					fathermname));
			apiParams.add(new BasicNameValuePair("fatherLastName", fatherlname));

			apiParams
					.add(new BasicNameValuePair("motherFirstName", motherfname));
			apiParams.add(new BasicNameValuePair("motherMiddleName",
					mothermname));
			apiParams.add(new BasicNameValuePair("motherLastName", motherlname));

		} else if (mSpinnerWhetherOrphan.getSelectedItemPosition() == 1) {
			apiParams.add(new BasicNameValuePair("guardianFirstName", gardfname));
			apiParams.add(new BasicNameValuePair("guardianMiddleName",
					gardmname));
			apiParams.add(new BasicNameValuePair("guardianLastName", gardlname));
		}

		// Anonymous subclass that sends the pairs to REG_URL with GET. Its onPostExecute gets the
		// parsed JSON reply on the UI thread.
		mRegisterBGT = new BackGroundTaskNew(Constants.REG_URL, "GET",
				apiParams) {
			private ProgressDialog dialog;

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// The dialog is made non-cancelable, so the user cannot dismiss it while the
				// request is running.
				dialog = new ProgressDialog(getActivity());
				dialog.setMessage("Please wait");
				dialog.show();
				dialog.setCancelable(false);
			}

			@Override
			protected void onPostExecute(JSONObject result) {

				super.onPostExecute(result);

				// The progress dialog is closed before parsing, so the result dialog appears on
				// its own.
				if (dialog.isShowing()) {
					dialog.dismiss();
					dialog = null;
				}

				// parseRegisterResult handles a null result by showing the server error alert.
				parseRegisterResult(result);

			}
		};

		mRegisterBGT.execute();
	}

	protected void parseRegisterResult(JSONObject obj) {

		try {

			// With no reply or no "status" key a generic server error is shown. A status other than
			// 1, 2 or 3 shows nothing.
			if (obj != null && obj.has("status")) {

				// The status is read as a string and parsed as an integer in each branch below.
				String resultStatusData = obj.getString("status");

				if (resultStatusData != null
						&& resultStatusData.trim().length() > 0) {

					if (resultStatusData != null
							&& Integer.parseInt(resultStatusData) == 1) {
						// Status 1 means the mobile number is already registered, and the form
						// stays as it is.
						Util.showAlert(
								mBaseActivity,
								"",
								"Mobile number already registered, please try with another number",
								false);
					}

					if (resultStatusData != null
							&& Integer.parseInt(resultStatusData) == 2) {

						// Status 2 carries the temporary id in returnObj and the date of birth in
						// returnObj2.
						mTempId = obj.getString("returnObj");
						mDOB = obj.getString("returnObj2");

						AlertDialog.Builder builder = new AlertDialog.Builder(
								getActivity());
						builder.setTitle("Registration");
						builder.setMessage("Registration completed successfully.");
						builder.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int id) {
										dialog.dismiss();

										// Replaces this fragment in frame_container with the
										// details screen, built from the two stored values.
										Fragment fragment = new RegistrationDetails(
												mTempId, mDOB);

										FragmentManager fragmentManager = getFragmentManager();
										fragmentManager
												.beginTransaction()
												.replace(R.id.frame_container,
														fragment).commit();

									}
								});

						AlertDialog alert = builder.create();
						alert.show();

					}

					if (resultStatusData != null
							&& Integer.parseInt(resultStatusData) == 3) {
						// Status 3 means the server failed to save the data.
						Util.showAlert(mBaseActivity, "",
								"Error occured while saving data to server",
								false);
					}

				}

			} else {

				Util.showAlert(mBaseActivity, "", getResources().getString(
						R.string.server_error), false);

			}

		} catch (JSONException e) {

			// A missing or mistyped key is only logged, and no dialog appears.
			e.printStackTrace();
		}
	}

	/**
	 * If not an orphan, at least one of the father's or mother's first names must be non-blank.
	 * For example, an empty father name with a filled mother name passes. An orphan needs a
	 * non-blank guardian first name.
	 */
	protected boolean validFamilyMembers() {
		boolean isValidFamilyMembers = false;
		if (mSpinnerWhetherOrphan.getSelectedItemPosition() == 0) {
			if (edFatherFirstName.getText().toString().trim().length() > 0
					|| edMotherFirstName.getText().toString().trim().length() > 0) {
				isValidFamilyMembers = true;
			} else {
				mError = "Student Father's /Mother's  Name is required.";
			}
		} else {
			if (edGuardianFirstName.getText().toString().trim().length() > 0) {
				isValidFamilyMembers = true;
			} else {
				mError = "Guardian's Name is required.";
			}
		}

		return isValidFamilyMembers;
	}

	/**
	 * Shows one step and hides the other. Callers pass View.VISIBLE or View.GONE.
	 */
	private void registrationForm(int formOneVisibility, int formSecondVisibility) {

		regForm1.setVisibility(formOneVisibility);
		regForm2.setVisibility(formSecondVisibility);

	}

	@Override
	protected void errorSpinner(Spinner mySpinner, String errorMsg) {
		// getSelectedView returns the view drawn for the current item, cast to TextView here.
		// setError("") adds the error icon with no popup text.
		TextView errorText = (TextView) mySpinner.getSelectedView();
		errorText.setError("");
		errorText.setTextColor(Color.RED);// just to
											// highlight that
											// this is an
											// error
		errorText.setText(errorMsg);// changes the
									// selected item
									// text to this

	}

	/**
	 * Inflates R.menu.main through the host activity's inflater and returns true so the menu is
	 * shown.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		getActivity().getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/**
	 * Full match against the Android Patterns.EMAIL_ADDRESS expression, so surrounding text makes
	 * it fail.
	 */
	private boolean checkEmail(String email) {
		return Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	private void initiUI() {
		// setTitle is inherited from BaseFragment.
		setTitle("National Scholarships Portal");
		mBtnNext = (Button) rootView.findViewById(R.id.next1);
		regForm1 = (LinearLayout) rootView.findViewById(R.id.regLayout1);
		regForm2 = (LinearLayout) rootView.findViewById(R.id.regLayout2);

		gardianLayout = (LinearLayout) rootView.findViewById(R.id.gardian_layout);
		familyLayout = (LinearLayout) rootView.findViewById(R.id.family_layout);
		mBtnSubmit = (Button) rootView.findViewById(R.id.submit);
		mBackButton = (Button) rootView.findViewById(R.id.back);
		dateSelect = (ImageButton) rootView.findViewById(R.id.date_select);
		mSpinnerStates = (Spinner) rootView.findViewById(R.id.state);

		// /single spinner for all scholorships
		mSpinnerScholorType = (Spinner) rootView.findViewById(R.id.type);

		mSpinnerReligion = (Spinner) rootView.findViewById(R.id.religion);
		mSpinnerCaste = (Spinner) rootView.findViewById(R.id.caste);
		mSpinneGender = (Spinner) rootView.findViewById(R.id.gender);

		mSpinnerWhetherOrphan = (Spinner) rootView.findViewById(R.id.sp_whether_orphan);

		edStFirstName = (EditText) rootView.findViewById(R.id.sfname);
		edStMiddleName = (EditText) rootView.findViewById(R.id.smname);
		edStLastName = (EditText) rootView.findViewById(R.id.slname);

		edFatherFirstName = (EditText) rootView.findViewById(R.id.ffname);
		edFatherMiddleName = (EditText) rootView.findViewById(R.id.fmname);
		edFatherLastName = (EditText) rootView.findViewById(R.id.flname);

		edMotherFirstName = (EditText) rootView.findViewById(R.id.mfname);
		edMotherMiddleName = (EditText) rootView.findViewById(R.id.mmname);
		edMotherLastName = (EditText) rootView.findViewById(R.id.mlname);

		edGuardianFirstName = (EditText) rootView.findViewById(R.id.gfname);
		edGuardianMiddleName = (EditText) rootView.findViewById(R.id.gmname);
		edGuardianLastName = (EditText) rootView.findViewById(R.id.glname);

		db = (EditText) rootView.findViewById(R.id.db);
		aadharno1 = (EditText) rootView.findViewById(R.id.ano1);
		aadharno2 = (EditText) rootView.findViewById(R.id.ano2);
		aadharno3 = (EditText) rootView.findViewById(R.id.ano3);
		email = (EditText) rootView.findViewById(R.id.email);
		mno = (EditText) rootView.findViewById(R.id.mno);

		// Listeners are added only after every view field is assigned, because their callbacks use
		// those fields.
		aadharValidation();
		// //load ScholorshipTypeSpinner
		loadScholorshipTypeSpinner();
		loadCasteSpinner();
		loadwhetherorphanSpinner();
		loadreligionSpinner();
		loadGenderSpinner();
		// Each loader reads its id array from resources before it installs the listener that
		// indexes into it.
		loadStatesArray();

		mBtnSubmit.setOnClickListener(this);
		mBackButton.setOnClickListener(this);
		mBtnNext.setOnClickListener(this);
		mBtnNext.setOnClickListener(this);
		dateSelect.setOnClickListener(this);
		edStFirstName.setOnClickListener(this);

	}

	/**
	 * Position 0 stores "N" and shows the parent name fields. Position 1 stores "Y" and shows the
	 * guardian fields. Other positions change nothing.
	 */
	private void loadwhetherorphanSpinner() {

		mSpinnerWhetherOrphan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {

						switch (position) {

						case 0:
							mWhetherOrphanId = "N";
							familyLayout.setVisibility(View.VISIBLE);
							gardianLayout.setVisibility(View.GONE);
							break;
						case 1:
							mWhetherOrphanId = "Y";
							familyLayout.setVisibility(View.GONE);
							gardianLayout.setVisibility(View.VISIBLE);
							break;

						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});

	}

	/**
	 * Box one at four characters moves focus to box two, and box two at four moves focus to box
	 * three. Box three at four starts the lookup. onTextChanged fires on every edit, so editing
	 * box three back to four characters starts another lookup.
	 */
	private void aadharValidation() {

		aadharno1.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.length() == 4) {
					aadharno2.requestFocus();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		aadharno2.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.length() == 4) {
					aadharno3.requestFocus();

				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		aadharno3.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.length() == 4) {
					aadharAsyntask();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

	}

	protected void aadharAsyntask() {

		// 4 + 4 + 4 characters make the twelve that validateAadharNumber expects.
		String AadharNo = aadharno1.getText().toString()
				+ aadharno2.getText().toString()
				+ aadharno3.getText().toString();
		if (validateAadharNumber(AadharNo)) {

			// The number is appended to the configured URL as an extra query parameter.
			String aadhrurl = Constants.AADHAR_URL + "&aadharno=" + AadharNo;
			AadharAsyncTask service = new AadharAsyncTask();
			// The task reads params[0] as the URL string and params[1] as a Context, so the order
			// matters.
			service.execute(aadhrurl, getActivity());
		} else {
			// A number that fails the local check never reaches the server. The dialog clears all
			// three boxes.
			showAadharFailureDialog();
		}
	}

	/**
	 * Fills the Aadhar details layout from the reply keys uid, name, gender, careof,
	 * district_name, dob and base64file. If a key is missing, the JSONException stops filling at
	 * that point, the remaining views stay blank, and the dialog is still shown.
	 */
	private void showAadharDialog(JSONObject obj) {

		LayoutInflater inflater = getActivity().getLayoutInflater();
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
				getActivity());

		// Inflate and set the layout for the dialog
		// Pass null as the parent view because its going in the dialog layout
		View mInflatView = inflater.inflate(R.layout.aadharvalidation, null);
		dialogBuilder.setView(mInflatView);

		dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		AlertDialog alertDialog = dialogBuilder.create();

		try {

			((TextView) mInflatView.findViewById(R.id.aadharno)).setText(obj
					.getString("uid"));
			((TextView) mInflatView.findViewById(R.id.name)).setText(obj
					.getString("name"));
			((TextView) mInflatView.findViewById(R.id.gender)).setText(obj
					.getString("gender"));
			((TextView) mInflatView.findViewById(R.id.fathername)).setText(obj
					.getString("careof"));
			((TextView) mInflatView.findViewById(R.id.dist)).setText(obj
					.getString("district_name"));
			((TextView) mInflatView.findViewById(R.id.dateofbirth)).setText(obj
					.getString("dob"));
			// The photo comes as Base64 text, which is decoded to bytes and then into a Bitmap by
			// BitmapFactory.
			byte[] decodedString = Base64.decode(obj.getString("base64file"),
					Base64.DEFAULT);
			Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString,
					0, decodedString.length);
			ImageView mProfilePic = (ImageView) mInflatView
					.findViewById(R.id.photo);
			mProfilePic.setImageBitmap(decodedByte);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		alertDialog.show();
		// Setting this after show still makes the dialog ignore back presses and outside touches.
		alertDialog.setCancelable(false);
	}

	private void loadGenderSpinner() {

		// Each gender id string is parsed to int when its position is selected.
		mGenderIdsList = Arrays.asList(getResources().getStringArray(R.array.gender_id));
		mSpinneGender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				mGenderId = Integer.parseInt(mGenderIdsList.get(position));

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

	}

	private void loadreligionSpinner() {
		// Same pattern as gender: the position indexes religion_id, and the value goes into
		// mReligionId.
		mReligionIdsList = Arrays.asList(getResources().getStringArray(R.array.religion_id));
		mSpinnerReligion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				mReligionId = Integer.parseInt(mReligionIdsList.get(position));

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

	}

	private void loadCasteSpinner() {

		// Same pattern: the caste id at the selected position goes into mCastId, which the request
		// sends.
		mCasteIdsList = Arrays.asList(getResources().getStringArray(R.array.caste_id));
		mSpinnerCaste.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				mCastId = Integer.parseInt(mCasteIdsList.get(position));
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

	}

	/**
	 * No scholarship type choice changes any state. The single case does nothing.
	 */
	private void loadScholorshipTypeSpinner() {

		mSpinnerScholorType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {

						switch (position) {

						case 0:

							break;

						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});

	}

	private void loadStatesArray() {
		// States_id runs parallel to the state spinner, and its value at the position becomes
		// mStateId, sent as stateId.
		mStatesIdsList = Arrays.asList(this.getResources().getStringArray(R.array.states_id));
		mSpinnerStates.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				mStateId = Integer.parseInt(mStatesIdsList.get(position));

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

	}

	/**
	 * OK clears all three boxes and focuses the first. Clearing fires the watchers with length 0,
	 * so no new lookup starts.
	 */
	private void showAadharFailureDialog() {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
				getActivity());
		dialogBuilder.setTitle("Aadhar Information");
		dialogBuilder.setMessage("Invalid aadhar details");
		dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						aadharno1.setText("");
						aadharno2.setText("");
						aadharno3.setText("");
						aadharno1.requestFocus();
						dialog.dismiss();
					}
				});
		AlertDialog alert = dialogBuilder.create();
		alert.show();
		alert.setCancelable(false);
	}

	/**
	 * The pattern must match the whole string with exactly twelve ASCII digits, so "1234 5678
	 * 9012" fails here. Only a string that matches is passed to
	 * VerhoeffAlgorithm.validateVerhoeff, whose result decides.
	 */
	private boolean validateAadharNumber(String aadharNumber) {
		Pattern aadharPattern = Pattern.compile("\\d{12}");
		boolean isValidAadhar = aadharPattern.matcher(aadharNumber).matches();
		if (isValidAadhar) {
			isValidAadhar = VerhoeffAlgorithm.validateVerhoeff(aadharNumber);
		}
		return isValidAadhar;

	}

	@Override
	public void onClick(View v) {
		// Dispatches on the view id of the clicked widget.
		switch (v.getId()) {
		case R.id.next1:

			// The second step opens only after the first step's checks pass. Otherwise the stored
			// error is shown.
			if (formOneValidations()) {

				registrationForm(View.GONE, View.VISIBLE);
			} else {
				Util.showAlert(mBaseActivity, "", mError, false);
			}

			break;
		case R.id.back:
			backClickListener();
			break;
		case R.id.submit:
			submitClickListener();

			break;
		case R.id.date_select:
			datePickerClicked();

			break;
		case R.id.sfname:
			// clearFocus is inherited from BaseFragment.
			clearFocus(edStFirstName);

			break;

		default:
			break;

		}

	}

	private void datePickerClicked() {
		// The date picker gets the db field, which it fills with the chosen date.
		DialogFragment newFragment = new SelectDateFragmentNew(db);
		newFragment.show(getFragmentManager(), "DatePicker");
	}

	/**
	 * Checks the state first and then the student's first name. It stops at the first failure and
	 * sets mError.
	 */
	private boolean formOneValidations() {
		boolean isValidFormOne = false;
		if (mSpinnerStates.getSelectedItemPosition() == 0) {

			mError = "Select State";
			errorSpinner(mSpinnerStates, "Select State");

		} else if (edStFirstName.getText().toString().trim().length() == 0) {
			mError = getResources().getString(R.string.stfirstname_valid);
			setFocus(edStFirstName,
					getResources().getString(R.string.stfirstname_valid));
		} else {
			isValidFormOne = true;
		}
		return isValidFormOne;
	}

	private void backClickListener() {
		// Returns to the first step without clearing anything already typed in the second.
		registrationForm(View.VISIBLE, View.GONE);

	}

	/**
	 * Copies the current text into the string fields, runs the second step's checks, and then
	 * checks the network. The request is sent only when all of these pass.
	 */
	private void submitClickListener() {

		stdfname = edStFirstName.getText().toString();
		stdmname = edStMiddleName.getText().toString();
		stdlname = edStLastName.getText().toString();
		fatherfname = edFatherFirstName.getText().toString();
		fathermname = edFatherMiddleName.getText().toString();
		fatherlname = edFatherLastName.getText().toString();

		motherfname = edMotherFirstName.getText().toString();
		mothermname = edMotherMiddleName.getText().toString();
		motherlname = edMotherLastName.getText().toString();

		gardfname = edGuardianFirstName.getText().toString();
		gardmname = edGuardianMiddleName.getText().toString();
		gardlname = edGuardianLastName.getText().toString();

		dateofbirth = db.getText().toString();
		// The Aadhar number is sent as typed and is not checked again here.
		aadhar = aadharno1.getText().toString() + aadharno2.getText().toString()+ aadharno3.getText().toString();
		emailid = email.getText().toString();

		phno = mno.getText().toString();
		if (formTwoValidations()) {

			// //check internet connection and calling async task
			if (Util.checkInternetConnection(mBaseActivity)) {
				callRegisterAsynTask();
			} else {
				Util.showAlert(
						mBaseActivity,
						"",
						mBaseActivity.getResources().getString(
								R.string.networkconnection_check), false);
			}

		} else {
			Util.showAlert(mBaseActivity, "", mError, false);

		}

	}

	/**
	 * Runs one GET request off the UI thread and keeps the body in content or the failure message
	 * in Error, then handles the status on the UI thread.
	 */
	class AadharAsyncTask extends AsyncTask<Object, Void, Void> {

		private final HttpClient client = new DefaultHttpClient();
		private String content;
		private String Error = null;
		public Context contextAsync;
		private ProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(getActivity());
			dialog.setMessage("Please wait");
			dialog.show();
		}

		@Override
		protected Void doInBackground(Object... params) {
			try {
				String aadharurl = (String) params[0];
				contextAsync = (Context) params[1];
				HttpGet httpget = new HttpGet(aadharurl);
				ResponseHandler<String> responseHandler = new BasicResponseHandler();
				// BasicResponseHandler returns the body for 2xx replies. For other statuses it
				// throws an HttpResponseException, which the ClientProtocolException catch
				// handles.
				content = client.execute(httpget, responseHandler);
			} catch (ClientProtocolException e) {
				Error = e.getMessage();
			} catch (IOException e) {
				Error = e.getMessage();
			} finally {
				// The client is shut down after each request, whether it succeeded or failed.
				client.getConnectionManager().shutdown();
			}
			return null;

		}

		@Override
		protected void onPostExecute(Void unused) {
			// The progress dialog is closed before any result dialog opens.
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			// Nothing is shown when the request failed or the body is not a JSON object.
			if (Error == null) {
				JSONObject obj = null;
				// Leading or trailing whitespace around the braces also makes this check fail.
				if (content.startsWith("{") && content.endsWith("}")) {
					try {
						obj = new JSONObject(content);
					} catch (JSONException e) {
						e.printStackTrace();
						return;
					}

					try {

						// Status 1 shows the details dialog, 2 shows the server's message, and 3
						// shows the failure dialog that clears the boxes.
						String resultStatusData = obj.getString("status");

						if (resultStatusData != null
								&& Integer.parseInt(resultStatusData) == 1) {
							showAadharDialog(obj);

						}

						if (resultStatusData != null
								&& Integer.parseInt(resultStatusData) == 2) {
							showAadharStatusDialog(obj.getString("message"));

						}
						if (resultStatusData != null
								&& Integer.parseInt(resultStatusData) == 3) {
							showAadharFailureDialog();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}

		/**
		 * Shows the server's message. OK clears the three boxes and returns focus to the first,
		 * like the failure dialog.
		 */
		private void showAadharStatusDialog(String msg) {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					getActivity());
			builder.setMessage(msg).setTitle("Aadhar Status").setCancelable(false)
					.setPositiveButton("OK", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int id) {
									aadharno1.setText("");
									aadharno2.setText("");
									aadharno3.setText("");
									aadharno1.requestFocus();
									dialog.dismiss();
								}
							});
			AlertDialog alert = builder.create();
			alert.show();
			alert.setCancelable(false);
		}

	}


}
