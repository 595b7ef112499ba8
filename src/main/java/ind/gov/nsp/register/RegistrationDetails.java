package ind.gov.nsp.register;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import ind.gov.nsp.BaseFragment;
import ind.gov.nsp.MainMenu;
import ind.gov.nsp.R;

/**
 * Shown after a user has registered successfully. Displays the registered ID
 * and the date of birth of the user.
 *
 */
@SuppressLint({ "NewApi", "ValidFragment" })
public class RegistrationDetails extends BaseFragment {

	View rootView;

	Button proceed, gotologin;
	TextView rib, dateofbirth;
	String TempID, DOB;

	/** The system recreates the fragment through this constructor; its arguments keep the values. */
	public RegistrationDetails() {
	}

	// Both values are kept in the arguments Bundle, so they outlive a recreated fragment, and are
	// shown exactly as given, with no formatting.
	@SuppressLint("ValidFragment")
	public RegistrationDetails(String mTempId, String mDOB) {
		Bundle args = new Bundle();
		args.putString("TempID", mTempId);
		args.putString("DOB", mDOB);
		setArguments(args);

	}

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.registrationdetails, container,
				false);

		initUI();

		TempID = getArguments().getString("TempID");
		DOB = getArguments().getString("DOB");
		// The text views exist only after initUI has run, so these calls must stay after it.
		rib.setText(TempID);
		dateofbirth.setText(DOB);

		getActivity().getActionBar().setTitle(
				Html.fromHtml("<font color='#DF3A01'>National Scholarships Portal</font>"));

		proceed.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(getActivity(), MainMenu.class);
				startActivity(i);
				// Finishing the host activity after starting the main menu keeps Back from
				// returning to this confirmation screen.
				getActivity().finish();

			}
		});

		return rootView;
	}

	private void initUI() {

		rib = (TextView) rootView.findViewById(R.id.regid);
		dateofbirth = (TextView) rootView.findViewById(R.id.dobid);
		proceed = (Button) rootView.findViewById(R.id.proceed);

	}

}
