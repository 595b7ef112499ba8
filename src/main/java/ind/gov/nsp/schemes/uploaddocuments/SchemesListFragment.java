/*
 * Loads two scheme lists for the registration ID kept in the arguments, shows them in two panels
 * switched by image tabs, lets the user tick eligible schemes and save them, and hands the applied
 * list on to an upload fragment. onCreateView builds the action bar and widgets, then starts the
 * load request only when a connection exists. The load response fills mParsingResultBean and
 * FreshRenewal, which the tab switch, the save request and the Next button read later. Checkboxes
 * in the adapter write the shared mSelectedSchemeIds and mSelectedSchemeNames lists; the save
 * click joins them into a comma string and then sends it.
 */
package ind.gov.nsp.schemes.uploaddocuments;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ind.gov.nsp.MainMenu;
import ind.gov.nsp.R;
import ind.gov.nsp.bean.SchemesBean;
import ind.gov.nsp.checkstatus.VerifyLevel;
import ind.gov.nsp.engine.SchemesListEngine;
import ind.gov.nsp.projectconfig.Constants;
import ind.gov.nsp.utils.BackGroundTaskNew;
import ind.gov.nsp.utils.CGGLog;
import ind.gov.nsp.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * This class parses the eligible and applied schemes for the applicant and
 * shows them in schemes lists.
 *
 *
 */
@SuppressLint("ValidFragment")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class SchemesListFragment extends Fragment implements View.OnClickListener {

	/**
	 * Each list sits inside its own RelativeLayout, and setLvVisiblity shows or hides those
	 * containers, not the lists.
	 */
	ListView lv_Applied_Scheme;
	ListView lv_Eligible_Scheme;

	Button bt_save, bt_next;


	/**
	 * Tap targets acting as tabs; setLvVisiblity swaps their images and makes the active one
	 * unclickable.
	 */
	ImageView mAppliedSchemes;
	ImageView mEligibleSchemes;

	/**
	 * Engine class for parsing json objects to bean
	 */
	SchemesListEngine engine;
	private BackGroundTaskNew mGetSchemesBT;
	private View rootView;
	private String mLoginId;



	private TextView tv_schemes_title;

	private RelativeLayout rl_lvappliedschemes;
	private RelativeLayout rl_lveligibleschemes;

	private String FreshRenewal;
	private ImageButton ib_back;
	private TextView tv_upload_title;
	private BackGroundTaskNew mSaveSchemesBT;
	/**
	 * Stays null until the load response arrives; offline at start it is never set, which the Next
	 * and eligible-tab handlers test for.
	 */
	private SchemesBean mParsingResultBean;
	/**
	 * Filled and emptied only by the eligible-list checkbox listener, one ID and one name per
	 * tick, so both lists grow in step.
	 */
	private ArrayList<String> mSelectedSchemeIds = new ArrayList<String>();;
	private ArrayList<String> mSelectedSchemeNames = new ArrayList<String>();;
	/**
	 * Rebuilt from the selection lists on each save click and sent as selectedSchemes.
	 */
	private String mSelctedSchemeIdsString = "";
	private String mSelctedSchemeNamesString = "";


	/**
	 * Cleared at the start of each request.
	 */
	ArrayList<VerifyLevel> Eligible_Schemes_List = new ArrayList<VerifyLevel>();

	/** The system recreates the fragment through this constructor; its arguments keep the ID. */
	public SchemesListFragment() {
	}

	/**
	 * The registration ID is kept in the arguments Bundle. The load request sends it as
	 * registrationId and the save request sends it as temparoryId.
	 */
	public SchemesListFragment(String stringExtra) {
		Bundle args = new Bundle();
		args.putString("mLoginId", stringExtra);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.list_of_schemes, container, false);
		// Reads the key written by the one-argument constructor.
		mLoginId = getArguments().getString("mLoginId");


		ActionBar actionBar = getActivity().getActionBar();
		actionBar.setTitle("Schemes");
		actionBar.setDisplayShowHomeEnabled(true);


		View mActionBarView = inflater.inflate(R.layout.my_action_bar, null);

		actionBar.setCustomView(mActionBarView);
		// setDisplayOptions with a single flag replaces the whole option set, so after this call
		// only the custom view is shown and the title and home settings made above no longer
		// apply.
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

		tv_upload_title = (TextView) mActionBarView
				.findViewById(R.id.tv_upload_title);
		tv_schemes_title = (TextView) mActionBarView
				.findViewById(R.id.tv_schemes_title);
		tv_schemes_title.setVisibility(View.VISIBLE);
		
		



		ib_back = (ImageButton) mActionBarView.findViewById(R.id.ib_back);
		ib_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				movingToMainMenu();
			}
		});

		initUI();



		// Without a connection no request starts, so both lists stay empty and mParsingResultBean
		// stays null.
		if (Util.checkInternetConnection(getActivity())) {

			callSchemesListAsynTask();

		} else {

			Util.showAlert(getActivity(), "", getActivity().getResources()
							.getString(R.string.networkconnection_check), false);

		}

		return rootView;
	}

	protected void movingToMainMenu() {

		// Starts the main menu on top without finishing this activity.
		Intent i = new Intent(getActivity(), MainMenu.class);
		startActivity(i);

	}

	/**
	 * This function is used to get schemes list For a user
	 */
	private void callSchemesListAsynTask() {

		List<NameValuePair> apiParams = new ArrayList<NameValuePair>(1);

		// The load request sends the ID as registrationId; the save request sends the same value
		// as temparoryId.
		apiParams.add(new BasicNameValuePair("registrationId", mLoginId));

		mGetSchemesBT = new BackGroundTaskNew(Constants.SCHEMES_URL,
				"GET", apiParams) {

			private ProgressDialog dialog;

			@Override
			protected void onPreExecute() {

				super.onPreExecute();

				Eligible_Schemes_List.clear();

				dialog = new ProgressDialog(getActivity());

				dialog.setMessage("Please wait");
				dialog.show();
				dialog.setCancelable(false);
			}

			@Override
			protected void onPostExecute(JSONObject result) {
				super.onPostExecute(result);

				// The dialog is dismissed before parsing, so it is gone even if parsing or the
				// JSON reads below throw.
				if (dialog.isShowing()) {
					dialog.dismiss();
					dialog = null;
				}

				engine = new SchemesListEngine();

				mParsingResultBean = engine.loadJsonToSchemeBean(getActivity(),
						result);

				FreshRenewal = mParsingResultBean.getFreshOrRenewal();
				CGGLog.d("FR", "" + FreshRenewal);

				try {
					// Three outcomes: no flag key gives the server error alert; flag true fills
					// the lists; flag false shows the server message and disables the page.
					if (result.has("flag")) {
						if (result.getBoolean("flag")) {

							// An empty or missing eligible list opens a dialog whose OK button
							// switches to the applied tab.
							if (mParsingResultBean.getEligibleSchemes() != null
									&& mParsingResultBean.getEligibleSchemes()
											.size() > 0) {

								// The eligible adapter is built with true, so its rows show
								// checkboxes.
								lv_Eligible_Scheme
										.setAdapter(new SchemesListAdapter(
												getActivity()
														.getApplicationContext(),
												mParsingResultBean
														.getEligibleSchemes(),
												true));

							} else {
								showEmptyEligibleSchemesList(getActivity(), "",
										"You already applied for eligible schemes,Please look at  Applied Schemes.");
							}

							// The applied adapter is built with false, so its rows show names
							// only; an empty applied list leaves that ListView without an adapter.
							if (mParsingResultBean.getAppliedSchemes().size() > 0) {

								lv_Applied_Scheme
										.setAdapter(new SchemesListAdapter(
												getActivity()
														.getApplicationContext(),
												mParsingResultBean
														.getAppliedSchemes(),
												false));
							}

						} else {

							// With both buttons gone and both tabs unclickable, neither save nor
							// Next can be reached from this page.
							bt_next.setVisibility(View.GONE);
							bt_save.setVisibility(View.GONE);
							Util.showAlert(getActivity(), "",
									result.getString("message"), false);
							mAppliedSchemes.setClickable(false);
							mEligibleSchemes.setClickable(false);

						}
					} else {
						Util.showAlert(
								getActivity(),
								"",
								getResources().getString(
										R.string.server_error), false);
					}

				} catch (Exception e) {
					// Any JSON error here is only printed; no alert is shown and the lists keep
					// whatever adapters were set before the failure.
					e.printStackTrace();
				}
			}
		};

		mGetSchemesBT.execute();
	}

	/**
	 * initialize the widgets
	 */
	private void initUI() {

		getActivity().setTitle("SCHEMES");

		lv_Eligible_Scheme = (ListView) rootView.findViewById(R.id.lv_listof_eligibleScheme);
		lv_Applied_Scheme = (ListView) rootView.findViewById(R.id.lv_listof_appliedScheme);


		mEligibleSchemes = (ImageView) rootView.findViewById(R.id.iv_eligible_schemes);
		mAppliedSchemes = (ImageView) rootView.findViewById(R.id.iv_applied_schemes);

		rl_lvappliedschemes = (RelativeLayout) rootView.findViewById(R.id.ll_lvappliedschemes);
		rl_lveligibleschemes = (RelativeLayout) rootView.findViewById(R.id.ll_lveligibleschemes);

		bt_save = (Button) rootView.findViewById(R.id.saveEligibleSchemes);

		bt_next = (Button) rootView.findViewById(R.id.next);

		mEligibleSchemes.setOnClickListener(this);
		mAppliedSchemes.setOnClickListener(this);
		bt_save.setOnClickListener(this);

		bt_next.setOnClickListener(this);

		// Passes every event to the list itself and returns true, so this listener consumes each
		// touch; the two cases block the parent from taking the gesture between finger down and
		// finger up.
		lv_Eligible_Scheme.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				switch (action) {
					case MotionEvent.ACTION_DOWN:
						// Disallow ScrollView to intercept touch events.
						v.getParent().requestDisallowInterceptTouchEvent(true);
						break;

					case MotionEvent.ACTION_UP:
						// Allow ScrollView to intercept touch events.
						v.getParent().requestDisallowInterceptTouchEvent(false);
						break;
					default:
						break;
				}

				// Handle ListView touch events.
				v.onTouchEvent(event);
				return true;
			}
		});

	}

	/**
	 * handles clicks on layout items
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.iv_eligible_schemes:

				setLvVisiblity(View.VISIBLE, View.GONE);

				break;
			case R.id.iv_applied_schemes:

				setLvVisiblity(View.GONE, View.VISIBLE);

				break;
			case R.id.saveEligibleSchemes:

				// With no ticks, no request is sent and an alert asks for a selection.
				if (mSelectedSchemeIds.size() > 0) {

					if (mSelectedSchemeIds.size() == 1) {

						// One ticked scheme is sent as its bare ID, with no comma.
						mSelctedSchemeIdsString = mSelectedSchemeIds.get(0);
						mSelctedSchemeNamesString = mSelectedSchemeNames.get(0);

					} else {

						// Reset first so a second save does not append to the string built by the
						// one before.
						mSelctedSchemeIdsString = "";
						mSelctedSchemeNamesString = "";

						// Joins with commas and none after the last item: IDs "12", "7", "30" give
						// "12,7,30". Names are joined the same way, but only the IDs are sent.
						for (int i = 0; i < mSelectedSchemeIds.size(); i++) {
							if (i == mSelectedSchemeIds.size() - 1) {

								mSelctedSchemeIdsString += mSelectedSchemeIds
										.get(i);
								mSelctedSchemeNamesString += mSelectedSchemeNames
										.get(i);

							} else {
								mSelctedSchemeIdsString += mSelectedSchemeIds
										.get(i) + ",";
								mSelctedSchemeNamesString += mSelectedSchemeNames
										.get(i) + ",";

							}

						}

					}

					// Sends the joined IDs together with FreshRenewal taken from the load
					// response.
					saveSchemesAsyncTask();

				} else {

					Util.showAlert(getActivity(), "",
							"Please select atleast one scheme", false);
				}

				break;

			case R.id.next:

				// Offline at the start nothing was loaded, so there is no applied list to pass on.
				if (mParsingResultBean == null) {
					Util.showAlert(getActivity(), "", getResources()
							.getString(R.string.networkconnection_check), false);
					break;
				}
				// Passes the ID and the fresh/renewal value taken from the load response to the
				// upload fragment.
				Fragment fragment = new UploadDocumetsDropDownListFragment(
						mLoginId, FreshRenewal);

				// The new fragment's own arguments are extended with the applied list and set
				// back, so that list travels alongside the values its constructor stored.
				Bundle bundle = fragment.getArguments();
				bundle.putSerializable("AppliedSchemesListData",
						mParsingResultBean.getAppliedSchemes());

				fragment.setArguments(bundle);

				FragmentManager fragmentManager = getFragmentManager();
				// Replaced without addToBackStack, so Back does not return to this list.
				fragmentManager.beginTransaction()
						.replace(R.id.frame_container, fragment).commit();

				break;

			default:

				break;

		}

	}


	/**
	 * Called with (VISIBLE, GONE) for the eligible tab and (GONE, VISIBLE) for the applied tab.
	 * The active tab's icon is made unclickable, Save is shown only on the eligible tab and Next
	 * only on the applied tab.
	 */
	private void setLvVisiblity(int mEligiblelvVisible, int mAppliedlvVisible) {

		rl_lveligibleschemes.setVisibility(mEligiblelvVisible);
		rl_lvappliedschemes.setVisibility(mAppliedlvVisible);

		if (mEligiblelvVisible == View.VISIBLE) {

			mEligibleSchemes.setClickable(false);
			mAppliedSchemes.setClickable(true);

			mEligibleSchemes
					.setImageResource(R.drawable.eligibileclicked);
			mAppliedSchemes.setImageResource(R.drawable.appliedschemes);
			bt_save.setVisibility(View.VISIBLE);
			bt_next.setVisibility(View.GONE);

			// mParsingResultBean is assigned only in the load response; offline at the start it
			// stays null and only the no-connection alert is shown.
			if (mParsingResultBean == null) {
				Util.showAlert(getActivity(), "", getResources()
						.getString(R.string.networkconnection_check), false);
			} else if (mParsingResultBean.getEligibleSchemes() != null
					&& mParsingResultBean.getEligibleSchemes().size() > 0) {

				rl_lveligibleschemes.setVisibility(View.VISIBLE);
				rl_lvappliedschemes.setVisibility(View.GONE);

			} else {
				// When the eligible list is empty, the dialog's OK calls this method again for the
				// applied tab, so choosing the eligible tab ends on the applied tab.
				showEmptyEligibleSchemesList(getActivity(), "", "You already applied for eligible schemes,Please look at  Applied Schemes.");
			}

		} else {
			mEligibleSchemes.setClickable(true);
			mAppliedSchemes.setClickable(false);
			mAppliedSchemes.setImageResource(R.drawable.appiedclicked);
			mEligibleSchemes.setImageResource(R.drawable.eligibleschemes);
			bt_save.setVisibility(View.GONE);
			bt_next.setVisibility(View.VISIBLE);
		}

	}

	
	/**
	 * This function is used to save the selected schemes for a user
	 */
	private void saveSchemesAsyncTask() {

		// Three parameters: the ID, the fresh/renewal value and the joined scheme IDs.
		List<NameValuePair> apiParams = new ArrayList<NameValuePair>(1);

		apiParams.add(new BasicNameValuePair("temparoryId", mLoginId));
		apiParams.add(new BasicNameValuePair("freshRenewal", FreshRenewal));
		apiParams.add(new BasicNameValuePair("selectedSchemes",
				mSelctedSchemeIdsString));

		mSaveSchemesBT = new BackGroundTaskNew(Constants.SAVE_SCHEMES_URL,
				"GET", apiParams) {

			private ProgressDialog dialog;

			@Override
			protected void onPreExecute() {

				super.onPreExecute();

				// Cleared again here, as in the load request.
				Eligible_Schemes_List.clear();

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

				try {

					// Only the server message is shown, or the server error when there is none. The
					// selection lists are not cleared, so a later save sends the same IDs again.
					Util.showAlert(getActivity(), "",
							result.getString("message"), false);
				} catch (Exception e) {
					e.printStackTrace();
					Util.showAlert(getActivity(), "", getResources().getString(
							R.string.server_error), false);
				}

			}
		};
		mSaveSchemesBT.execute();
	}

	/**
	 * this class is used to create custom adapter for eligible schemes list and
	 * applied list
	 */
	public class SchemesListAdapter extends BaseAdapter {

		/**
		 * Reads the list passed in directly; getCount, getItem and getView all index into it by
		 * position.
		 */
		private ArrayList<VerifyLevel> Verifylevel_List = new ArrayList<VerifyLevel>();
		private Context context;
		private LayoutInflater inflater;

		/**
		 * True for the eligible list, where rows show checkboxes; false for the applied list,
		 * where they are hidden.
		 */
		private boolean mFrom;

		public SchemesListAdapter(Context ctx,
								  ArrayList<VerifyLevel> verifylevelList, boolean from) {
			Verifylevel_List = verifylevelList;
			context = ctx;
			mFrom = from;
			inflater = LayoutInflater.from(context);

		}

		@Override
		public int getCount() {
			return Verifylevel_List.size();
		}

		@Override
		public VerifyLevel getItem(int position) {
			return Verifylevel_List.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			MyViewHolder mViewHolder;
			// A new row is inflated once and its holder stored in the tag; a recycled row reuses
			// that holder, so findViewById runs only on inflation.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.schemes_list_row_new,
						parent, false);
				mViewHolder = new MyViewHolder(convertView);
				convertView.setTag(mViewHolder);
			} else {
				mViewHolder = (MyViewHolder) convertView.getTag();
			}

			// A recycled row's listener is dropped before its tick is set to this position's
			// selection, so the tick follows the scheme and changes no selection. The listener is
			// then set again, so a check change updates the entry for the current position.
			mViewHolder.cb.setOnCheckedChangeListener(null);
			mViewHolder.cb.setChecked(mSelectedSchemeIds.contains(Verifylevel_List.get(position).getschemeId()));
			mViewHolder.cb
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton v, boolean isChecked) {

							if (isChecked) {
								// Adds or removes the ID and name together. Ticking A and then B
								// gives IDs [A, B]; unticking A leaves [B].
								mSelectedSchemeIds.add(Verifylevel_List.get(
										position).getschemeId());
								mSelectedSchemeNames.add(Verifylevel_List.get(
										position).getName());
							} else {

								mSelectedSchemeIds.remove(Verifylevel_List.get(
										position).getschemeId());
								mSelectedSchemeNames.remove(Verifylevel_List
										.get(position).getName());
							}
							CGGLog.d("TestTest", "===mSelectedSchemeIds=="
									+ String.valueOf(mSelectedSchemeNames));
						}
					});

			mViewHolder.tvName.setText(Verifylevel_List.get(position).getName());

			// Visibility is set on every bind because a recycled row may carry the other state.
			if (mFrom) {
				mViewHolder.cb.setVisibility(View.VISIBLE);

			} else {
				mViewHolder.cb.setVisibility(View.GONE);
			}

			return convertView;
		}

		/**
		 * class used to handle widgets on layout directly instead of using findviewbyId
		 * repetitively
		 *
		 */
		public class MyViewHolder {

			TextView tvName;
			CheckBox cb;

			public MyViewHolder(View item) {

				tvName = (TextView) item.findViewById(R.id.schemes_tv);
				cb = (CheckBox) item.findViewById(R.id.cb_schemes);

				cb.setTextColor(Color.BLUE);

			}
		}
	}

	/**
	 * The dialog cannot be cancelled, so the only way out is OK, which switches to the applied
	 * tab.
	 */
	private void showEmptyEligibleSchemesList(final Activity _activity,
											  String title, String alertMsg) {

		AlertDialog.Builder alert = new AlertDialog.Builder(_activity);

		alert.setTitle(title);
		alert.setCancelable(false);
		alert.setMessage(alertMsg);

		alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				setLvVisiblity(View.GONE, View.VISIBLE);
			}
		});

		alert.show();
	}

}
