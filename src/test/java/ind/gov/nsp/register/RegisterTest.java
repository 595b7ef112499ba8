package ind.gov.nsp.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import ind.gov.nsp.AppTest;
import ind.gov.nsp.MainMenu;
import ind.gov.nsp.R;
import ind.gov.nsp.projectconfig.VerhoeffAlgorithm;

/** Register a student, with the Aadhaar check while registering. */
public class RegisterTest extends AppTest {

	/** Opens registration and passes step one (Telangana, first name). */
	static MainMenu stepTwo() {
		return stepTwo(open(0));
	}

	static MainMenu stepTwo(MainMenu menu) {
		// Without a state, next1 stops on the "Select State" alert and step two never opens, as
		// stepOneNeedsAStateAndKeepsItsValuesOnBack shows.
		select(menu, R.id.state, 6);
		type(menu, R.id.sfname, "Ravi");
		click(menu, R.id.next1);
		return menu;
	}

	/** Fills step two completely: SC Hindu male with a father's name and a new mobile. */
	static String fillStepTwo(MainMenu menu) {
		// A fresh number on each call, because the portal refuses a mobile it has already
		// registered (see aMobileNumberRegistersOnce).
		String mobile = newMobile();
		type(menu, R.id.db, "15/08/2000");
		select(menu, R.id.religion, 1);
		select(menu, R.id.caste, 2);
		select(menu, R.id.gender, 1);
		type(menu, R.id.mno, mobile);
		type(menu, R.id.ffname, "Suresh");
		return mobile;
	}

	static String text(MainMenu menu, int id) {
		return ((TextView) menu.findViewById(id)).getText().toString();
	}

	@Test
	public void registersAStudentAndShowsItsTemporaryId() {
		ActivityController<MainMenu> screen = start(0);
		MainMenu menu = stepTwo(screen.get());
		fillStepTwo(menu);
		click(menu, R.id.submit);
		// The submit request has already run on this thread and its reply has been delivered by
		// the idle inside click, so the success alert can be read at once.
		assertEquals("Registration completed successfully.", alert());
		press(AlertDialog.BUTTON_POSITIVE);
		String tempId = text(menu, R.id.regid);
		// The temporary ID the portal returns is the literal "TS2026" followed by exactly five
		// digits.
		assertTrue(tempId.matches("TS2026\\d{5}"));
		assertEquals("15/08/2000", text(menu, R.id.dobid));
		// A rotation makes the screen again: the details stay, the menu stays hidden.
		menu = screen.recreate().get();
		idle();
		assertEquals(tempId, text(menu, R.id.regid));
		assertEquals("15/08/2000", text(menu, R.id.dobid));
		assertEquals(View.GONE, menu.findViewById(R.id.list_slidermenu).getVisibility());
		click(menu, R.id.proceed);
		// Robolectric records the started intent without launching it, so only its target class is
		// checked.
		Intent next = shadowOf(menu).getNextStartedActivity();
		assertEquals(MainMenu.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void stepOneNeedsAStateAndKeepsItsValuesOnBack() {
		MainMenu menu = open(0);
		type(menu, R.id.sfname, "Ravi");
		click(menu, R.id.next1);
		assertEquals("Select State", alert());
		select(menu, R.id.state, 6);
		click(menu, R.id.next1);
		assertEquals(View.VISIBLE, menu.findViewById(R.id.regLayout2).getVisibility());
		click(menu, R.id.back);
		assertEquals(View.VISIBLE, menu.findViewById(R.id.regLayout1).getVisibility());
		assertEquals("Ravi", ((TextView) menu.findViewById(R.id.sfname)).getText().toString());
	}

	@Test
	public void stepTwoIsCheckedInOrder() {
		MainMenu menu = stepTwo();
		click(menu, R.id.submit);
		// With every step-two field empty, the date of birth is reported first, which fixes the
		// order of the checks.
		assertEquals(menu.getString(R.string.date_of_birth), alert());
		fillStepTwo(menu);
		// Nine digits fail the length check. The next number, 6876543210, has ten digits but
		// starts with 6 and gets the separate starts-with message.
		type(menu, R.id.mno, "987654321");
		click(menu, R.id.submit);
		assertEquals(menu.getString(R.string.mobile_length), alert());
		type(menu, R.id.mno, "6876543210");
		click(menu, R.id.submit);
		assertEquals(menu.getString(R.string.mobileno_startswith), alert());
		type(menu, R.id.mno, newMobile());
		type(menu, R.id.ffname, "");
		click(menu, R.id.submit);
		assertEquals("Student Father's /Mother's  Name is required.", alert());
		// Position 1 of the orphan spinner shows the guardian block, and the guardian's name
		// becomes required in place of the parent's.
		select(menu, R.id.sp_whether_orphan, 1);
		assertEquals(View.VISIBLE, menu.findViewById(R.id.gardian_layout).getVisibility());
		click(menu, R.id.submit);
		assertEquals("Guardian's Name is required.", alert());
	}

	@Test
	public void aMobileNumberRegistersOnce() {
		MainMenu menu = stepTwo();
		String mobile = fillStepTwo(menu);
		click(menu, R.id.submit);
		// A second registration on a fresh menu reuses the mobile that was just registered.
		menu = stepTwo();
		fillStepTwo(menu);
		type(menu, R.id.mno, mobile);
		click(menu, R.id.submit);
		assertEquals("Mobile number already registered, please try with another number", alert());
	}

	@Test
	public void datePickerFillsTheDateOfBirthAlsoWhenMadeAgain() {
		ActivityController<MainMenu> screen = start(0);
		stepTwo(screen.get());
		click(screen.get(), R.id.date_select);
		// The picker is remade with the activity. SelectDateFragmentNew keeps only the field's id,
		// so onDateSet finds R.id.db in the new screen.
		MainMenu menu = screen.recreate().get();
		idle();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Months are zero-based here: 0 reaches onDateSet as 0 and is written as month + 1, giving
		// "02/01/2001".
		picker.updateDate(2001, 0, 2);
		click(picker.getButton(DatePickerDialog.BUTTON_POSITIVE));
		assertEquals("02/01/2001", ((TextView) menu.findViewById(R.id.db)).getText().toString());
	}

	@Test
	public void aSeededAadhaarNumberShowsItsHolderAndLogsNothingOfIt() {
		MainMenu menu = stepTwo();
		type(menu, R.id.ano1, "2345");
		type(menu, R.id.ano2, "6789");
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Everything printed while the last box is typed is captured, since filling the third box
		// starts the lookup. The finally block puts System.out back even if typing throws.
		System.setOut(new PrintStream(printed, true));
		try {
			type(menu, R.id.ano3, "0121");
		} finally {
			System.setOut(out);
		}
		// The three boxes join to 234567890121, which passes validateVerhoeff, as the last test
		// asserts.
		assertEquals("Ravi Kumar", dialogText(R.id.name));
		assertEquals("Hyderabad", dialogText(R.id.dist));
		assertFalse(printed.toString().contains("234567890121"));
		assertFalse(printed.toString().contains("Ravi Kumar"));
	}

	@Test
	public void aBadAadhaarNumberClearsTheBoxes() {
		MainMenu menu = stepTwo();
		type(menu, R.id.ano1, "2345");
		type(menu, R.id.ano2, "6789");
		// The same number with its last digit changed fails validateVerhoeff, and all three boxes
		// are emptied.
		type(menu, R.id.ano3, "0122");
		assertEquals("Invalid aadhar details", alert());
		press(AlertDialog.BUTTON_POSITIVE);
		for (int box : new int[] { R.id.ano1, R.id.ano2, R.id.ano3 }) {
			assertEquals("", ((TextView) menu.findViewById(box)).getText().toString());
		}
	}

	@Test
	public void verhoeffCatchesOneWrongDigitAndSwappedDigits() {
		assertTrue(VerhoeffAlgorithm.validateVerhoeff("234567890121"));
		// Traced from the last digit: c goes 3, 1, 4, 0, and 0 means the number is valid.
		assertTrue(VerhoeffAlgorithm.validateVerhoeff("2363"));
		assertFalse(VerhoeffAlgorithm.validateVerhoeff("234567890122"));
		// Swapping the first two digits changes which permutation row each digit meets, so the
		// check no longer comes out at 0.
		assertFalse(VerhoeffAlgorithm.validateVerhoeff("324567890121"));
	}
}
