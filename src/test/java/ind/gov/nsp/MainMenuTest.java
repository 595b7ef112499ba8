/*
 * Opens each entry of the launcher menu and checks that its screen, or its alert, appears.
 */
package ind.gov.nsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import org.junit.Test;

/** The launcher opens each screen, and the two "next version" entries. */
public class MainMenuTest extends AppTest {

	@Test
	public void eachMenuEntryShowsItsScreen() {
		// A view found on each screen, in the order of the first six menu entries: register,
		// temporary ID, check status, upload, bank IFSC and state officer.
		int[] viewOfScreen = { R.id.next1, R.id.et_mno, R.id.checkstatusspinner, R.id.bt_continue,
				R.id.rg_ifsc, R.id.stateofficer_type };
		for (int position = 0; position < viewOfScreen.length; position++) {
			MainMenu menu = open(position);
			View view = menu.findViewById(viewOfScreen[position]);
			assertNotNull("menu entry " + position, view);
			assertEquals(View.VISIBLE, view.getVisibility());
			// Opening a screen must also hide the menu list.
			assertEquals(View.GONE, menu.findViewById(R.id.list_slidermenu).getVisibility());
		}
	}

	@Test
	public void workFlowAndEligibilityAreForTheNextVersion() {
		// Entries 6 and 7 are the scheme workflow and eligibility screens, which only show an
		// alert.
		for (int position : new int[] { 6, 7 }) {
			open(position);
			assertEquals("This Feature Will Be Available In Next Version", alert());
		}
	}
}
