package ind.gov.nsp.services;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import ind.gov.nsp.BaseFragment;
import ind.gov.nsp.R;
import ind.gov.nsp.projectconfig.Constants;
import ind.gov.nsp.utils.Util;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ValidFragment is suppressed because the fragment takes its officer id, state id and scheme id
 * through a constructor, which keeps them in the arguments Bundle.
 */
@SuppressLint({ "NewApi", "ValidFragment" })
public class MinisteryListFragment extends BaseFragment {

	private View rootView;
	private Boolean isInternetPresent = false;
	private ListView Lv_Ministery_List;
	private NodelOfficerListAdapter adapter;
	private NodalOfficerBean officerBean;
	// The adapter shares this list by reference. Each request clears it first, so loading again
	// does not append duplicate rows.
	ArrayList<NodalOfficerBean> mNodalOfficerBeanList = new ArrayList<NodalOfficerBean>();
	private String mSchemeId;
	int mOfficerId, mStateId;


	/** The system recreates the fragment through this constructor; its arguments keep the ids. */
	public MinisteryListFragment() {
	}

	public MinisteryListFragment(int officerId, int stateId, String scheme_id) {
		Bundle args = new Bundle();
		args.putString("mSchemeId", scheme_id);
		args.putInt("mOfficerId", officerId);
		args.putInt("mStateId", stateId);
		setArguments(args);
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.nodel_officer_list, container, false);
		mSchemeId = getArguments().getString("mSchemeId");
		mOfficerId = getArguments().getInt("mOfficerId");
		mStateId = getArguments().getInt("mStateId");
		initUI();
		// With no connection, no request is made and only an alert is shown, so the list stays
		// empty.
		if (Util.checkInternetConnection(mBaseActivity)) {
            // The officer and state ids are appended as query parameters. For example, officer 3
            // and state 12 give "...nodalOfficer=3&stateId=12".
            String url=Constants.STATE_NODAL_OFFICER+"nodalOfficer="+mOfficerId+"&stateId="+mStateId;

	        Log.d("url", url);
			GetMinisteryListAsyncTask service = new GetMinisteryListAsyncTask();
			service.execute(url);
		} else
			Util.showAlert(mBaseActivity, "", mBaseActivity.getResources().getString(R.string.networkconnection_check),
					false);

		return rootView;
	}

	// The status flag only picks the icon: true shows the success image and false shows the fail
	// image.
	private void showAlertDialog(Context context, String title, String message, Boolean status) {
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		// Setting Dialog Title
		alertDialog.setTitle(title);
		// Setting Dialog Message
		alertDialog.setMessage(message);
		alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);
		// Setting OK Button
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		// Showing Alert Message
		alertDialog.show();
	}


	private void initUI() {

		Lv_Ministery_List = (ListView) rootView.findViewById(R.id.lv_nodelofficer_list);


	}



	// Fetches the officer list off the UI thread. On an HTTP or I/O failure it cancels itself, so
	// onPostExecute and the parsing are skipped and the failure is shown instead.
	private class GetMinisteryListAsyncTask extends AsyncTask<String, Void, Void> {

		String content;
		private final HttpClient client = new DefaultHttpClient();
		private String Error = null;
		private ProgressDialog dialog;

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			mNodalOfficerBeanList.clear();
			// The dialog is not cancelable, so the screen stays blocked until the request ends or
			// is cancelled.
			dialog = new ProgressDialog(getActivity());
			dialog.setMessage("Please wait");
			dialog.setCancelable(false);
			dialog.show();

		}

		@Override
		protected Void doInBackground(String... urls) {
			// Get Request
			try {
				HttpGet httpGet = new HttpGet(urls[0]);
				ResponseHandler<String> responseHandler = new BasicResponseHandler();
				// BasicResponseHandler returns the body as a string. It throws for status 300 and
				// above, which ends in the catch blocks below.
				content = client.execute(httpGet, responseHandler);
			} catch (ClientProtocolException e) {
				Error = e.getMessage();
				cancel(true);
			} catch (IOException e) {
				Error = e.getMessage();
				cancel(true);
			} finally {
				client.getConnectionManager().shutdown();
			}

			return null;

		}

		@Override
		protected void onPostExecute(Void unused) {

			if (dialog.isShowing()) {
				dialog.dismiss();
			}			
			// This runs only after a successful request, so content is not null here.
			loadDocumentsList(content);
		}

		// A cancelled task skips onPostExecute, so the dialog is closed here and the failure shown
		@Override
		protected void onCancelled() {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			showAlertDialog(mBaseActivity, "", Error, false);
		}
	}


	// A body that is not valid JSON is only logged, and the list view gets no adapter. A reply that
	// comes after the screen was left (or made again) is dropped.
	public void loadDocumentsList(String content) {
		if (!isAdded()) {
			return;
		}
		JSONObject obj;
		try {
			obj = new JSONObject(content);			
			parsejsonToArraylist(obj);			
			adapter = new NodelOfficerListAdapter(getActivity().getApplicationContext(), mNodalOfficerBeanList);
			Lv_Ministery_List.setAdapter(adapter);

		} catch (JSONException e) {

			e.printStackTrace();
		}

	}

	class NodelOfficerListAdapter extends BaseAdapter {

		private ArrayList<NodalOfficerBean> Ministery_Documents_List = new ArrayList<NodalOfficerBean>();
		private Context context;
		private NodalOfficerBean mLocalNodelOfficerBean;
		private String MinisteryName;
		private LayoutInflater inflater;

		public NodelOfficerListAdapter(Context context, ArrayList<NodalOfficerBean> Ministery_Documents_List) {
			this.Ministery_Documents_List = Ministery_Documents_List;
			this.context = context;

			inflater = LayoutInflater.from(context);

		}

		@Override
		public int getCount() {
			return Ministery_Documents_List.size();
		}

		@Override
		public Object getItem(int position) {
			return Ministery_Documents_List.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so ids cannot tell rows apart.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MyViewHolder mViewHolder;
			mLocalNodelOfficerBean = Ministery_Documents_List.get(position);
			this.MinisteryName = mLocalNodelOfficerBean.getMinistry_name();
			Log.d("Ministery Name", MinisteryName);
			if (convertView == null) {

				// The holder is stored in the view's tag so that recycled rows reuse the TextView
				// already looked up.
				convertView = inflater.inflate(R.layout.state_officer_list_row, parent, false);
				mViewHolder = new MyViewHolder(convertView);
				convertView.setTag(mViewHolder);

			} else {
				mViewHolder = (MyViewHolder) convertView.getTag();
			}
			mViewHolder.tv_MinisteryName.setText(mLocalNodelOfficerBean.getMinistry_name());

			return convertView;
		}



		private class MyViewHolder {

			private TextView tv_MinisteryName;

			public MyViewHolder(View item) {
				tv_MinisteryName = (TextView) item.findViewById(R.id.ministery_name);
			}
		}

	}



	// The key for each element's ministry name comes from the string resource
	// R.string.ministry_name. An element missing it is logged and skipped, and the rest still
	// load.
	private void parsejsonToArraylist(JSONObject json) {
		// Entries are read from the "nodalOfficerBean" array of the response object; without it
		// there are none.
		JSONArray officers = json.optJSONArray("nodalOfficerBean");
		for (int i = 0; officers != null && i < officers.length(); i++) {
			officerBean = new NodalOfficerBean();
			try {
				officerBean.setMinistry_name(officers.getJSONObject(i).getString(getResources().getString(R.string.ministry_name)));				
				mNodalOfficerBeanList.add(officerBean);

			} catch (JSONException e) {

				e.printStackTrace();
			}
		}

	}




}
