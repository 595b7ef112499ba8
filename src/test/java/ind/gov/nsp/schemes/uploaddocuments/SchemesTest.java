package ind.gov.nsp.schemes.uploaddocuments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import ind.gov.nsp.AppTest;
import ind.gov.nsp.MainMenu;
import ind.gov.nsp.R;

/** Sign in to upload documents, and pick schemes. */
public class SchemesTest extends AppTest {

	/** Signs in as the student from the upload entry and opens the schemes screen it starts. */
	static SchemesListActivity signIn(String tempId) {
		return schemesScreen(signInIntent(tempId)).get();
	}

	/** Signs in as the student from the upload entry; returns the start of the schemes screen. */
	static Intent signInIntent(String tempId) {
		MainMenu menu = open(3);
		type(menu, R.id.rid, tempId);
		type(menu, R.id.dob, "15/08/2000");
		click(menu, R.id.bt_continue);
		Intent started = shadowOf(menu).getNextStartedActivity();
		assertEquals(SchemesListActivity.class.getName(), started.getComponent().getClassName());
		return started;
	}

	static ActivityController<SchemesListActivity> schemesScreen(Intent started) {
		ActivityController<SchemesListActivity> schemes = Robolectric.buildActivity(SchemesListActivity.class, started).setup();
		idle();
		return schemes;
	}

	static ListView list(SchemesListActivity schemes, int id) {
		return schemes.findViewById(id);
	}

	@Test
	public void signInOpensTheStudentsSchemes() throws Exception {
		String tempId = registeredStudent(newMobile());
		SchemesListActivity schemes = signIn(tempId);
		View title = schemes.getActionBar().getCustomView().findViewById(R.id.tv_schemes_title);
		assertEquals(View.VISIBLE, title.getVisibility());
		ListView eligible = list(schemes, R.id.lv_listof_eligibleScheme);
		assertEquals(2, eligible.getAdapter().getCount());
		assertEquals(View.VISIBLE, eligible.getChildAt(0).findViewById(R.id.cb_schemes).getVisibility());
	}

	@Test
	public void signInNeedsAnIdAndTheRightDateOfBirth() throws Exception {
		String tempId = registeredStudent(newMobile());
		MainMenu menu = open(3);
		click(menu, R.id.bt_continue);
		assertEquals(menu.getString(R.string.reg_id), alert());
		type(menu, R.id.rid, tempId);
		type(menu, R.id.dob, "16/08/2000");
		click(menu, R.id.bt_continue);
		assertEquals("Date of birth does not match the registration ID", alert());
	}

	@Test
	public void savedSchemesMoveToApplied() throws Exception {
		String tempId = registeredStudent(newMobile());
		SchemesListActivity schemes = signIn(tempId);
		click(schemes, R.id.saveEligibleSchemes);
		assertEquals("Please select atleast one scheme", alert());
		ListView eligible = list(schemes, R.id.lv_listof_eligibleScheme);
		click(eligible.getChildAt(0).findViewById(R.id.cb_schemes));
		click(eligible.getChildAt(1).findViewById(R.id.cb_schemes));
		click(schemes, R.id.saveEligibleSchemes);
		assertEquals("2 scheme(s) saved successfully", alert());

		schemes = signIn(tempId);
		assertEquals("You already applied for eligible schemes,Please look at  Applied Schemes.", alert());
		press(AlertDialog.BUTTON_POSITIVE);
		ListView applied = list(schemes, R.id.lv_listof_appliedScheme);
		assertEquals(2, applied.getAdapter().getCount());
		assertEquals(0, list(schemes, R.id.lv_listof_eligibleScheme).getCount());
		assertEquals(View.GONE, applied.getChildAt(0).findViewById(R.id.cb_schemes).getVisibility());
		assertEquals(View.VISIBLE, schemes.findViewById(R.id.next).getVisibility());
	}

	@Test
	public void aTickStaysWithItsSchemeWhenItsRowIsReused() throws Exception {
		SchemesListActivity schemes = signIn(registeredStudent(newMobile()));
		ListView eligible = list(schemes, R.id.lv_listof_eligibleScheme);
		View row = eligible.getChildAt(0);
		click(row.findViewById(R.id.cb_schemes));
		row = eligible.getAdapter().getView(1, row, eligible);
		assertFalse(((CheckBox) row.findViewById(R.id.cb_schemes)).isChecked());
		row = eligible.getAdapter().getView(0, row, eligible);
		assertTrue(((CheckBox) row.findViewById(R.id.cb_schemes)).isChecked());
		click(schemes, R.id.saveEligibleSchemes);
		assertEquals("1 scheme(s) saved successfully", alert());
	}

	@Test
	public void withoutAConnectionTheTabsAndNextSaySo() throws Exception {
		Intent started = signInIntent(registeredStudent(newMobile()));
		online(false);
		SchemesListActivity schemes = schemesScreen(started).get();
		String noConnection = schemes.getString(R.string.networkconnection_check);
		assertEquals(noConnection, alert());
		click(schemes, R.id.iv_applied_schemes);
		ShadowAlertDialog.reset();
		click(schemes, R.id.next);
		assertEquals(noConnection, alert());
		ShadowAlertDialog.reset();
		click(schemes, R.id.iv_eligible_schemes);
		assertEquals(noConnection, alert());
	}

	@Test
	public void tabsSwitchThePanelsAndBackOpensTheMenu() throws Exception {
		SchemesListActivity schemes = signIn(registeredStudent(newMobile()));
		View eligible = schemes.findViewById(R.id.ll_lveligibleschemes);
		View applied = schemes.findViewById(R.id.ll_lvappliedschemes);
		click(schemes, R.id.iv_applied_schemes);
		assertEquals(View.GONE, eligible.getVisibility());
		assertEquals(View.VISIBLE, applied.getVisibility());
		click(schemes, R.id.iv_eligible_schemes);
		assertEquals(View.VISIBLE, eligible.getVisibility());
		assertEquals(View.GONE, applied.getVisibility());
		assertEquals(View.VISIBLE, schemes.findViewById(R.id.saveEligibleSchemes).getVisibility());
		assertEquals(View.GONE, schemes.findViewById(R.id.next).getVisibility());
		click(schemes.getActionBar().getCustomView().findViewById(R.id.ib_back));
		assertEquals(MainMenu.class.getName(),
				shadowOf(schemes).getNextStartedActivity().getComponent().getClassName());
	}
}
