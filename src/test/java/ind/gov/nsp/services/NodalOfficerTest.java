package ind.gov.nsp.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import ind.gov.nsp.AppTest;
import ind.gov.nsp.MainMenu;
import ind.gov.nsp.R;

/** State nodal officers by scheme or by state. */
public class NodalOfficerTest extends AppTest {

	@Test
	public void listsTheStatesOfASchemesOfficers() {
		MainMenu menu = open(5);
		Spinner schemes = menu.findViewById(R.id.schemeslistspinner);
		assertEquals(4, schemes.getCount());
		assertEquals("POST MATRIC SCHOLARSHIP FOR MINORITIES", schemes.getSelectedItem().toString());
		click(menu, R.id.showlist);
		ListView officers = menu.findViewById(R.id.lv_nodelofficer_list);
		assertEquals(2, officers.getAdapter().getCount());
		assertEquals("(1). ", rowText(officers, 0, R.id.tv_document_number));
		assertEquals("Telangana", rowText(officers, 0, R.id.ministery_name));
		type(menu, R.id.inputSearch, "karn");
		assertEquals(1, officers.getAdapter().getCount());
		shadowOf(officers).performItemClick(0);
		idle();
		assertEquals("S. Ahmed Khan", dialogText(R.id.tv_user_name));
		assertEquals("minority.nodal.ka@example.in", dialogText(R.id.tv_emial_id));
		press(AlertDialog.BUTTON_POSITIVE);
		type(menu, R.id.inputSearch, "");
		assertEquals(2, officers.getAdapter().getCount());
	}

	@Test
	public void showAsksForTheSchemesThatCouldNotLoadOffline() {
		online(false);
		MainMenu menu = open(5);
		assertEquals(menu.getString(R.string.networkconnection_check), alert());
		online(true);
		click(menu, R.id.showlist);
		assertEquals(4, ((Spinner) menu.findViewById(R.id.schemeslistspinner)).getCount());
	}

	@Test
	public void aReplyToAScreenThatWasMadeAgainIsDropped() {
		List<Runnable> requests = new ArrayList<>();
		ShadowPausedAsyncTask.overrideExecutor(requests::add);
		ActivityController<MainMenu> screen = start(5);
		MainMenu menu = screen.recreate().get();
		idle();
		for (Runnable request : requests) {
			request.run();
		}
		idle();
		assertEquals(4, ((Spinner) menu.findViewById(R.id.schemeslistspinner)).getCount());
	}

	@Test
	public void listsTheMinistriesOfficersInAState() {
		MainMenu menu = open(5);
		select(menu, R.id.stateofficer_type, 1);
		assertEquals(View.VISIBLE, menu.findViewById(R.id.statelistLayout).getVisibility());
		click(menu, R.id.showlist);
		assertEquals("Select State", alert());
		select(menu, R.id.stateslistspinner, 6);
		click(menu, R.id.showlist);
		ListView officers = menu.findViewById(R.id.lv_nodelofficer_list);
		assertEquals(3, officers.getAdapter().getCount());
		shadowOf(officers).performItemClick(0);
		idle();
		assertEquals("Ministry of Minority Affairs", dialogText(R.id.tv_ministryName));
		assertEquals("K. Srinivas Rao", dialogText(R.id.tv_user_name));
	}
}
