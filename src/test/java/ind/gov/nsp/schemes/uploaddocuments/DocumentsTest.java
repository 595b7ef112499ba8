/*
 * Tests the documents of an applied scheme, from listing through upload, viewing and deletion.
 * Setup runs through portal GETs: a student is registered and made to apply to schemes 2 and 3.
 * The test then signs in and moves from SchemesListActivity to the documents list, held as
 * UploadDocumetsDropDownListFragment in frame_container. capture stands in for the camera by
 * writing the stub picture where the fragment asked for it and delivering the result by hand.
 * Further tests cover the date-of-birth checks, a null server reply, rotation, and the progress
 * counts of the multipart upload body.
 */
package ind.gov.nsp.schemes.uploaddocuments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import org.apache.http.entity.mime.content.FileBody;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import ind.gov.nsp.AppTest;
import ind.gov.nsp.R;

/** The documents of an applied scheme: list, upload, view and delete. */
public class DocumentsTest extends AppTest {

	/** A student who applied to schemes 2 and 3, signed in, on the documents screen. */
	static SchemesListActivity documentsScreen() throws Exception {
		String tempId = registeredStudent(newMobile());
		// Applying goes straight to the portal, so each test starts with two applied schemes
		// without driving the scheme-selection screen.
		portal("saveSchemes?freshRenewal=F&selectedSchemes=2,3&temparoryId=" + tempId);
		SchemesListActivity schemes = SchemesTest.signIn(tempId);
		// Dismisses the dialog that signing in leaves open, before next leads to the documents
		// list.
		press(AlertDialog.BUTTON_POSITIVE);
		click(schemes, R.id.next);
		return schemes;
	}

	static View row(Activity activity, int position) {
		// getChildAt indexes only the rows laid out on screen, so positions here count from the
		// first visible row.
		return ((ListView) activity.findViewById(R.id.lv_upload_docs_list)).getChildAt(position);
	}

	static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Chooses the camera in the upload dialog and hands back the picture the camera would take. */
	static void capture(Activity activity, AlertDialog upload) throws Exception {
		click(upload.findViewById(R.id.choosefile));
		click((RadioButton) dialog().findViewById(R.id.captureimg));
		// No camera runs: the started intent carries the file URI the fragment expects. The stub
		// image is copied there, and onActivityResult is called with RESULT_OK as the camera's
		// return would.
		Uri output = shadowOf(activity).getNextStartedActivityForResult().intent
				.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		Files.copy(Paths.get("stubs/portal/holder.png"), Paths.get(output.getPath()), StandardCopyOption.REPLACE_EXISTING);
		activity.getFragmentManager().findFragmentById(R.id.frame_container).onActivityResult(
				UploadDocumetsDropDownListFragment.CAMERA_CAPTURE_IMAGE_REQUEST_CODE, Activity.RESULT_OK, null);
		idle();
	}

	@Test
	public void uploadsViewsAndDeletesADocument() throws Exception {
		SchemesListActivity schemes = documentsScreen();
		Spinner applied = schemes.findViewById(R.id.sp_applied_schemes);
		assertEquals("Post Matric Scholarship for SC Students", applied.getSelectedItem());
		assertEquals("(1). ", ((TextView) row(schemes, 0).findViewById(R.id.tv_document_number)).getText().toString());
		assertEquals("Caste Certificate", ((TextView) row(schemes, 0).findViewById(R.id.document_tv)).getText().toString());

		click(row(schemes, 0).findViewById(R.id.upload));
		AlertDialog upload = dialog();
		capture(schemes, upload);
		((EditText) upload.findViewById(R.id.dateofbirth)).setText("15082000");
		click(upload.findViewById(R.id.mbtupload));
		assertEquals("Document uploaded successfully", alert());
		press(AlertDialog.BUTTON_POSITIVE);
		// After an upload, the row shows its delete controls and hides the upload button.
		assertEquals(View.VISIBLE, row(schemes, 0).findViewById(R.id.delete_ll).getVisibility());
		assertEquals(View.GONE, row(schemes, 0).findViewById(R.id.upload).getVisibility());
		// The next document's dialog needs a document of its own.
		click(row(schemes, 1).findViewById(R.id.upload));
		upload = dialog();
		((EditText) upload.findViewById(R.id.dateofbirth)).setText("15082000");
		click(upload.findViewById(R.id.mbtupload));
		// A missing document is reported by a toast, not an alert, and the dialog stays open to be
		// cancelled.
		assertEquals("Please Choose Document", ShadowToast.getTextOfLatestToast());
		click(upload.findViewById(R.id.muploadbtcancel));

		click(row(schemes, 0).findViewById(R.id.document_tv));
		ImageView shown = dialog().findViewById(R.id.ivImageshow);
		// The view dialog shows a bitmap 48 pixels wide, which the test takes to be the uploaded
		// picture.
		assertEquals(48, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
		click(dialog().findViewById(R.id.mbtok));

		click(row(schemes, 0).findViewById(R.id.delete));
		// Delete first asks for confirmation, and only then for the date of birth.
		press(AlertDialog.BUTTON_POSITIVE);
		((EditText) dialog().findViewById(R.id.delete_dateofbirth)).setText("15082001");
		click(dialog().findViewById(R.id.mbtdelete));
		// A date one year off is refused by the portal, and the document stays.
		assertEquals("Date of birth does not match the registration ID", alert());
		press(AlertDialog.BUTTON_POSITIVE);

		click(row(schemes, 0).findViewById(R.id.delete));
		press(AlertDialog.BUTTON_POSITIVE);
		((EditText) dialog().findViewById(R.id.delete_dateofbirth)).setText("15082000");
		click(dialog().findViewById(R.id.mbtdelete));
		assertEquals("Document deleted successfully", alert());
		press(AlertDialog.BUTTON_POSITIVE);
		// After deletion the row offers upload again.
		assertEquals(View.VISIBLE, row(schemes, 0).findViewById(R.id.upload).getVisibility());
	}

	@Test
	public void uploadNeedsAnEightDigitDateAndADocument() throws Exception {
		SchemesListActivity schemes = documentsScreen();
		click(row(schemes, 1).findViewById(R.id.upload));
		AlertDialog upload = dialog();
		EditText dob = upload.findViewById(R.id.dateofbirth);
		dob.setText("1508200");
		click(upload.findViewById(R.id.mbtupload));
		// A seven-digit date is marked on the field with setError, not raised as an alert.
		assertEquals(schemes.getString(R.string.dob_length), String.valueOf(dob.getError()));
		dob.setText("15082000");
		click(upload.findViewById(R.id.mbtupload));
		// With the date now of the right length, the next check to fail is the missing document.
		assertEquals("Please Choose Document", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aFailedDocumentsRequestIsReported() throws Exception {
		SchemesListActivity schemes = documentsScreen();
		UploadDocumetsDropDownListFragment documents = (UploadDocumetsDropDownListFragment) schemes
				.getFragmentManager().findFragmentById(R.id.frame_container);
		// Passes null as BackGroundTaskNew does when the request or its parse fails, and the
		// fragment answers with a toast.
		documents.parseGetDocumentsBGTResult(null);
		assertEquals("server response required if o/p is null", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theSchemesAndDocumentsScreensAreMadeAgainAfterARotation() throws Exception {
		String tempId = registeredStudent(newMobile());
		portal("saveSchemes?freshRenewal=F&selectedSchemes=2,3&temparoryId=" + tempId);
		ActivityController<SchemesListActivity> screen = SchemesTest.schemesScreen(SchemesTest.signInIntent(tempId));
		// Recreating before the sign-in dialog is dismissed checks that the schemes screen is
		// rebuilt once, with its list reloaded: two rows for schemes 2 and 3.
		SchemesListActivity schemes = screen.recreate().get();
		idle();
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals(2, ((ListView) schemes.findViewById(R.id.lv_listof_appliedScheme)).getAdapter().getCount());
		click(schemes, R.id.next);
		// A second rotation, now on the documents list, must restore that list rather than the
		// schemes screen.
		schemes = screen.recreate().get();
		idle();
		assertEquals("Caste Certificate", ((TextView) row(schemes, 0).findViewById(R.id.document_tv)).getText().toString());
	}

	@Test
	public void multipartUploadReportsItsProgress() throws Exception {
		final List<Long> progress = new ArrayList<>();
		AndroidMultiPartEntity entity = new AndroidMultiPartEntity(new AndroidMultiPartEntity.ProgressListener() {
			@Override
			public void transferred(long num) {
				// Each call receives the running total of bytes written so far.
				progress.add(num);
			}
		});
		entity.addPart("file", new FileBody(new File("stubs/portal/holder.png")));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		entity.writeTo(out);
		// More than one call shows that progress is reported during the write. The last total must
		// equal both the bytes written and the declared content length.
		assertTrue(progress.size() > 1);
		assertEquals(out.size(), (long) progress.get(progress.size() - 1));
		assertEquals(entity.getContentLength(), out.size());
	}
}
