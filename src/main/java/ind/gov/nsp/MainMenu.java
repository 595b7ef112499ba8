package ind.gov.nsp;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import ind.gov.nsp.checkstatus.CheckStatusFragment;
import ind.gov.nsp.register.RegisterFragment;
import ind.gov.nsp.schemes.uploaddocuments.UploadFragment;
import ind.gov.nsp.services.BankIFSCFragment;
import ind.gov.nsp.services.CheckScholarshipEligibilityFragment;
import ind.gov.nsp.services.KnowSchemeWorkFlowFragment;
import ind.gov.nsp.services.KnowTempOrPerminantIDFragments;
import ind.gov.nsp.services.KnowYourStateOfficerFragment;

/** The launcher: a menu of the app's screens; the chosen one is shown in frame_container. */
public class MainMenu extends Activity implements AdapterView.OnItemClickListener {

	/** The screens, in the order of the nav_drawer_items array. */
	private static final Class<?>[] SCREENS = { RegisterFragment.class,
			KnowTempOrPerminantIDFragments.class, CheckStatusFragment.class, UploadFragment.class,
			BankIFSCFragment.class, KnowYourStateOfficerFragment.class,
			KnowSchemeWorkFlowFragment.class, CheckScholarshipEligibilityFragment.class };

	private ListView mMenuList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainlayout);
		mMenuList = (ListView) findViewById(R.id.list_slidermenu);
		mMenuList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				getResources().getStringArray(R.array.nav_drawer_items)));
		mMenuList.setOnItemClickListener(this);
		// A screen the system made again (after a rotation, say) is shown in place of the menu.
		if (getFragmentManager().findFragmentById(R.id.frame_container) != null) {
			mMenuList.setVisibility(View.GONE);
		}
	}

	@Override
	@SuppressWarnings("deprecation")
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		mMenuList.setVisibility(View.GONE);
		getFragmentManager().beginTransaction().replace(R.id.frame_container,
				Fragment.instantiate(this, SCREENS[position].getName())).commit();
	}

	/** Back from a screen returns to the menu. */
	@Override
	public void onBackPressed() {
		if (mMenuList.getVisibility() == View.VISIBLE) {
			super.onBackPressed();
			return;
		}
		Fragment shown = getFragmentManager().findFragmentById(R.id.frame_container);
		if (shown != null) {
			getFragmentManager().beginTransaction().remove(shown).commit();
		}
		mMenuList.setVisibility(View.VISIBLE);
		getActionBar().setTitle(R.string.app_name);
	}
}
