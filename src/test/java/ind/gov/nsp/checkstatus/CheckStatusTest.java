package ind.gov.nsp.checkstatus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;
import org.junit.Test;

import java.io.File;

import ind.gov.nsp.AppTest;
import ind.gov.nsp.MainMenu;
import ind.gov.nsp.R;

/** Check status. */
public class CheckStatusTest extends AppTest {

	/**
	 * Gives the resource id the image's drawable was made from, to compare with R.drawable.correct
	 * or R.drawable.dot.
	 */
	static int mark(View view, int id) {
		return shadowOf(((ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/**
	 * Posts a file as multipart straight to the upload service, so no upload screen is needed; the
	 * date of birth is 15/08/2000 URL-encoded, matching the student that registeredStudent makes.
	 */
	@SuppressWarnings("deprecation")
	static void uploadDocument(String tempId, String schemeId, String fieldCode) throws Exception {
		HttpPost post = new HttpPost(System.getProperty("nsp.server") + "upload?temparoryId=" + tempId
				+ "&fieldCode=" + fieldCode + "&selectedSchemes=" + schemeId + "&filedValue=&dateofBirth=15%2F08%2F2000");
		MultipartEntity entity = new MultipartEntity();
		entity.addPart("file", new FileBody(new File("stubs/portal/holder.png")));
		post.setEntity(entity);
		new DefaultHttpClient().execute(post, new BasicResponseHandler());
	}

	@Test
	public void showsOneRowPerSchemeWithItsLevels() throws Exception {
		String tempId = registeredStudent(newMobile());
		// Two saved schemes make the status reply hold two schemes, hence the two groups asserted
		// below.
		portal("saveSchemes?freshRenewal=F&selectedSchemes=2,3&temparoryId=" + tempId);
		// Documents go to scheme 3 only; the test expects group 1 to tick its second level while
		// group 0 shows a dot there.
		uploadDocument(tempId, "3", "MRK");
		uploadDocument(tempId, "3", "BON");
		MainMenu menu = open(2);
		type(menu, R.id.rid, tempId);
		click(menu, R.id.checkstatus);
		ExpandableListView list = menu.findViewById(R.id.status_expandableListView);
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		assertEquals(2, adapter.getGroupCount());
		assertEquals("Post Matric Scholarship for SC Students", adapter.getGroup(0));
		View child = adapter.getChildView(0, 0, true, null, list);
		ViewGroup levels = child.findViewById(R.id.lv_Verify_Levels_Scheme);
		// The first scheme lists six levels, and only the first one, "Application Submitted", is
		// ticked.
		assertEquals(6, levels.getChildCount());
		assertEquals("Application Submitted",
				((TextView) levels.getChildAt(0).findViewById(R.id.verify_levels_tv)).getText().toString());
		assertEquals(R.drawable.correct, mark(levels.getChildAt(0), R.id.verify_levels_imgstatus));
		assertEquals(R.drawable.dot, mark(levels.getChildAt(1), R.id.verify_levels_imgstatus));
		// The merit list is not generated yet, so its mark is the dot.
		assertEquals(R.drawable.dot, mark(child, R.id.meritliststatusimg));
		View documentsUploaded = ((ViewGroup) adapter.getChildView(1, 0, true, null, list)
				.findViewById(R.id.lv_Verify_Levels_Scheme)).getChildAt(1);
		assertEquals(R.drawable.correct, mark(documentsUploaded, R.id.verify_levels_imgstatus));
		assertEquals("Not Generated", ((TextView) child.findViewById(R.id.paymentgennspgen)).getText().toString());
	}

	@Test
	public void aSchemeWithoutVerificationLevelsStillShows() throws Exception {
		MainMenu menu = open(2);
		CheckStatusFragment status = (CheckStatusFragment) menu.getFragmentManager()
				.findFragmentById(R.id.frame_container);
		// An empty veriflevelstatus array must still give a group and a child, with no level rows.
		// Payment_Generation_from_NSP is "1", so the text reads "Generated", since only "0" gives
		// "Not Generated".
		status.parseCheckStatusResult(new JSONObject("{\"status\":\"1\",\"studentStatus\":[{"
				+ "\"schemename\":\"Post Matric Scholarship for SC Students\",\"veriflevelstatus\":[],"
				+ "\"paymenttostudent\":\"0\",\"paymenttoinst\":\"0\",\"Payment_Generation_from_NSP\":\"1\","
				+ "\"Elgibility_Merit_List_Generation\":\"false\",\"Merit_List_Generation_Status\":\"0\"}]}"));
		// Lets the main thread finish what the parse posted before the list is read.
		idle();
		ExpandableListView list = menu.findViewById(R.id.status_expandableListView);
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		assertEquals("Post Matric Scholarship for SC Students", adapter.getGroup(0));
		View child = adapter.getChildView(0, 0, true, null, list);
		assertEquals(0, ((ViewGroup) child.findViewById(R.id.lv_Verify_Levels_Scheme)).getChildCount());
		assertEquals("Generated", ((TextView) child.findViewById(R.id.paymentgennspgen)).getText().toString());
	}

	@Test
	public void needsAnIdAndReportsWhenNothingIsFound() {
		MainMenu menu = open(2);
		click(menu, R.id.checkstatus);
		// With the ID field empty, the alert shows the reg_id string.
		assertEquals(menu.getString(R.string.reg_id), alert());
		// "XX000" belongs to no registered student, so the portal's not-found message is expected.
		type(menu, R.id.rid, "XX000");
		click(menu, R.id.checkstatus);
		assertEquals("No application found for this registration ID", alert());
	}
}
