package ind.gov.nsp.schemes.uploaddocuments;

import android.app.Activity;
import android.os.Bundle;

import ind.gov.nsp.R;

/** Hosts the schemes screen for the student signed in with the "temaparoryId" extra. */
public class SchemesListActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_of_schemes_activity);
		// A screen the system made again (after a rotation, say) is already in its place.
		if (savedInstanceState == null) {
			getFragmentManager().beginTransaction().replace(R.id.frame_container,
					new SchemesListFragment(getIntent().getStringExtra("temaparoryId"))).commit();
		}
	}
}
