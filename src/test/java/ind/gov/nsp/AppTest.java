package ind.gov.nsp;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import portal.PortalServer;

/**
 * Runs the app from its launcher against the portal stand-in (stubs/), started once on a free
 * port and named by the "nsp.server" setting before Constants is read. Background tasks run on
 * the calling thread; idle() then delivers their results.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@Before
	public void startPortal() throws Exception {
		synchronized (System.class) {
			if (System.getProperty("nsp.server") == null) {
				int port = PortalServer.start(0).port();
				System.setProperty("nsp.server", "http://127.0.0.1:" + port + "/");
			}
		}
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/** Starts MainMenu and opens the menu entry at the given position. */
	protected static MainMenu open(int position) {
		ShadowAlertDialog.reset();
		MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
		ListView list = menu.findViewById(R.id.list_slidermenu);
		shadowOf(list).performItemClick(position);
		idle();
		return menu;
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void click(Activity activity, int id) {
		click(activity.findViewById(id));
	}

	protected static void click(View view) {
		assertNotNull(view);
		view.performClick();
		idle();
	}

	/** The message of the dialog shown last. */
	protected static String alert() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull("no dialog shown", dialog);
		return String.valueOf(shadowOf(dialog).getMessage());
	}
}
