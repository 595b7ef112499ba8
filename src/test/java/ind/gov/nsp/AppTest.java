package ind.gov.nsp;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicLong;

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
		if (System.getProperty("nsp.server") == null) {
			System.setProperty("nsp.server", "http://127.0.0.1:" + PortalServer.start(0).port() + "/");
		}
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/** Starts MainMenu and opens the menu entry at the given position. */
	protected static MainMenu open(int position) {
		return start(position).get();
	}

	/** As open, keeping the controller that can recreate the screen, as a rotation does. */
	protected static ActivityController<MainMenu> start(int position) {
		ShadowAlertDialog.reset();
		ActivityController<MainMenu> controller = Robolectric.buildActivity(MainMenu.class).setup();
		ListView list = controller.get().findViewById(R.id.list_slidermenu);
		shadowOf(list).performItemClick(position);
		idle();
		return controller;
	}

	/** Connects or disconnects the device's network. */
	@SuppressWarnings("deprecation")
	protected static void online(boolean connected) {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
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

	protected static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
		idle();
	}

	protected static void select(Activity activity, int id, int position) {
		((Spinner) activity.findViewById(id)).setSelection(position);
		idle();
	}

	/** Presses a button of the dialog shown last. */
	protected static void press(int whichButton) {
		click(ShadowAlertDialog.getLatestAlertDialog().getButton(whichButton));
	}

	/** A mobile number no other test has registered. */
	protected static String newMobile() {
		return "9" + String.format("%09d", MOBILES.incrementAndGet());
	}

	private static final AtomicLong MOBILES = new AtomicLong(System.nanoTime() % 900000000L);

	/** A GET to the portal stand-in, for setting up a test: "register?stateId=36". */
	protected static JSONObject portal(String pathAndQuery) throws Exception {
		URL url = new URL(System.getProperty("nsp.server") + pathAndQuery);
		try (InputStream in = url.openStream()) {
			return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	/** Registers an SC Hindu student of Telangana born on 15/08/2000; returns its temporary ID. */
	protected static String registeredStudent(String mobile) throws Exception {
		return portal("register?stateId=36&studentFirstName=Asha&studentLastName=Rani&dateofbirth=15/08/2000"
				+ "&religion=1&caste=2&gender=2&phoneNo=" + mobile).getString("returnObj");
	}

	/** The text of a view in the given row of a list. */
	protected static String rowText(ListView list, int position, int id) {
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** The text of a view in the dialog shown last. */
	protected static String dialogText(int id) {
		return ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(id)).getText().toString();
	}

	/** The message of the dialog shown last. */
	protected static String alert() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull("no dialog shown", dialog);
		return String.valueOf(shadowOf(dialog).getMessage());
	}
}
