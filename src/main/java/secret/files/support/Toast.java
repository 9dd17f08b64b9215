/*
 * Shows text in a short-lived platform toast, from any context given.
 */
package secret.files.support;

import android.content.Context;

public class Toast {

	public static void showToast(Context context, String text) {
		android.widget.Toast.makeText(context, text, android.widget.Toast.LENGTH_SHORT).show();
	}
}
