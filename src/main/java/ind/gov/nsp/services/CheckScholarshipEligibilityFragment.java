package ind.gov.nsp.services;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ind.gov.nsp.BaseFragment;
import ind.gov.nsp.utils.Util;

/**
 * 
 * Placeholder for the scholarship eligibility check; it only tells the user
 * that the feature is not available yet.
 * 
 */
@SuppressLint("NewApi")
public class CheckScholarshipEligibilityFragment extends BaseFragment {

	View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Returning null gives this fragment no view of its own. The only visible effect is the
		// alert raised on the host activity.
		rootView = null;
		Util.showAlert(getActivity(), "",
				"This Feature Will Be Available In Next Version", true);
		return rootView;
	}
}
