package ind.gov.nsp.services;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ind.gov.nsp.utils.Util;

/**
 * 
 * Placeholder for the scheme work flow; it only tells the user that the
 * feature is not available yet.
 * 
 */
@SuppressLint("NewApi")
public class KnowSchemeWorkFlowFragment extends Fragment {

	View rootView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// No layout is inflated. The null return leaves the fragment without a view, and the alert
		// is all it does.
		rootView = null;
		 Util.showAlert(getActivity(),"","This Feature Will Be Available In Next Version", true);		   
		
		 return rootView;
	}
}
