/*
 * Shows one student's status from a JSON string passed under the "CheckStatusResult" argument: the
 * scheme name, merit-list and payment flags, and a list of verification levels, each with a tick
 * or a dot. onCreateView parses the argument, binds the views, fills the header fields and then
 * fills the level list. initUI must run before loadData because loadData writes to the bound
 * views. The adapter created in loadData holds the same Verifylevel_List object that loadListData
 * fills afterwards.
 */
package ind.gov.nsp.checkstatus;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import ind.gov.nsp.BaseFragment;
import ind.gov.nsp.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({ "NewApi", "ValidFragment" })
public class CheckStatusListFragment extends BaseFragment
{

	private  View rootView;
	private  ListView lv_Verify_Levels;
	LayoutInflater inflater;
	String line;
	StringBuilder sb;

	private  JSONObject checkStatusResultJSONObject;
	private  ImageView mTVeligibleMeritlistImg;
	private  ImageView mTVmeritlistImg;

	
	 // Filled by loadListData and read by the adapter; both refer to this one list object.
	 ArrayList<VerifyLevel> Verifylevel_List = new ArrayList<VerifyLevel>();
	 // Scratch reference shared by loadListData and the adapter's getView, which overwrites it for
	 // each row drawn.
	 VerifyLevel verifylevel; 
	private  TextView mTVeligibleMeritlist;
	private  TextView mTVmeritliststatus;
	Context context = getActivity();
	private  TextView mTVschemename;
	private  TextView mTVpaymenttostudent;
	private  TextView mTVpaymenttoinstitute;
	private  ImageView mTVDistrictNodalOfficerimg;
	private  TextView mTVpaymentgenerated;
	private  TextView mTVpaymentgennsp;

		@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		rootView = inflater
				.inflate(R.layout.checkstatuslist, container, false);
		getBundle();
		initUI();
		loadData();
		loadcheckSttusDataFromUrl();
		return rootView;
	}
	
	// Reads the JSON text stored under "CheckStatusResult". On a parse error it only prints the
	// stack trace, and checkStatusResultJSONObject keeps its previous value.
	private void getBundle() {
		String userProfileString = getArguments().getString("CheckStatusResult");
		try {
			checkStatusResultJSONObject = new JSONObject(userProfileString);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	// Only forwards the parsed object to loadListData, which appends to the list the adapter
	// already holds.
	private void loadcheckSttusDataFromUrl() {

		loadListData(checkStatusResultJSONObject);
	}

	// Pairs "verifylevels" and "veriflevelstatus" by index, so name i goes with status i. If the
	// status array is shorter, get(i) throws JSONException, which is logged, and that level is
	// skipped. Without "verifylevels" there are no levels.
	private void loadListData(JSONObject resultJSON) {
		
		JSONArray verifyLevelNames =   resultJSON.optJSONArray("verifylevels");

		for (int i = 0; verifyLevelNames != null && i < verifyLevelNames.length(); i++){
			verifylevel = new VerifyLevel();
			try {
				
				// Looked up again on every pass, so if the key is missing every pass throws and no
				// level is added.
				JSONArray verifylevelStatus =   resultJSON.getJSONArray("veriflevelstatus");
			
				verifylevel.setName(verifyLevelNames.get(i).toString());

				verifylevel.setStatus(verifylevelStatus.get(i).toString());

				Verifylevel_List.add(verifylevel);

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

	}
	
	// The keys here are literal labels containing spaces, and the scheme-name key comes from a
	// string resource. The merit list shows a tick only for "1", and the eligibility merit list
	// only for "true" (case ignored). Payment reads "Not Generated" only for "0", so "1" shows
	// "Generated". A missing key throws JSONException at that step, and the fields after it keep
	// their layout text.
	private void loadData()
	{
		try
		{
		mTVschemename.setText(checkStatusResultJSONObject
				.getString(getResources().getString(R.string.scheme_name)));
	

		if(checkStatusResultJSONObject.getString("Merit List Generation Status").equalsIgnoreCase("1"))
		{
			mTVmeritlistImg.setImageResource(R.drawable.correct);
		}
		else
		{
			mTVmeritlistImg.setImageResource(R.drawable.dot);
		}
		if(checkStatusResultJSONObject.getString("Elgibility Merit List Generation").equalsIgnoreCase("true"))
		{
			mTVeligibleMeritlistImg.setImageResource(R.drawable.correct);
		}
		else
		{
			mTVeligibleMeritlistImg.setImageResource(R.drawable.dot);
		}
	
		if(checkStatusResultJSONObject.getString("Payment Generation from NSP").equalsIgnoreCase("0"))
		{
			mTVpaymentgenerated.setText("Not Generated");
		}
		else
		{
			mTVpaymentgenerated.setText("Generated");		
			}
		if (checkStatusResultJSONObject
				.getString("paymenttostudent") == null ) {
		} else {
			
			// Shown as the raw server text, with no formatting.
			mTVpaymenttostudent.setText(checkStatusResultJSONObject
					.getString("paymenttostudent"));
		}
	if (checkStatusResultJSONObject
				.getString("paymenttoinst") == null ) {
		} else {
			mTVpaymenttoinstitute.setText(checkStatusResultJSONObject
					.getString("paymenttoinst"));
		} 

	
	} catch (JSONException e) {
		e.printStackTrace();
	}
	// Set even when a key above is missing, so the levels still show.
	lv_Verify_Levels.setAdapter(new   VerifylevelsAdapter(getActivity().getApplicationContext(), Verifylevel_List));
	
	lv_Verify_Levels.setOnItemClickListener(new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			String verifylevelName = String.valueOf(position+1);
		}
	});
	}
	// Sets the action bar title from an HTML font tag so it is drawn in color; the activity must
	// have an action bar.
	private void initUI()
	{
		getActivity().getActionBar().setTitle(Html.fromHtml("<font color='#DF3A01'>STATUS</font>"));
		lv_Verify_Levels = (ListView) rootView
				.findViewById(R.id.lv_verifylevels);
		
		  mTVmeritliststatus=(TextView)rootView.findViewById(R.id.meritliststatus);
		  mTVmeritlistImg=(ImageView)rootView.findViewById(R.id.meritliststatusimg);
		  mTVeligibleMeritlist=(TextView)rootView.findViewById(R.id.eligibleMeritlist);
		  mTVeligibleMeritlistImg=(ImageView)rootView.findViewById(R.id.eligiblemeritliststatusimg);
		  mTVpaymentgennsp=(TextView)rootView.findViewById(R.id.paymentgennsp);
		  mTVpaymentgenerated=(TextView)rootView.findViewById(R.id.paymentgennspgen);
		  mTVschemename=(TextView)rootView.findViewById(R.id.textView1);
		  mTVpaymenttostudent=(TextView)rootView.findViewById(R.id.requesttv);
		  mTVpaymenttoinstitute=(TextView)rootView.findViewById(R.id.responsetv);
		
		lv_Verify_Levels.setOnTouchListener(new View.OnTouchListener() {
			// Setting on Touch Listener for handling the touch inside
			// ScrollView
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Disallow the touch request for parent scroll on touch of
				// child view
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
				}

				// Forwards the event so the list still scrolls and handles taps, then returns true
				// so the event counts as consumed.
				v.onTouchEvent(event);
				return true;
			}
		});

	}
	
	
	// Binds each VerifyLevel to a verifylevels_list_row view and reuses a recycled row's
	// MyViewHolder through the view tag.
	class VerifylevelsAdapter extends BaseAdapter {

		   
		   ArrayList<VerifyLevel> Verifylevel_List = new ArrayList<VerifyLevel>();
		   Context context;
		   LayoutInflater inflater;

		   public VerifylevelsAdapter(Context context, ArrayList<VerifyLevel> ObjectList) {
		      this.Verifylevel_List = ObjectList;
		      this.context = context;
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
			// Every row reports id 0, so ids cannot tell rows apart.
			return 0;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {

			MyViewHolder myViewHolder;
			if (view == null) {
				view = inflater.inflate(R.layout.verifylevels_list_row, parent,
						false);
				myViewHolder = new MyViewHolder(view);
				view.setTag(myViewHolder);
			} else {
				myViewHolder = (MyViewHolder) view.getTag();
			}

			   // Writes into the fragment's shared verifylevel field, not a local variable.
			   verifylevel = getItem(position);
			   
				myViewHolder.tvName.setText(verifylevel.getName());
				
				// A status of "true", with case ignored, shows a tick; any other text shows a dot.
				if(verifylevel.getStatus().equalsIgnoreCase("true"))
			   {
				   myViewHolder.tvImg.setImageResource(R.drawable.correct);
			   }
			   else
			   {
				   myViewHolder.tvImg.setImageResource(R.drawable.dot);
			   }
			

			return view;
		}

		public class MyViewHolder {
			TextView tvId, tvName, tvPwd;
			ImageView tvImg;

			public MyViewHolder(View item) {
				tvName = (TextView) item.findViewById(R.id.verify_levels_tv);
				tvImg = (ImageView) item.findViewById(R.id.verify_levels_imgstatus);

			}
		}

	}
	 

}
