package ind.gov.nsp.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;

import org.junit.Test;

import ind.gov.nsp.AppTest;
import ind.gov.nsp.MainMenu;
import ind.gov.nsp.R;

/** Bank IFSC codes by location or by code. */
public class BankIfscTest extends AppTest {

	@Test
	public void listsADistrictsBranchesAndFiltersThem() {
		MainMenu menu = open(4);
		click((RadioButton) menu.findViewById(R.id.rb_serach_by_location));
		assertEquals("STATE BANK OF INDIA", ((Spinner) menu.findViewById(R.id.sp_bank)).getSelectedItem().toString());
		select(menu, R.id.sp_state, 5);
		Spinner district = menu.findViewById(R.id.sp_district);
		assertEquals("HYDERABAD", district.getSelectedItem().toString());
		click(menu, R.id.bt_getList);
		ListView branches = menu.findViewById(R.id.lv_bank_list);
		assertEquals(3, branches.getAdapter().getCount());
		assertEquals("2.", rowText(branches, 1, R.id.tv_document_number));
		assertEquals("Koti", rowText(branches, 1, R.id.brach_name));
		type(menu, R.id.inputSearch, "KO");
		assertEquals(1, branches.getAdapter().getCount());
		assertEquals("1.", rowText(branches, 0, R.id.tv_document_number));
		assertEquals("SBIN0070002", rowText(branches, 0, R.id.ifsc_code));
		type(menu, R.id.inputSearch, "");
		assertEquals(3, branches.getAdapter().getCount());
	}

	@Test
	public void getListWaitsForTheLocationListsThatCouldNotLoadOffline() {
		MainMenu menu = open(4);
		click((RadioButton) menu.findViewById(R.id.rb_serach_by_ifsc));
		online(false);
		click((RadioButton) menu.findViewById(R.id.rb_serach_by_location));
		assertEquals(menu.getString(R.string.networkconnection_check), alert());
		online(true);
		click(menu, R.id.bt_getList);
		assertNull(((ListView) menu.findViewById(R.id.lv_bank_list)).getAdapter());
	}

	@Test
	public void showsABranchByItsCode() {
		MainMenu menu = open(4);
		click((RadioButton) menu.findViewById(R.id.rb_serach_by_ifsc));
		type(menu, R.id.et_ifsc_code, "sbin0070002");
		click(menu, R.id.bt_getList);
		assertEquals("State Bank of India", dialogText(R.id.tv_bname));
		assertEquals("Hyderabad", dialogText(R.id.tv_distname));
		assertEquals("Telangana", dialogText(R.id.tv_statename));
		assertEquals("Koti", dialogText(R.id.tv_branchname));
		type(menu, R.id.et_ifsc_code, "SBIN0000000");
		click(menu, R.id.bt_getList);
		assertEquals("No branch has this IFSC code", alert());
	}
}
