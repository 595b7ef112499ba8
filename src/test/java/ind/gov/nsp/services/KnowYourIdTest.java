package ind.gov.nsp.services;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import ind.gov.nsp.AppTest;
import ind.gov.nsp.MainMenu;
import ind.gov.nsp.R;

/** Know your temporary or permanent ID. */
public class KnowYourIdTest extends AppTest {

	@Test
	public void findsAStudentByMobileOrTemporaryId() throws Exception {
		String mobile = newMobile();
		String tempId = registeredStudent(mobile);
		MainMenu menu = open(1);
		type(menu, R.id.et_dob, "15/08/2000");
		type(menu, R.id.et_mno, mobile);
		click(menu, R.id.search);
		assertEquals("Asha Rani", dialogText(R.id.name));
		assertEquals(tempId, dialogText(R.id.temp_id));
		assertEquals("Telangana", dialogText(R.id.state));
		type(menu, R.id.et_mno, "");
		type(menu, R.id.et_ID, tempId);
		click(menu, R.id.search);
		assertEquals(mobile, dialogText(R.id.tv_mno));
		type(menu, R.id.et_dob, "16/08/2000");
		click(menu, R.id.search);
		assertEquals("No student is registered with these details", alert());
	}

	@Test
	public void needsDateOfBirthAndIdOrAValidMobile() {
		MainMenu menu = open(1);
		click(menu, R.id.search);
		assertEquals(menu.getString(R.string.date_of_birth), alert());
		type(menu, R.id.et_dob, "15/08/2000");
		click(menu, R.id.search);
		assertEquals("Please Enter MobileNo or TemporaryID.", alert());
		type(menu, R.id.et_mno, "987654321");
		click(menu, R.id.search);
		assertEquals("Mobile number must be 10 digits", alert());
	}
}
