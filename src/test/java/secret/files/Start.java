package secret.files;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: runs the manifest's launcher activity under Robolectric with the stand-ins of stubs/,
 * clicks what -Dclicks names in turn (view id names, "grid#n" for a grid's n-th cell, "back", or a
 * dialog button's text), prints the front screen's views and writes its picture to
 * target/screen.png. -Dimages=DIR first copies that folder's images into a folder of the same name
 * on the device's storage and scans them into the media store.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		Device device = new Device();
		Application app = RuntimeEnvironment.getApplication();
		String images = System.getProperty("images", "");
		if (!images.isEmpty()) {
			File folder = new File(Environment.getExternalStorageDirectory(), new File(images).getName());
			folder.mkdirs();
			for (File file : new File(images).listFiles()) {
				Device.scan(Files.copy(file.toPath(), new File(folder, file.getName()).toPath()).toFile());
			}
		}
		String launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent().getClassName();
		device.start(Class.forName(launcher).asSubclass(Activity.class));
		for (String click : System.getProperty("clicks", "").split(",")) {
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			if (click.equals("back")) {
				device.back();
			} else if (dialog != null && dialog.isShowing()) {
				device.clickDialog(click);
			} else if (!click.isEmpty()) {
				device.click(click);
			}
			device.settle();
			Thread.sleep(300);
			device.settle();
		}
		Activity top = device.top();
		System.out.println("Screen: " + (top == null ? "none, the app has closed" : top.getClass().getSimpleName()));
		if (top == null) {
			return;
		}
		View screen = top.getWindow().getDecorView();
		print(screen, "");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("Dialog:");
			print(dialog.getWindow().getDecorView(), "  ");
		}
		System.out.println("Last toast: " + ShadowToast.getTextOfLatestToast());
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) {
			System.out.println("Ads: " + item.msg);
		}
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		screen.draw(canvas);
		if (dialog != null && dialog.isShowing()) {
			View dialogView = dialog.getWindow().getDecorView();
			canvas.translate((screen.getWidth() - dialogView.getWidth()) / 2, (screen.getHeight() - dialogView.getHeight()) / 2);
			dialogView.draw(canvas);
		}
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture: target/screen.png");
	}

	private static void print(View view, String indent) {
		if (!view.isShown()) {
			return;
		}
		String line = view.getId() >>> 24 == 0x7f ? view.getResources().getResourceEntryName(view.getId()) : "";
		if (view instanceof TextView) {
			TextView textView = (TextView) view;
			line += " \"" + textView.getText() + "\"" + (textView.getHint() == null ? "" : " hint \"" + textView.getHint() + "\"")
					+ (textView.isEnabled() ? "" : " (disabled)");
		}
		if (!line.isEmpty()) {
			System.out.println(indent + view.getClass().getSimpleName() + " " + line.trim());
		}
		if (view instanceof ViewGroup) {
			// Of the fragments stacked in the frame, only the top one shows.
			int first = view.getId() == R.id.fragmentFrameLayout ? ((ViewGroup) view).getChildCount() - 1 : 0;
			for (int i = Math.max(first, 0); i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
