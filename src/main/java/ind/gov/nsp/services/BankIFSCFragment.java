/*
 * Lets the user look up bank branch IFSC codes in two ways: by choosing a bank, state and
 * district, or by typing a code. Every list and result comes from the server through
 * BackGroundTaskNew requests. The first time location mode is chosen, the bank and state lists are
 * requested. Each states reply then asks for the districts of the selected state, and the chosen
 * bank, state and district ids feed the location search. Location results fill mBanksIFSCBeanList,
 * which is shown through BanksListAdapter and narrowed by the search box; a code search shows its
 * branch in a dialog. mFieldType records the mode and is sent as fieldType, and any spinner change
 * clears the results on screen.
 */
package ind.gov.nsp.services;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import ind.gov.nsp.BaseFragment;
import ind.gov.nsp.R;
import ind.gov.nsp.projectconfig.Constants;
import ind.gov.nsp.utils.BackGroundTaskNew;
import ind.gov.nsp.utils.CGGLog;
import ind.gov.nsp.utils.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class BankIFSCFragment extends BaseFragment implements View.OnClickListener {
	private View rootView;
	private RadioGroup mRadioGroupIFSC;
	private RadioButton mSearchByLocation;
	private RadioButton mSearchByIFSC;
	private Spinner mSpinnerBank;
	private Spinner mSpinnerState;
	private Spinner mSpinnerDistrict;
	private LinearLayout mSearchByLocationLayout;
	private LinearLayout mSearchByIFSCLayout;
	private Button mGetList;
	private EditText mEditTextIFSC;
	/**
	 * Rows of the last location search. The adapter built in loadBankList keeps this same list
	 * object and refills it when filtering.
	 */
	private ArrayList<BanksBean> mBanksIFSCBeanList = new ArrayList<BanksBean>();

	/**
	 * Query parameters for the list requests. The banks and states requests get the empty list
	 * made in onCreateView, and loadDistrictSpinner replaces the field with a list holding the
	 * state id.
	 */
	private List<NameValuePair> apiParams;

	private BackGroundTaskNew mBanksBGT;
	private BackGroundTaskNew mIFSCBGT;
	private BackGroundTaskNew mLocationBGT;
	private BackGroundTaskNew mStatesBGT;
	private BackGroundTaskNew mDistrictBGT;

	private ArrayList<Schemes> statesList = new ArrayList<Schemes>();
	private ArrayList<Schemes> banksList = new ArrayList<Schemes>();
	private ArrayList<Schemes> districtsList = new ArrayList<Schemes>();

	/**
	 * The ids of these three are sent by callLocationAsynTask. mSelcetdState is set only in
	 * loadDistrictSpinner, so it names the state whose districts are listed.
	 */
	private Schemes mSelcetdBank;
	private Schemes mSelcetdState;
	private Schemes mSelcetdDistrict;
	/**
	 * 0 before any mode is chosen, 1 for location and 2 for IFSC code. onClick sends no request
	 * while it is 0.
	 */
	private int mFieldType = 0;
	/**
	 * Set as soon as the location lists are requested, so later switches back to location mode
	 * only show the layout and do not request the lists again.
	 */
	protected boolean isLocation = false;
	/**
	 * Spinner indexes into banksList and districtsList, kept by the item listeners from initUI;
	 * both start at 0.
	 */
	private int mSpinnerBankPosition = 0;
	private int mSpinnerDistrictPosition = 0;
	private ListView mbankResultListView;

	private BanksListAdapter bank_adapter;

	private EditText inputSearch;
	private LinearLayout searchLayout;
	private BanksBean bankBean;

	protected int mSpinnerStatePosition;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_bank_ifsc, container,
				false);
		// Initialize Api Params
		apiParams = new ArrayList<NameValuePair>(1);
		// initUI looks views up in rootView, so inflation has to come first.
		initUI();
		return rootView;
	}

	private void statesSpinnerselection() {
		// Replaces the state listener set in initUI, so from this call on a state choice requests
		// that state's districts.
		mSpinnerState
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// Before the states reply the list is empty, and there is no state to look
						// up.
						if (statesList.size() > 0) {
							loadDistrictSpinner();
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});

	}

	private void loadDistrictSpinner() {
		// Reads the spinner's current index rather than a passed position. statesList and the
		// spinner adapter share one order, so index i is state i.
		mSelcetdState = statesList.get(mSpinnerState.getSelectedItemPosition());
		CGGLog.d("statesSpinner", mSelcetdState.getId());
		// A new list, so the list the states request was given is left unchanged; only stateId is
		// sent.
		apiParams = new ArrayList<NameValuePair>(1);
		apiParams.add(new BasicNameValuePair("stateId", mSelcetdState.getId()));
		mDistrictBGT = new BackGroundTaskNew(Constants.DISTRICT_URL, "GET",
				apiParams) {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(JSONObject result) {
				super.onPostExecute(result);
				parseDistrictsList(result);

			}
		};
		mDistrictBGT.execute();
	}

	protected void parseDistrictsList(JSONObject result) {
		// Cleared first, so a failed parse leaves no districts from the previous state behind.
		districtsList.clear();
		try {
			// The JSON key names come from string resources, so the expected response format is
			// set there.
			JSONArray districtsArray = result.getJSONArray(getResources()
					.getString(R.string.tag_districts_data));
			CGGLog.d("TestTest", "===districtssize==" + districtsArray.length());
			for (int i = 0; i < districtsArray.length(); i++) {
				JSONObject c = districtsArray.getJSONObject(i);
				String scheme_name = c.getString(getResources().getString(
						R.string.district_spinner_name));
				// Each district becomes a Schemes of its id and upper-cased name; for example, a
				// name "Pune" is shown as "PUNE".
				districtsList.add(new Schemes(c.getString(getResources()
						.getString(R.string.district_spinner_id)), scheme_name
						.toUpperCase()));
			}
			SchemesAdapter schemeAdapter = new SchemesAdapter(getActivity(),
					android.R.layout.simple_spinner_item, districtsList);
			schemeAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			mSpinnerDistrict.setAdapter(schemeAdapter);
		} catch (Exception e) {
			// A JSONException, or no reply at all.
			e.printStackTrace();
		}
	}

	/**
	 * Districts are requested right after parsing, for whatever state the spinner then selects,
	 * when the response has at least one state.
	 */
	private void loadStatesSpinner() {

		mStatesBGT = new BackGroundTaskNew(Constants.STATES_URL, "GET",
				apiParams) {
			private ProgressDialog dialog;

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// Emptied as the request starts, so the state listener sees no states until the
				// reply is parsed.
				statesList.clear();
				dialog = new ProgressDialog(getActivity());
				dialog.setMessage("Please wait");
				dialog.show();
				// Not cancelable, so the user cannot act on the half-loaded spinners while the
				// request runs.
				dialog.setCancelable(false);

			}

			@Override
			protected void onPostExecute(JSONObject result) {
				super.onPostExecute(result);
				if (dialog.isShowing()) {
					dialog.dismiss();
					dialog = null;
				}
				// Runs after the dialog is dismissed, so a parse failure does not leave the dialog
				// showing. Districts are asked for only when some state came.
				parseStatesList(result);
				if (statesList.size() > 0) {
					loadDistrictSpinner();
				}

			}
		};
		mStatesBGT.execute();
	}

	protected void parseStatesList(JSONObject result) {
		// Cleared again here because the reply may come after other changes; a parse failure
		// leaves the list empty and so stops the district request that follows.
		statesList.clear();
		try {
			JSONArray statesArray = result.getJSONArray(getResources()
					.getString(R.string.tag_states_data));
			CGGLog.d("TestTest", "===statessize==" + statesArray.length());
			for (int i = 0; i < statesArray.length(); i++) {
				JSONObject c = statesArray.getJSONObject(i);
				String scheme_name = c.getString(getResources().getString(
						R.string.state_spinner_name));
				// The state id and the upper-cased name make the Schemes shown in the spinner.
				statesList.add(new Schemes(c.getString(getResources()
						.getString(R.string.states_spinner_state_id)),
						scheme_name.toUpperCase()));
			}
			SchemesAdapter schemeAdapter = new SchemesAdapter(getActivity(),
					android.R.layout.simple_spinner_item, statesList);
			schemeAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			mSpinnerState.setAdapter(schemeAdapter);
		} catch (Exception e) {
			// A JSONException, or no reply at all: the states list stays empty.
			e.printStackTrace();
		}
	}

	private void loadBanksSpinner() {

		mBanksBGT = new BackGroundTaskNew(Constants.BANK_URL, "GET", apiParams) {
			private ProgressDialog dialog;

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// Emptied as the request starts; while it stays empty, the onClick guard blocks
				// the location search.
				banksList.clear();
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
				// Runs after the dialog is gone, so a parse failure cannot leave it showing.
				parseBanksList(result);
			}
		};
		mBanksBGT.execute();
	}

	protected void parseBanksList(JSONObject result) {
		banksList.clear();
		try {
			JSONArray banksArray = result.getJSONArray(getResources().getString(
					R.string.tag_banks_data));
			CGGLog.d("TestTest", "===bankssize==" + banksArray.length());
			for (int i = 0; i < banksArray.length(); i++) {
				JSONObject c = banksArray.getJSONObject(i);
				String scheme_name = c.getString(getResources().getString(
						R.string.bank_spinner_name));
				// The same shape as the states and districts: an id and an upper-cased name per
				// bank.
				banksList.add(new Schemes(c.getString(getResources().getString(
						R.string.bank_spinner_id)), scheme_name.toUpperCase()));
			}
			SchemesAdapter schemeAdapter = new SchemesAdapter(getActivity(),
					android.R.layout.simple_spinner_item, banksList);
			schemeAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			mSpinnerBank.setAdapter(schemeAdapter);
		} catch (Exception e) {
			// A JSONException, or no reply at all: the banks list stays empty.
			e.printStackTrace();
		}
	}

	private void initUI() {
		mRadioGroupIFSC = (RadioGroup) rootView.findViewById(R.id.rg_ifsc);
		mSearchByLocation = (RadioButton) rootView
				.findViewById(R.id.rb_serach_by_location);
		mSearchByIFSC = (RadioButton) rootView
				.findViewById(R.id.rb_serach_by_ifsc);
		mSpinnerBank = (Spinner) rootView.findViewById(R.id.sp_bank);
		mSpinnerState = (Spinner) rootView.findViewById(R.id.sp_state);
		mSpinnerDistrict = (Spinner) rootView.findViewById(R.id.sp_district);
		mSearchByLocationLayout = (LinearLayout) rootView
				.findViewById(R.id.searchBYLocation);
		mSearchByIFSCLayout = (LinearLayout) rootView
				.findViewById(R.id.searchBYIFSC);
		mGetList = (Button) rootView.findViewById(R.id.bt_getList);
		mEditTextIFSC = (EditText) rootView.findViewById(R.id.et_ifsc_code);
		inputSearch = (EditText) rootView.findViewById(R.id.inputSearch);
		searchLayout = (LinearLayout) rootView.findViewById(R.id.searchLayout);

		mGetList.setOnClickListener(this);
		mbankResultListView = (ListView) rootView
				.findViewById(R.id.lv_bank_list);

		// listening to radio button when radio button is changed its call
		mRadioGroupIFSC
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Set to 1 first; the IFSC branch below changes it to 2.
						mFieldType = 1;
						if (checkedId == R.id.rb_serach_by_location) {
							if (isLocation) {
								mSearchByLocationLayout.setVisibility(View.VISIBLE);
								mSearchByIFSCLayout.setVisibility(View.GONE);
								mGetList.setVisibility(View.VISIBLE);
								mbankResultListView.setVisibility(View.VISIBLE);
							} else {
								// Checked only on the first choice of location mode, since that is
								// when the lists are requested.
								if (Util.checkInternetConnection(mBaseActivity)) {
									// The banks and states requests run side by side; the
									// districts wait for the states reply.
									loadBanksSpinner();
									loadStatesSpinner();
									statesSpinnerselection();
									isLocation = true;
									mSearchByLocationLayout.setVisibility(View.VISIBLE);
									mSearchByIFSCLayout.setVisibility(View.GONE);
									mGetList.setVisibility(View.VISIBLE);
									mbankResultListView.setVisibility(View.VISIBLE);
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
							}
						} else if (checkedId == R.id.rb_serach_by_ifsc) {
							mFieldType = 2;
							mSearchByLocationLayout.setVisibility(View.GONE);
							mSearchByIFSCLayout.setVisibility(View.VISIBLE);
							mGetList.setVisibility(View.VISIBLE);
							// IFSC mode hides the location results and their search box, because
							// its result is shown in a dialog instead.
							mbankResultListView.setVisibility(View.GONE);
							searchLayout.setVisibility(View.GONE);
						}
					}
				});

		mSpinnerBank.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Each spinner change records the position and clears the shown results, since
				// they belong to the old selection.
				mSpinnerBankPosition = position;
				searchLayout.setVisibility(View.GONE);
				mbankResultListView.setAdapter(null);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		mSpinnerState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				mSpinnerStatePosition = position;
				searchLayout.setVisibility(View.GONE);
				mbankResultListView.setAdapter(null);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		mSpinnerDistrict
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						mSpinnerDistrictPosition = position;
						searchLayout.setVisibility(View.GONE);
						mbankResultListView.setAdapter(null);

					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_getList:
			// Emptied before any request so old rows do not mix with new ones. It is the same list
			// the current adapter shows.
			mBanksIFSCBeanList.clear();
			if (Util.checkInternetConnection(mBaseActivity)) {
				// The location search needs the bank and district lists, which may not have loaded
				// (offline when location mode was chosen, or no reply).
				if (mFieldType == 1 && banksList.size() > 0 && districtsList.size() > 0) {
					callLocationAsynTask();
				} else if (mFieldType == 2) {
					callIFSCAsyncTask();
				}
			} else {
				Util.showAlert(mBaseActivity, "", mBaseActivity.getResources()
						.getString(R.string.networkconnection_check), false);
			}
			break;

		default:
			break;
		}

	}

	private void callIFSCAsyncTask() {
		// A local list, separate from the field, holding fieldType 2 and the typed code with no
		// trimming.
		List<NameValuePair> apiParams = new ArrayList<NameValuePair>(1);
		apiParams.add(new BasicNameValuePair("fieldType",
				Integer.toString(mFieldType)));

		apiParams.add(new BasicNameValuePair("IFSCcode",
				mEditTextIFSC.getText().toString()));

		mIFSCBGT = new BackGroundTaskNew(Constants.BANK_IFSC_URL, "GET",
				apiParams) {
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
				loadBankIFSCList(result);
			}
		};
		mIFSCBGT.execute();
	}

	protected void loadBankIFSCList(JSONObject result) {
		try {

			// A reply without flag is treated as a server error, and a false flag shows the
			// server's own message. A null reply raises an exception that the catch below
			// swallows, so nothing is shown.
			if (result.has("flag")) {
				if (result.getBoolean("flag")) {

					showIFSCListDialog(result);

				} else {
					Util.showAlert(
							mBaseActivity,
							"",
							result.getString("message"),
							false);
				}
			} else {
				Util.showAlert(mBaseActivity, "",
						getResources().getString(R.string.server_error), false);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void showIFSCListDialog(JSONObject result) {
		LayoutInflater inflater = this.getActivity().getLayoutInflater();
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
				getActivity());
		View mInflatView = inflater
				.inflate(R.layout.actiivty_ifsc_details, null);
		dialogBuilder.setView(mInflatView);

		dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		AlertDialog alertDialog = dialogBuilder.create();

		try {
			// If the array has several entries, each one writes to the same views, so the last
			// entry is shown.
			JSONArray mArray = result.getJSONArray(getResources().getString(
					R.string.tag_ifsc_details));
			for (int i = 0; i < mArray.length(); i++) {
				JSONObject c = mArray.getJSONObject(i);

				((TextView) mInflatView.findViewById(R.id.tv_bname))
						.setText(c.getString(getResources().getString(
								R.string.bankNameval)));
				((TextView) mInflatView.findViewById(R.id.tv_distname))
						.setText(c.getString(getResources().getString(
								R.string.districtnameval)));
				((TextView) mInflatView.findViewById(R.id.tv_statename))
						.setText(c.getString(getResources().getString(
								R.string.statenameval)));
				((TextView) mInflatView.findViewById(R.id.tv_ifsccode)).setText(c
						.getString(getResources()
								.getString(R.string.ifsccodeval)));

				((TextView) mInflatView.findViewById(R.id.tv_branchname))
						.setText(c.getString(getResources().getString(
								R.string.branchnameval)));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Shown even when parsing failed; the views then keep the text the layout gives them.
		alertDialog.show();
	}

	private void callLocationAsynTask() {
		// The onClick guard makes both lists non-empty here. The positions come from the spinner
		// listeners.
		mSelcetdBank = banksList.get(mSpinnerBankPosition);
		mSelcetdDistrict = districtsList.get(mSpinnerDistrictPosition);

		List<NameValuePair> apiParams = new ArrayList<NameValuePair>(1);
		apiParams.add(new BasicNameValuePair("fieldType",
				Integer.toString(mFieldType)));
		// mSelcetdState comes from loadDistrictSpinner, so this state id matches the district list
		// being searched.
		apiParams.add(new BasicNameValuePair("stateId",
				mSelcetdState.getId()));
		apiParams.add(new BasicNameValuePair("districtId",
				mSelcetdDistrict.getId()));
		apiParams.add(new BasicNameValuePair("bankId", mSelcetdBank.getId()));

		mLocationBGT = new BackGroundTaskNew(Constants.BANK_IFSC_URL, "GET",
				apiParams) {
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
				loadBankList(result);
			}
		};
		mLocationBGT.execute();
	}

	protected void loadBankList(JSONObject result) {
		try {
			if (result.has("flag")) {
				if (result.getBoolean("flag")) {
					// Appends to mBanksIFSCBeanList, which onClick emptied before the request.
					parsejsonToArraylistBankLocation(result);
					// The adapter keeps this list and a copy of its rows taken now, and filter
					// restores rows from that copy.
					bank_adapter = new BanksListAdapter(getActivity()
							.getApplicationContext(), mBanksIFSCBeanList);
					mbankResultListView.setAdapter(bank_adapter);
					searchLayout.setVisibility(View.VISIBLE);
					// On each change, the box text is lowercased and used to filter the rows by
					// branch name.
					inputSearch.addTextChangedListener(new TextWatcher() {

								@Override
								public void afterTextChanged(Editable arg0) {
									String text = inputSearch
											.getText()
											.toString()
											.toLowerCase(
													Locale.getDefault());
									bank_adapter.filter(text);
								}

								@Override
								public void beforeTextChanged(
										CharSequence arg0, int arg1,
										int arg2, int arg3) {

								}

								@Override
								public void onTextChanged(
										CharSequence arg0, int arg1,
										int arg2, int arg3) {

								}
							});

					// If the box held text from an earlier search, clearing it runs the watcher
					// with an empty string, so every row shows.
					inputSearch.setText("");

				} else {
					Util.showAlert(
							mBaseActivity,
							"",
							result.getString("message"),
							false);
				}
			} else {
				Util.showAlert(mBaseActivity, "",
						getResources().getString(R.string.server_error), false);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void parsejsonToArraylistBankLocation(JSONObject root) {
		JSONArray banksArray;
		try {
			// This key is fixed here, unlike the keys that come from string resources. If it is
			// missing, the list stays empty.
			banksArray = root.getJSONArray("Bank details");
			for (int i = 0; i < banksArray.length(); i++) {
				bankBean = new BanksBean();
				// A row missing either field is skipped, and the remaining rows are kept.
				try {
					bankBean.setBranch_name(banksArray.getJSONObject(i)
							.getString(
									getResources().getString(
											R.string.brach_name)));
					bankBean.setIfsc_code(banksArray.getJSONObject(i)
							.getString(
									getResources().getString(
											R.string.ifsc_code_name)));

					mBanksIFSCBeanList.add(bankBean);
				} catch (JSONException e1) {
					e1.printStackTrace();
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
