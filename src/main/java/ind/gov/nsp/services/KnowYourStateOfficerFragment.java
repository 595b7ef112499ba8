/*
 * Lets the user look up nodal officers either by state or by scheme, using one screen built around
 * three spinners and a result list. The officer-type spinner decides which picker is visible. The
 * scheme picker is filled by a GET request when the view is created, while state ids come from a
 * resource array. The show-list button sends nodalOfficer plus either stateId or schemeId to the
 * same endpoint. The reply is parsed into mNodalOfficerBeanList, shown through a filterable
 * adapter, and tapping a row opens a dialog built from that list entry.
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
import android.widget.Spinner;
import android.widget.TextView;

import ind.gov.nsp.BaseFragment;
import ind.gov.nsp.R;
import ind.gov.nsp.projectconfig.Constants;
import ind.gov.nsp.utils.BackGroundTaskNew;
import ind.gov.nsp.utils.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({ "NewApi", "DefaultLocale" })
public class KnowYourStateOfficerFragment extends BaseFragment implements
		View.OnClickListener {

	private Spinner mSpinnerSchemes;
	private Spinner mSpinnerStates;
	private Spinner mSpinnerNodalOfficer;
	// State ids read from R.array.states_id and indexed by the states spinner position; index 0 is
	// treated as "no state chosen" by validateInputFields.
	private List<String> mStatesIdsList;
	private LinearLayout mSchemesListLayout;
	private LinearLayout mStatesListLayout;
	// Officer-type ids read from R.array.officer_id and indexed by the type spinner position; the
	// parsed value goes into mOfficerId, which onClick compares with 1 and 2.
	private List<String> mOfficersIdsList;
	// One result list shared by both query modes. Both adapters and both detail dialogs read it by
	// position, and onClick empties it before every request.
	private ArrayList<NodalOfficerBean> mNodalOfficerBeanList = new ArrayList<>();
	// Scratch reference reused by both parsers; each loop pass assigns a fresh bean before filling
	// it.
	private NodalOfficerBean officerBean;
	private MinistryListAdapter ministry_adapter;
	private TextView mTVListviewHeader;
	// Updated on every states spinner selection, so it always holds the id of the visible choice,
	// including the prompt entry at position 0.
	private int mStateId;
	private int mOfficerId;
	// Set by validateInputFields and shown by onClick when validation fails.
	private String mError;
	private Button mShowlist;
	private ListView mresultListView;
	private LinearLayout searchLayout;
	private EditText inputSearch;
	private StatesListAdapter adapter;
	private View rootView;
	private BackGroundTaskNew mGetSchemesSpinner;
	// Kept parallel to the scheme spinner's positions: callStatesAsynTask reads the id at the
	// selected position.
	private ArrayList<Schemes> schemesList = new ArrayList<>();
	private String scheme_id;
	private BackGroundTaskNew mStatesBGT;
	private BackGroundTaskNew mMinisteryBGT;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_nodelofficer, container,
				false);
		// initUI must run first, because the two loaders below attach listeners to spinners that
		// initUI looks up.
		initUI();
		loadStateOfficerArray();
		loadStatesArray();
		// When offline, the scheme spinner stays empty; onClick asks for the list again once the
		// user presses the button in scheme mode.
		if (Util.checkInternetConnection(mBaseActivity)) {
			loadSchemesArray();
		} else {
			Util.showAlert(
					mBaseActivity,
					"",
					mBaseActivity.getResources().getString(
							R.string.networkconnection_check), false);
		}
		return rootView;
	}

	// Reads the officer-type ids and reacts to type changes. Position 0 shows the scheme picker
	// and position 1 the state picker. Any other position leaves the pickers as they were, but
	// still hides old results and updates mOfficerId. A non-numeric array entry would make
	// parseInt throw.
	private void loadStateOfficerArray() {
		mOfficersIdsList = Arrays.asList(getResources().getStringArray(
				R.array.officer_id));
		mSpinnerNodalOfficer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				if (position == 0) {
					mSchemesListLayout.setVisibility(View.VISIBLE);
					mStatesListLayout.setVisibility(View.GONE);
					mSpinnerSchemes.setVisibility(View.VISIBLE);
					mSpinnerStates.setVisibility(View.GONE);
				}

				if (position == 1) {
					mSchemesListLayout.setVisibility(View.GONE);
					mStatesListLayout.setVisibility(View.VISIBLE);
					mSpinnerStates.setVisibility(View.VISIBLE);
					mSpinnerSchemes.setVisibility(View.GONE);

				}
				// Hides results from the previous mode with an empty header, so rows from one
				// query type are never shown under the other picker.
				resultLayoutVisibility(View.GONE,"");
				mOfficerId = Integer
						.parseInt(mOfficersIdsList.get(position));
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

	}

	// Shows or hides the list, the search bar and the header together, and sets the header text
	// even when hiding.
	protected void resultLayoutVisibility(int visibility, String string) {
		mresultListView.setVisibility(visibility);
		searchLayout.setVisibility(visibility);
		mTVListviewHeader.setVisibility(visibility);
		mTVListviewHeader.setText(string);
	}

	// Reads the state ids and, on each state selection, discards the current results and records
	// the chosen id. For example, picking position 3 sets mStateId to the integer in the fourth
	// array entry.
	private void loadStatesArray() {
		mStatesIdsList = Arrays.asList(getResources().getStringArray(
				R.array.states_id));
		mSpinnerStates.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				searchLayout.setVisibility(View.GONE);
				resultLayoutVisibility(View.GONE, "Ministry Name");
				// Detaching the adapter stops stale rows from being seen or tapped before a new
				// query is run.
				mresultListView.setAdapter(null);
				mStateId = Integer.parseInt(mStatesIdsList.get(position));
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

	}

	// Fetches the scheme list with no parameters. A non-cancelable progress dialog stays up until
	// the reply arrives, and then parseSchemesList fills the scheme spinner.
	private void loadSchemesArray() {
		List<NameValuePair> apiParams = new ArrayList<>(1);
		mGetSchemesSpinner = new BackGroundTaskNew(
				Constants.SERVICES_SCHEMES_LIST, "GET", apiParams) {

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
				// The dialog is dismissed only if it is still showing, and the reference is
				// dropped afterwards.
				if (dialog.isShowing()) {
					dialog.dismiss();
					dialog = null;
				}
				parseSchemesList(result);
			}
		};
		mGetSchemesSpinner.execute();
	}

	// Rebuilds schemesList from the tag_schemes_data array, clearing it first so repeated loads
	// don't duplicate entries. Names are upper-cased in the default locale. A null result or a
	// missing key shows the server error. A JSONException in any entry stops the loop before the
	// adapter is set, but the entries read so far stay in the list. A reply that comes after the
	// screen was left (or made again) is dropped.
	@SuppressLint("DefaultLocale")
	protected void parseSchemesList(JSONObject result) {
		if (!isAdded()) {
			return;
		}
		schemesList.clear();
		try {
			if (result != null
					&& result.has(getResources().getString(R.string.tag_schemes_data))) {
				JSONArray schemesArray = result.getJSONArray(getResources()
						.getString(R.string.tag_schemes_data));
				for (int i = 0; i < schemesArray.length(); i++) {
					JSONObject c = schemesArray.getJSONObject(i);
					String scheme_name = c.getString(getResources()
							.getString(R.string.officer_scheme_name));
					schemesList.add(new Schemes(c.getString(getResources()
							.getString(R.string.officer_scheme_id)),
							scheme_name.toUpperCase()));
				}

				SchemesAdapter schemeAdapter = new SchemesAdapter(
						getActivity(),
						android.R.layout.simple_spinner_item, schemesList);
				schemeAdapter
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				mSpinnerSchemes.setAdapter(schemeAdapter);
			} else {
				Util.showAlert(
						mBaseActivity,
						"",
						mBaseActivity.getResources().getString(
								R.string.server_error), false);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// Looks up every view from rootView and wires the button to this fragment's onClick. It must
	// run before any method that uses these fields.
	private void initUI() {
		mSpinnerStates = (Spinner) rootView.findViewById(R.id.stateslistspinner);
		mSpinnerSchemes = (Spinner) rootView.findViewById(R.id.schemeslistspinner);
		mSpinnerNodalOfficer = (Spinner) rootView
				.findViewById(R.id.stateofficer_type);
		searchLayout = (LinearLayout) rootView.findViewById(R.id.searchLayout);
		mStatesListLayout = (LinearLayout) rootView
				.findViewById(R.id.statelistLayout);
		mSchemesListLayout = (LinearLayout) rootView
				.findViewById(R.id.schemeslistLayout);
		mShowlist = (Button) rootView.findViewById(R.id.showlist);
		inputSearch = (EditText) rootView.findViewById(R.id.inputSearch);
		mTVListviewHeader = (TextView) rootView.findViewById(R.id.tv_name);
		mresultListView = (ListView) rootView
				.findViewById(R.id.lv_nodelofficer_list);
		mShowlist.setOnClickListener(this);

		// Changing the scheme resets the results and sets the header to "State Name", because a
		// scheme query lists officers per state.
		mSpinnerSchemes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				searchLayout.setVisibility(View.GONE);
				resultLayoutVisibility(View.GONE, "State Name");
				mresultListView.setAdapter(null);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.showlist:
			// Emptying the shared list before either branch means a failed or skipped request
			// leaves no rows from an earlier query.
			mNodalOfficerBeanList.clear();
			if (Util.checkInternetConnection(mBaseActivity)) {
				// An id of 1 queries by state and needs a state chosen. An id of 2 queries by
				// the scheme chosen. Any other id sends nothing.
				if (mOfficerId == 1) {
					if (validateInputFields()) {
						// The view is cleared before the request too, so the old ministry rows
						// vanish while the new query runs.
						clearMinistryListView(mNodalOfficerBeanList,
								ministry_adapter, mresultListView);
						callMinisteriesAsynTask();
					} else {
						clearMinistryListView(mNodalOfficerBeanList,
								ministry_adapter, mresultListView);
						Util.showAlert(mBaseActivity, "", mError, false);
					}
				} else if (mOfficerId == 2) {
					// With no scheme list loaded (offline at the start, or no reply) there is no
					// scheme to pick, so the list is asked for again.
					if (mSpinnerSchemes.getSelectedItemPosition() == AdapterView.INVALID_POSITION) {
						loadSchemesArray();
					} else {
						callStatesAsynTask();
					}
				}
			} else {
				Util.showAlert(
						mBaseActivity,
						"",
						mBaseActivity.getResources().getString(
								R.string.networkconnection_check), false);
			}

			break;
		default:
			break;
		}

	}

	// Clears the given list if it has entries. The list view is detached only when a ministry
	// adapter already exists, so before the first ministry query this method only clears the list.
	private void clearMinistryListView(
			ArrayList<NodalOfficerBean> nodalOfficerBeans,
			MinistryListAdapter ministryAdapter, ListView listView) {
		if (nodalOfficerBeans != null && nodalOfficerBeans.size() > 0) {
			nodalOfficerBeans.clear();
		
		}
		if (ministryAdapter != null) {
			listView.setAdapter(null);
			ministryAdapter.notifyDataSetChanged();
		}
	}

	// Rejects position 0 of the states spinner, which is treated as the unselected prompt. It
	// stores "Select State" in mError and passes it to errorSpinner.
	private boolean validateInputFields() {
		boolean valid = true;
		if ((mSpinnerStates.getSelectedItemPosition()) == 0) {
			mError = "Select State";
			errorSpinner(mSpinnerStates, mError);
			valid = false;
		}
		return valid;
	}

	// Queries officers for the selected scheme. onClick calls this only when the scheme spinner
	// has a valid selection, so the index into schemesList is in range. The reply goes to
	// loadStatesList.
	private void callStatesAsynTask() {
		scheme_id = schemesList.get(mSpinnerSchemes.getSelectedItemPosition())
				.getId();
		List<NameValuePair> apiParams = new ArrayList<>(1);
		// nodalOfficer carries the type id (2 on this path), which tells the shared endpoint which
		// kind of list to return.
		apiParams.add(new BasicNameValuePair("nodalOfficer", Integer
				.toString(mOfficerId)));
		apiParams.add(new BasicNameValuePair("schemeId", scheme_id));
		mStatesBGT = new BackGroundTaskNew(Constants.STATE_NODAL_OFFICER,
				"GET", apiParams) {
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
				loadStatesList(result);
			}
		};
		mStatesBGT.execute();

	}

	// Queries officers for the chosen state, sending the type id and mStateId to the same endpoint
	// as the scheme query; the reply goes to loadMinistryList.
	private void callMinisteriesAsynTask() {
		List<NameValuePair> apiParams = new ArrayList<>(1);
		apiParams.add(new BasicNameValuePair("nodalOfficer", Integer.toString(mOfficerId)));
		apiParams.add(new BasicNameValuePair("stateId", Integer
				.toString(mStateId)));
		mMinisteryBGT = new BackGroundTaskNew(Constants.STATE_NODAL_OFFICER,
				"GET", apiParams) {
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
				loadMinistryList(result);
			}
		};
		mMinisteryBGT.execute();

	}

	// A true "flag" lists the parsed officers. A false one shows the server's "message". A null
	// result or a missing flag shows the generic server error. Any exception is only printed, and
	// the screen stays as it was.
	public void loadMinistryList(final JSONObject mOutPut) {
		try {
			if (mOutPut != null && mOutPut.has("flag")) {
				if (mOutPut.getBoolean("flag")) {
					parsejsonToArraylist(mOutPut);
					// The adapter is given the application context and the shared list, so
					// filtering and row taps both work from mNodalOfficerBeanList.
					ministry_adapter = new MinistryListAdapter(getActivity()
							.getApplicationContext(), mNodalOfficerBeanList);
					mresultListView.setAdapter(ministry_adapter);
					resultLayoutVisibility(View.VISIBLE, "Ministry Name");

					// The filter text is lower-cased in the default locale before it reaches the
					// adapter's filter.
					inputSearch.addTextChangedListener(new TextWatcher() {

						@Override
						public void afterTextChanged(Editable s) {
							String text = inputSearch.getText().toString()
									.toLowerCase(Locale.getDefault());
							ministry_adapter.filter(text);

						}

						@Override
						public void beforeTextChanged(CharSequence s,
								int start, int count, int after) {
						}

						@Override
						public void onTextChanged(CharSequence s, int start,
								int before, int count) {
						}
					});
					// Clearing the box fires afterTextChanged with an empty string, so the new
					// adapter starts unfiltered.
					inputSearch.setText("");
					mresultListView
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long id) {
									// The tapped position is used directly as an index into
									// mNodalOfficerBeanList.
									showMinisteryListDialog(position);

								}
							});
				} else {
					Util.showAlert(mBaseActivity, "",
							mOutPut.getString("message"), false);
				}
			} else {
				Util.showAlert(mBaseActivity, "", getResources().getString(R.string.server_error), false);	
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Builds a non-cancelable dialog from a row layout and fills its six text fields from the bean
	// at the given position. Only the OK button closes it.
	protected void showMinisteryListDialog(int position) {
		LayoutInflater inflater = getActivity().getLayoutInflater();
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
				getActivity());
		View mInflatView = inflater.inflate(R.layout.ministery_list_row_new,
				null);
		dialogBuilder.setView(mInflatView);

		dialogBuilder.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
					}
				});
		AlertDialog alertDialog = dialogBuilder.create();

		((TextView) mInflatView.findViewById(R.id.tv_ministryName))
		.setText(mNodalOfficerBeanList.get(position).getMinistry_name());

		((TextView) mInflatView.findViewById(R.id.tv_scheme_name))
				.setText(mNodalOfficerBeanList.get(position).getScheme_name());

		((TextView) mInflatView.findViewById(R.id.tv_user_name))
				.setText(mNodalOfficerBeanList.get(position).getUser_name());
		((TextView) mInflatView.findViewById(R.id.tv_contact_no))
				.setText(mNodalOfficerBeanList.get(position).getContact_no());
		((TextView) mInflatView.findViewById(R.id.tv_office_phno))
				.setText(mNodalOfficerBeanList.get(position).getOffice_phone());
		((TextView) mInflatView.findViewById(R.id.tv_emial_id))
				.setText(mNodalOfficerBeanList.get(position).getEmail_id());
		alertDialog.setCancelable(false);
		alertDialog.show();
	}

	// Reads the "State_wise_Officer_List" array, using field keys taken from string resources. The
	// inner try skips an entry that is missing a key while still adding the rest. A missing array
	// is only printed, and the list stays empty, so the adapter shows no rows.
	private void parsejsonToArraylist(JSONObject root) {
		try {
			JSONArray officerArray = root
					.getJSONArray("State_wise_Officer_List");
			for (int i = 0; i < officerArray.length(); i++) {
				// A new bean is needed for each entry, because the list keeps references and
				// reusing one object would make every row show the last entry.
				officerBean = new NodalOfficerBean();
				try {
					officerBean.setMinistry_name(officerArray
							.getJSONObject(i)
							.getString(
									getResources().getString(
											R.string.ministry_name)));
					officerBean.setUser_name(officerArray
							.getJSONObject(i)
							.getString(
									getResources().getString(
											R.string.user_name)));
					officerBean.setScheme_name(officerArray
							.getJSONObject(i)
							.getString(
									getResources().getString(
											R.string.ministry_scheme_name)));
					officerBean.setContact_no(officerArray
							.getJSONObject(i)
							.getString(
									getResources().getString(
											R.string.ministry_contact_no)));
					officerBean.setOffice_phone(officerArray
							.getJSONObject(i)
							.getString(
									getResources().getString(
											R.string.ministry_office_phno)));
					officerBean.setEmail_id(officerArray
							.getJSONObject(i)
							.getString(
									getResources().getString(
											R.string.ministry_email_id)));
					mNodalOfficerBeanList.add(officerBean);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

	}

	// Handles the scheme-mode reply the same way loadMinistryList handles the state-mode reply: a
	// true flag lists the officers under the "State Name" header, a false flag shows the server
	// message, and a null result or missing flag shows the generic server error.
	public void loadStatesList(final JSONObject mOutPut) {
		try {
			if (mOutPut != null && mOutPut.has("flag")) {
				if (mOutPut.getBoolean("flag")) {
					parseStatesjsonlistToArraylist(mOutPut);
					adapter = new StatesListAdapter(getActivity()
							.getApplicationContext(), mNodalOfficerBeanList);
					mresultListView.setAdapter(adapter);
					resultLayoutVisibility(View.VISIBLE, "State Name");
					inputSearch.addTextChangedListener(new TextWatcher() {

						@Override
						public void afterTextChanged(Editable s) {
							String text = inputSearch.getText().toString()
									.toLowerCase(Locale.getDefault());
							adapter.filter(text);

						}

						@Override
						public void beforeTextChanged(CharSequence s,
								int start, int count, int after) {
						}

						@Override
						public void onTextChanged(CharSequence s, int start,
								int before, int count) {
						}
					});
					// Clearing the search box here resets any filter on the new adapter.
					inputSearch.setText("");
					mresultListView
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long id) {
									showStatesListDialog(position);

								}
							});
				} else {
					Util.showAlert(mBaseActivity, "",
							mOutPut.getString("message"), false);
				}
			} else {
				Util.showAlert(mBaseActivity, "", getResources().getString(R.string.server_error), false);
			
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Builds the same kind of dialog as showMinisteryListDialog, but the first field shows the
	// state name instead of the ministry name.
	protected void showStatesListDialog(int position) {
		LayoutInflater inflater = getActivity().getLayoutInflater();
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
				getActivity());
		View mInflatView = inflater.inflate(R.layout.states_list_row_new, null);
		dialogBuilder.setView(mInflatView);

		dialogBuilder.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
					}
				});
		AlertDialog alertDialog = dialogBuilder.create();
		((TextView) mInflatView.findViewById(R.id.state_name))
				.setText(mNodalOfficerBeanList.get(position).getstate_name());
		((TextView) mInflatView.findViewById(R.id.tv_scheme_name))
		.setText(mNodalOfficerBeanList.get(position).getScheme_name());
		((TextView) mInflatView.findViewById(R.id.tv_user_name))
				.setText(mNodalOfficerBeanList.get(position).getUser_name());
		((TextView) mInflatView.findViewById(R.id.tv_contact_no))
				.setText(mNodalOfficerBeanList.get(position).getContact_no());
		((TextView) mInflatView.findViewById(R.id.tv_office_phno))
				.setText(mNodalOfficerBeanList.get(position).getOffice_phone());
		((TextView) mInflatView.findViewById(R.id.tv_emial_id))
				.setText(mNodalOfficerBeanList.get(position).getEmail_id());
		alertDialog.setCancelable(false);
		alertDialog.show();
	}

	// Parses "Scheme_Wise_Officer_List" entries into beans with a state name. If the key is
	// absent, optJSONArray returns null and length() throws a NullPointerException. That exception
	// reaches loadStatesList's catch and is printed before any adapter is set.
	private void parseStatesjsonlistToArraylist(JSONObject root) {
		JSONArray officerArray = root
				.optJSONArray("Scheme_Wise_Officer_List");
		for (int i = 0; i < officerArray.length(); i++) {
			officerBean = new NodalOfficerBean();
			// A per-entry try means an entry with a missing field is dropped while the remaining
			// entries are still parsed.
			try {
				officerBean
						.setstate_name(officerArray.getJSONObject(i)
								.getString(getResources().getString(R.string.state_name)));
				officerBean.setUser_name(officerArray
						.getJSONObject(i)
						.getString(
								getResources().getString(
										R.string.user_name)));
				officerBean.setScheme_name(officerArray
						.getJSONObject(i)
						.getString(
								getResources().getString(
										R.string.ministry_scheme_name)));
				officerBean.setContact_no(officerArray.getJSONObject(i)
						.getString(
								getResources().getString(
										R.string.ministry_contact_no)));
				officerBean.setOffice_phone(officerArray
						.getJSONObject(i)
						.getString(
								getResources().getString(
										R.string.ministry_office_phno)));
				officerBean.setEmail_id(officerArray.getJSONObject(i)
						.getString(
								getResources().getString(
										R.string.ministry_email_id)));

				mNodalOfficerBeanList.add(officerBean);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}
