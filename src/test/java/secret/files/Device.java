package secret.files;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.function.BooleanSupplier;

import media.MediaStoreProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import secret.files.service.SecretService;
import secret.files.support.LocaleImageLoader;

/**
 * Runs the app's activities as the host would: a started screen comes to the front, and a
 * finished one goes, resuming the one below. Sets up the media store stand-in, starts the app's
 * singletons afresh and runs AsyncTasks on the calling thread.
 */
public class Device {

	private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<ActivityController<? extends Activity>>();

	public Device() throws IOException {
		// Robolectric's native graphics abort when threads first use them at once, so the main
		// thread decodes a file before any loader thread does.
		BitmapFactory.decodeFile(write(File.createTempFile("warm", ".png")).getPath());
		Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
		SecretService secretService = ReflectionHelpers.getStaticField(SecretService.class, "instance");
		if (secretService != null) {
			secretService.getSqliteOpenHelper().close();
		}
		ReflectionHelpers.setStaticField(SecretService.class, "instance", null);
		ReflectionHelpers.setStaticField(LocaleImageLoader.class, "instance", null);
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/**
	 * Sets the password 1234 and enters it on the launcher screen, which opens the menu.
	 */
	public Activity unlock() {
		SecretService.getInstance(RuntimeEnvironment.getApplication()).setProfile("password", "1234");
		start(PasswordActivity.class);
		type("1234");
		return click("unlockImageView");
	}

	/**
	 * Enters the digits on the password pad.
	 */
	public void type(String digits) {
		for (char c : digits.toCharArray()) {
			click("number" + c + "TextView");
		}
	}

	public Activity start(Class<? extends Activity> activityClass) {
		RuntimeEnvironment.getApplication().startActivity(
				new Intent(RuntimeEnvironment.getApplication(), activityClass).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		return settle();
	}

	public Activity top() {
		return stack.isEmpty() ? null : stack.peek().get();
	}

	/**
	 * Runs the main looper until it is idle and no screen is started or finished.
	 */
	@SuppressWarnings("unchecked")
	public Activity settle() {
		for (;;) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null) {
				if (top() != null) {
					stack.peek().pause().stop();
					if (top().isFinishing()) {
						stack.pop().destroy();
					}
				}
				Class<? extends Activity> c = (Class<? extends Activity>) ReflectionHelpers.loadClass(
						getClass().getClassLoader(), next.getComponent().getClassName());
				stack.push(Robolectric.buildActivity(c, next).setup());
			} else if (top() != null && top().isFinishing()) {
				stack.pop().pause().stop().destroy();
				if (top() != null) {
					stack.peek().restart().resume();
				}
			} else {
				return top();
			}
		}
	}

	/**
	 * Settles until the condition holds, giving background threads up to five seconds.
	 */
	public void await(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			settle();
		}
		if (!condition.getAsBoolean()) {
			throw new AssertionError("timed out");
		}
	}

	/**
	 * The last shown view with this id name on the front screen: with fragments stacked in one
	 * frame, the one on top.
	 */
	@SuppressWarnings("unchecked")
	public <T extends View> T view(String idName) {
		int id = top().getResources().getIdentifier(idName, "id", top().getPackageName());
		return (T) find(top().getWindow().getDecorView(), id);
	}

	private static View find(View view, int id) {
		View found = view.getId() == id && view.isShown() ? view : null;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View child = find(((ViewGroup) view).getChildAt(i), id);
				found = child == null ? found : child;
			}
		}
		return found;
	}

	/**
	 * Clicks a view by id name; "name#n" clicks the grid's n-th cell.
	 */
	public Activity click(String name) {
		String[] parts = name.split("#");
		View view = view(parts[0]);
		if (view == null) {
			throw new AssertionError("no view " + parts[0]);
		}
		if (parts.length > 1) {
			AdapterView<?> grid = (AdapterView<?>) view;
			int n = Integer.parseInt(parts[1]);
			View cell = grid.getChildAt(n - grid.getFirstVisiblePosition());
			if (!cell.performClick()) {
				grid.performItemClick(cell, n, n);
			}
		} else if (view.hasOnClickListeners()) {
			view.performClick();
		} else {
			// A tap, for views that read touches themselves.
			long now = SystemClock.uptimeMillis();
			view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f, 0));
			view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f, 0));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		}
		return settle();
	}

	public Activity back() {
		top().onBackPressed();
		return settle();
	}

	/**
	 * The front screen goes to the background and comes back.
	 */
	public Activity resume() {
		stack.peek().pause().stop().restart().resume();
		return settle();
	}

	public Activity clickDialog(String buttonText) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		for (int which : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE }) {
			if (dialog.getButton(which).getText().toString().equals(buttonText)) {
				dialog.getButton(which).performClick();
			}
		}
		return settle();
	}

	/**
	 * Writes a small JPEG or PNG, by the name's extension, and scans it into the media store.
	 */
	public static File image(File folder, String name) throws IOException {
		folder.mkdirs();
		return scan(write(new File(folder, name)));
	}

	/**
	 * Scans a file into the media store, as the platform's scanner does.
	 */
	public static File scan(File file) {
		RuntimeEnvironment.getApplication().getContentResolver().call("media", "scan_file", file.getAbsolutePath(), null);
		return file;
	}

	private static File write(File file) throws IOException {
		Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xFF3366CC);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(file.getName().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file;
	}
}
