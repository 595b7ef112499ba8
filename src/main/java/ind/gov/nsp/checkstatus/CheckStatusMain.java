/*
 * Shows the status of every scheme in a response as an expandable list. onCreateView parses the
 * "CheckStatusResult" argument, and then initUI reads the "studentStatus" array twice.
 * loadHeaderData collects each entry's "schemename" into mSchemeNamesList. loadChildData builds a
 * SchemeDetails for each entry into mSchemeDetailsList. Both walk the array in the same order, and
 * both lists are handed to StatusListAdapter only after they are filled.
 */
package ind.gov.nsp.checkstatus;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import ind.gov.nsp.BaseFragment;
import ind.gov.nsp.R;
import ind.gov.nsp.utils.CGGLog;
import ind.gov.nsp.utils.Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class CheckStatusMain extends BaseFragment {
	
	private View rootView;
	private JSONObject mcheckStatusResultJSONObject;
	/**
	 * One SchemeDetails per "studentStatus" entry, in array order.
	 */
	private ArrayList<SchemeDetails> mSchemeDetailsList = new ArrayList<SchemeDetails>();
	/**
	 * Scheme names in the same order as mSchemeDetailsList.
	 */
	private  ArrayList<String> mSchemeNamesList = new ArrayList<String>();
	private ExpandableListView Elv_scheme_names;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_checkstatus_main, container, false);
		getBundle();
		initUI();
		return rootView;
	}

	@SuppressLint("NewApi") 
	private void getBundle() {
		String userProfileString = getArguments().getString("CheckStatusResult");
		try {
			mcheckStatusResultJSONObject = new JSONObject(userProfileString);
		} catch (JSONException e) {

			e.printStackTrace();
		}
	}

	/**
	 * Both loads must finish before the adapter is built, since it receives the two lists.
	 */
	private void initUI() {
		Elv_scheme_names = (ExpandableListView)rootView.findViewById(R.id.status_expandableListView);
		loadHeaderData();
		loadChildData();
		StatusListAdapter schemesListAdapter = new StatusListAdapter(
				getActivity(), mSchemeNamesList,
				mSchemeDetailsList);
		Elv_scheme_names.setAdapter(schemesListAdapter);
		
	}
	/**
	 * Without "studentStatus", this method and loadChildData each call showAlert with the server
	 * error. A missing "schemename" throws and ends the loop, so only the earlier entries get
	 * names.
	 */
	@SuppressLint("NewApi")
	private void loadHeaderData() 
   { 
	   try
		{
	   
		   if(mcheckStatusResultJSONObject.has("studentStatus"))
			{
			   JSONArray mStudentStatusArray = mcheckStatusResultJSONObject.getJSONArray("studentStatus");
			   for(int i=0;i < mStudentStatusArray.length();i++)
			   {
				   JSONObject mStudentStatusJSONObj = mStudentStatusArray.getJSONObject(i);
				   StatusScheme mStatusScheme = new StatusScheme();
				   mSchemeNamesList.add(mStudentStatusJSONObj.getString("schemename"));
				   CGGLog.d("Scheme Names List", ""+mSchemeNamesList);
				 mStatusScheme.setSchemename(mStudentStatusJSONObj.getString("schemename"));
			   }
			   
			}
		   else
       	{
			   Util.showAlert(mBaseActivity, "", getResources().getString(
		 				R.string.server_error), false);

       	}
			   
			
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	
	
   }
	/**
	 * An entry that is missing any of the payment or merit keys throws JSONException, which ends
	 * the loop. Later entries then get no details, even if loadHeaderData added their names, so
	 * the two lists can differ in length.
	 */
	private void loadChildData() 
      { 
		try {
			
			if(mcheckStatusResultJSONObject.has("studentStatus"))
			{
				 JSONArray mStudentStatusArray =  mcheckStatusResultJSONObject.getJSONArray("studentStatus");
				 for(int i=0;i < mStudentStatusArray.length();i++)
				 {
					 JSONObject mStudentStatusJSONObj = mStudentStatusArray.getJSONObject(i);
					 SchemeDetails mStatusSchemeObj = new SchemeDetails();
					 JSONArray mVerifyleverJSOnAarray =   mStudentStatusJSONObj.optJSONArray("verifylevels");
					 // Statuses are matched to names by index. The status array must be at least
					 // as long as the names array, or get() throws and the rest of the array is
					 // dropped. An entry without names has no levels.
					 JSONArray mVerifylevelStatusJSOnAarray =  mStudentStatusJSONObj.getJSONArray("veriflevelstatus");
					 ArrayList<VerifyLevel> Verifylevel_List = new ArrayList<VerifyLevel>();

					for (int verifylevelCount = 0; mVerifyleverJSOnAarray != null && verifylevelCount < mVerifyleverJSOnAarray.length(); verifylevelCount++) {
						    VerifyLevel verifylevel = new VerifyLevel();
							verifylevel.setName(mVerifyleverJSOnAarray.get(verifylevelCount).toString());
							verifylevel.setStatus(mVerifylevelStatusJSOnAarray.get(verifylevelCount).toString());
							Verifylevel_List.add(verifylevel);
					}
					// Each SchemeDetails gets its own list, built fresh for its entry.
					mStatusSchemeObj.setVerifylevels(Verifylevel_List);
					mStatusSchemeObj.setPaymenttostudent(mStudentStatusJSONObj.getString("paymenttostudent"));
					mStatusSchemeObj.setPaymenttoinst(mStudentStatusJSONObj.getString("paymenttoinst"));
					// These keys use underscores, unlike the spaced labels read in
					// CheckStatusListFragment.
					mStatusSchemeObj.setPayment_Generation_from_NSP(mStudentStatusJSONObj.getString("Payment_Generation_from_NSP"));
					mStatusSchemeObj.setElgibility_Merit_List_Generation(mStudentStatusJSONObj.getString("Elgibility_Merit_List_Generation"));
					mStatusSchemeObj.setMerit_List_Generation_Status(mStudentStatusJSONObj.getString("Merit_List_Generation_Status"));
					mSchemeDetailsList.add(mStatusSchemeObj);
					
				 }
			}
			else
			{
				Util.showAlert(mBaseActivity, "", getResources().getString(
		 				R.string.server_error), false);

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}  
      }

    /**
     * Row adapter for one list of VerifyLevel. It uses the same layout and holder as the one in
     * CheckStatusListFragment but keeps the current item in its own field.
     */
    class VerifylevelsAdapter extends BaseAdapter {

		   
		   ArrayList<VerifyLevel> Verifylevel_List = new ArrayList<VerifyLevel>();
		   Context context;
		   LayoutInflater inflater;
		   private VerifyLevel verifylevel; 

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
