package com.ixvelor.android.globaleyes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import platform.PlatformServer;
import unnamed.MainPage;
import unnamed.MobileMonitoringPage;
import unnamed.SettingsPage;

/**
 * The host's part of starting the app under Robolectric: the platform stand-in on 127.0.0.1, the
 * app's service bound as the system binds it, the launcher activity started from its launcher
 * intent, and the activity manager's part (activities started, finished, results handed back). It
 * also taps, types and goes back as a user does, and reports what the screen shows.
 */
public final class AppDriver {
	private static PlatformServer server;
	private KernelService service;

	private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	/**
	 * Kept parallel to stack: entry i is the result request for activity i, or null if none is
	 * expected.
	 */
	private final List<ShadowActivity.IntentForResult> requests = new ArrayList<>();
	/**
	 * Only activities that were resumed and shown get paused and stopped. One that finished in
	 * onCreate never reached that state.
	 */
	private final java.util.Set<Activity> shown = new java.util.HashSet<>();

	/** The platform stand-in, started once per test JVM; the app's server setting points at it. */
	public static synchronized PlatformServer server() {
		if (server == null) {
			try {
				server = PlatformServer.start(Paths.get("stubs/platform/seed.properties"));
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			System.setProperty("globaleyes.serviceUrl", server.serviceUrl());
		}
		return server;
	}

	/** Starts the app as the launcher does and runs it until its screen settles. */
	public AppDriver start() {
		server();
		Application app = RuntimeEnvironment.getApplication();
		service = Robolectric.buildService(KernelService.class).create().get();
		IBinder binder = service.onBind(new Intent(app.getString(R.string.action_protect_service_start)));
		// Registered before launch so the app's bindService receives this binder.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, KernelService.class), binder);
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		launch(launch, null);
		settle();
		return this;
	}

	/** The phone has a memory card with room (the app's downloads and recordings go there). */
	public static void insertMemoryCard() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// 1000 blocks with 500 free and 500 available, so the card is half empty.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 500, 500);
	}

	/** Another app (package packageName, activity activityName) that takes the intent. */
	public static void installApp(Intent handled, String packageName, String activityName) {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.name = activityName;
		info.activityInfo.packageName = packageName;
		info.activityInfo.applicationInfo = new ApplicationInfo();
		info.activityInfo.applicationInfo.packageName = packageName;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(handled, info);
	}

	/** A snapshot as the camera page saves it: a small JPEG picture. */
	public static void writePicture(File file) throws Exception {
		file.getParentFile().mkdirs();
		Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xff3366cc);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
	}

	/** A recording as the player stand-in writes it: its length follows its size (20480 bytes a second). */
	public static void writeRecording(File file, int seconds) throws Exception {
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// Zero bytes. For example, 3 seconds gives 61440 bytes.
			out.write(new byte[20480 * seconds]);
		}
	}

	/** The last request the platform stand-in received. */
	public static String lastRequest() {
		List<String> requests = server().requests();
		return requests.get(requests.size() - 1);
	}

	/** The app's service, as the system started it. */
	public KernelService service() {
		return service;
	}

	/** Whether any activity of the app is still open. */
	public boolean running() {
		return !stack.isEmpty();
	}

	public Activity top() {
		return stack.get(stack.size() - 1).get();
	}

	private void launch(Intent intent, ShadowActivity.IntentForResult request) {
		// The previous top is paused and stopped only if it was actually shown.
		if (!stack.isEmpty() && shown.remove(stack.get(stack.size() - 1).get())) {
			stack.get(stack.size() - 1).pause().stop();
		}
		Class<? extends Activity> type;
		try {
			type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).create();
		// An activity that finishes in onCreate stays on the stack unstarted until step removes
		// it.
		if (!controller.get().isFinishing()) {
			controller.start().postCreate(null).resume().visible();
			shown.add(controller.get());
		}
		stack.add(controller);
		requests.add(request);
	}

	private static boolean ourActivity(Intent intent) {
		try {
			Class.forName(intent.getComponent().getClassName());
			return true;
		} catch (ClassNotFoundException e) {
			return false;
		}
	}

	/** One round of the system's work: runs the main thread's queue, starts and finishes activities. */
	private boolean step() {
		// Posted work runs first, so starts and finishes it requests are seen in this round.
		shadowOf(Looper.getMainLooper()).idle();
		// Handles at most one start per round and returns true so callers run another round.
		for (int i = stack.size() - 1; i >= 0; i--) {
			ShadowActivity shadow = shadowOf(stack.get(i).get());
			ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
			if (started != null && started.intent.getComponent() != null
					&& ourActivity(started.intent)) {
				// startActivity records -1, so only startActivityForResult gets a result delivered
				// back on finish.
				launch(started.intent, started.requestCode >= 0 ? started : null);
				return true;
			}
		}
		for (int i = stack.size() - 1; i >= 0; i--) {
			Activity activity = stack.get(i).get();
			if (activity.isFinishing()) {
				finish(i);
				return true;
			}
		}
		return false;
	}

	private void finish(int index) {
		ActivityController<? extends Activity> controller = stack.remove(index);
		ShadowActivity.IntentForResult request = requests.remove(index);
		Activity activity = controller.get();
		// Read after the removal: index equals the new size only if it was the last entry. For
		// example, index 2 of 3 leaves size 2.
		boolean wasTop = index == stack.size();
		if (shown.remove(activity)) {
			controller.pause().stop();
		}
		controller.destroy();
		// The result and the resume matter only when the finished activity was on top.
		if (!stack.isEmpty() && wasTop) {
			ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
			if (request != null) {
				ShadowActivity shadow = shadowOf(activity);
				// Delivered before the one below resumes, matching the order onActivityResult then
				// onResume.
				shadowOf(below.get()).callOnActivityResult(request.requestCode, shadow.getResultCode(), shadow.getResultIntent());
			}
			// An activity below that is itself finishing is left for the next round to remove.
			if (!below.get().isFinishing()) {
				below.restart().resume();
				shown.add(below.get());
			}
		}
	}

	/** Runs the app until nothing has changed for a while (background work included). */
	public AppDriver settle() {
		long end = System.currentTimeMillis() + 15000;
		long quietSince = System.currentTimeMillis();
		String last = null;
		while (System.currentTimeMillis() < end && !stack.isEmpty()) {
			boolean changed = step();
			String now = (stack.isEmpty() ? "" : screen()) + server.requests().size();
			if (changed || !now.equals(last)) {
				last = now;
				quietSince = System.currentTimeMillis();
			} else if (System.currentTimeMillis() - quietSince > 1000) {
				break;
			}
			// The pause gives background threads time to work.
			sleep(20);
		}
		return this;
	}

	/** Runs the app until the condition holds. */
	public AppDriver waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out; screen:\n" + screen());
			}
			step();
			sleep(20);
		}
		// Also settles after the condition holds, so follow-up work finishes before the test goes
		// on.
		return settle();
	}

	private static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** The page the top activity shows. */
	public Object page() {
		Activity activity = top();
		// null when the top activity is not a BaseBusinessActivity.
		return activity instanceof BaseBusinessActivity ? ((BaseBusinessActivity) activity).curPage : null;
	}

	/** The resource id of the view named idName. */
	public int id(String idName) {
		// 0 when the app has no id by that name.
		return top().getResources().getIdentifier(idName, "id", top().getPackageName());
	}

	public View view(String idName) {
		View root = root();
		int id = id(idName);
		View view = id == 0 ? null : root.findViewById(id);
		if (view == null && id != 0) {
			// a dialog in front (e.g. a progress dialog) does not hide the page's own views
			view = top().getWindow().getDecorView().findViewById(id);
		}
		if (view == null) {
			throw new AssertionError("no view " + idName + " on screen:\n" + screen());
		}
		return view;
	}

	/**
	 * A showing dialog is searched before the activity.
	 */
	private View root() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			return dialog.getWindow().getDecorView();
		}
		return top().getWindow().getDecorView();
	}

	public AppDriver tap(String idName) {
		view(idName).performClick();
		return settle();
	}

	/** The text the view named idName shows. */
	public String text(String idName) {
		return ((TextView) view(idName)).getText().toString();
	}

	/** Taps the item of the screen's list or grid that shows the text. */
	public AppDriver tapItem(String shown) {
		AdapterView<?> list = adapterView(top().getWindow().getDecorView(), shown);
		if (list == null) {
			throw new AssertionError("no item " + shown + " on screen:\n" + screen());
		}
		// Only rows currently on screen are searched.
		for (int i = 0; i < list.getChildCount(); i++) {
			View child = list.getChildAt(i);
			if (find(child, shown) != null) {
				// Child indexes count from the first visible row, so the scroll offset is added
				// back.
				int position = list.getFirstVisiblePosition() + i;
				list.performItemClick(child, position, list.getItemIdAtPosition(position));
				return settle();
			}
		}
		return this;
	}

	/** Taps the item at position of the list or grid named listId. */
	public AppDriver tapItem(String listId, int position) {
		AdapterView<?> list = (AdapterView<?>) view(listId);
		// The child index equals the adapter position only while the list is scrolled to the top.
		list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
		return settle();
	}

	/** Clicks the text view that shows the text. */
	public AppDriver clickText(String shown) {
		find(top().getWindow().getDecorView(), shown).performClick();
		return settle();
	}

	private static AdapterView<?> adapterView(View view, String shown) {
		// Hidden and gone subtrees are skipped, as the user cannot see them.
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof AdapterView && find(view, shown) != null) {
			return (AdapterView<?>) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				AdapterView<?> found = adapterView(((ViewGroup) view).getChildAt(i), shown);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static View find(View view, String shown) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof TextView && shown.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), shown);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Whether the view or one inside it shows the text (shown or not). */
	public static boolean shows(View view, String text) {
		// Unlike find, this ignores visibility.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return true;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (shows(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	public AppDriver type(String idName, String text) {
		((TextView) view(idName)).setText(text);
		return settle();
	}

	public AppDriver back() {
		top().onBackPressed();
		return settle();
	}

	/** Goes back until the home page shows (the camera list asks for a second back press). */
	public AppDriver backHome() {
		// At most three presses.
		for (int i = 0; i < 3 && !(page() instanceof MainPage); i++) {
			back();
		}
		if (!(page() instanceof MainPage)) {
			throw new AssertionError(screen());
		}
		return this;
	}

	/** Taps the home grid's settings cell. */
	public AppDriver openSettings() {
		tapItem("设置");
		if (!(page() instanceof SettingsPage)) {
			throw new AssertionError(screen());
		}
		return this;
	}

	/** Opens the camera list from the home grid's first cell and waits for its cameras. */
	public AppDriver openCameraList() {
		tapItem("main_grid_view", 0);
		waitFor(() -> page() instanceof MobileMonitoringPage);
		ListView list = (ListView) view("mobile_monitoring_lsitview");
		return waitFor(() -> list.getAdapter().getCount() > 0);
	}

	/** The activity start the app asked of the system for another app (which the driver cannot run). */
	public Intent takeStartedElsewhere() {
		ShadowActivity.IntentForResult started = shadowOf(top()).getNextStartedActivityForResult();
		return started == null ? null : started.intent;
	}

	/** Takes the phone off every network. */
	public AppDriver offline() {
		android.net.ConnectivityManager manager = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		// A null active network means no connection at all.
		shadowOf(manager).setActiveNetworkInfo(null);
		return this;
	}

	/** Launches the app again from its icon, as a user does after leaving it. */
	public AppDriver restart() {
		Application app = RuntimeEnvironment.getApplication();
		// Pushed onto the existing stack, so activities still open stay beneath it.
		launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), null);
		return settle();
	}

	/** Logs in from the login page with the given account and password. */
	public AppDriver login(String account, String password, boolean remember) {
		type("login_account_edt", account);
		type("login_password_edt", password);
		((CompoundButton) view("check_item")).setChecked(remember);
		return tap("login_txt");
	}

	/** Logs in from the login page (not remembered) and waits for the home page. */
	public AppDriver loginToHome(String account, String password) {
		return login(account, password, false).waitFor(() -> page() instanceof MainPage);
	}

	public String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** What the screen shows: activity, page, visible texts, the latest toast. */
	public String screen() {
		StringBuilder out = new StringBuilder();
		Activity activity = top();
		Object page = page();
		out.append("activity: ").append(activity.getClass().getSimpleName()).append('\n');
		out.append("page: ").append(page == null ? "-" : page.getClass().getSimpleName()).append('\n');
		out.append("texts:");
		texts(activity.getWindow().getDecorView(), out);
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			out.append("\ndialog:");
			texts(dialog.getWindow().getDecorView(), out);
		}
		String toast = toast();
		if (toast != null) {
			out.append("\ntoast: ").append(toast);
		}
		return out.toString();
	}

	private static void texts(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// An empty field shows its hint in parentheses. A field with neither text nor hint is
			// left out.
			String shown = text.getText().length() > 0 ? text.getText().toString()
					: text.getHint() == null ? "" : "(" + text.getHint() + ")";
			if (!shown.isEmpty()) {
				// Checked compound buttons are marked with " *".
				out.append(" [").append(shown).append(view instanceof CompoundButton
						&& ((CompoundButton) view).isChecked() ? " *" : "").append(']');
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				texts(group.getChildAt(i), out);
			}
		}
	}

	/** Draws the top activity's window into target/screenshots/NAME.png. */
	public File screenshot(String name) throws Exception {
		View root = top().getWindow().getDecorView();
		// Bitmap.createBitmap rejects a zero size, which a window not yet laid out would give.
		int width = Math.max(1, root.getWidth());
		int height = Math.max(1, root.getHeight());
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/screenshots/" + name + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream stream = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		}
		return file;
	}
}
