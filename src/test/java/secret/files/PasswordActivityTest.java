/*
 * Drives the password screen through its number pad. It covers the two-step setup when no password
 * is stored, the length limits and the mismatch dialog. It also covers unlocking with a stored
 * password, and the check BaseActivity makes on resume once the validate time is older than its
 * timeout. Each test reads the stored password and validate time from SecretService.
 */
package secret.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import secret.files.service.SecretService;
import secret.files.support.BaseActivity;

/**
 * Setting the password, unlocking, and asking again on a stale return.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordActivityTest {

	private Device device;
	private SecretService secretService;

	@Before
	public void setUp() throws Exception {
		device = new Device();
		secretService = SecretService.getInstance(RuntimeEnvironment.getApplication());
	}

	/**
	 * Types on the pad and returns what the field then holds, so refused digits show up as
	 * missing.
	 */
	private String type(String digits) {
		device.type(digits);
		return field().getText().toString();
	}

	private EditText field() {
		return device.view("passwordEditText");
	}

	@Test
	public void setsThePasswordTwiceThenUnlocks() {
		device.start(PasswordActivity.class);
		// No password stored, so the screen opens in setup mode with no unlock button.
		assertEquals("Set a password of 4 to 8 digits", field().getHint().toString());
		assertNull(device.view("unlockImageView"));
		type("1234");
		device.click("applyImageView");
		assertEquals("Enter the new password again", field().getHint().toString());
		type("1234");
		device.click("applyImageView");
		// The second matching entry saves the password and switches to unlock mode, where apply is
		// hidden.
		assertEquals("1234", secretService.getProfile("password"));
		assertEquals("Enter the password", field().getHint().toString());
		assertNull(device.view("applyImageView"));

		type("1234");
		assertTrue(device.click("unlockImageView") instanceof MainFragmentActivity);
		// Unlocking stores the current time in milliseconds as validate.
		assertTrue(System.currentTimeMillis() - Long.parseLong(secretService.getProfile("validate")) < 5000);
		assertEquals("Gallery", device.<TextView> view("galleryTextView").getText().toString());
	}

	@Test
	public void refusesShortLongAndMismatchedPasswords() {
		device.start(PasswordActivity.class);
		type("123");
		device.click("applyImageView");
		// Three digits are refused with a toast and setup stays on its first step.
		assertEquals("Limit 4 bit", ShadowToast.getTextOfLatestToast());
		assertEquals("Set a password of 4 to 8 digits", field().getHint().toString());

		// The field still holds 123, so 45678 fills it to eight digits and a ninth is refused.
		assertEquals("12345678", type("45678"));
		assertEquals("12345678", type("9"));
		assertEquals("Limit 8 bit", ShadowToast.getTextOfLatestToast());
		device.click("backspaceImageView");
		assertEquals("1234567", field().getText().toString());
		// 1234567 is taken as the first entry.
		device.click("applyImageView");

		type("7654321");
		device.click("applyImageView");
		assertEquals("Different Password!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// Re-enter clears the field but keeps the first entry, since retyping it saves.
		device.clickDialog("Re-enter");
		assertEquals("", field().getText().toString());
		type("1234567");
		device.click("applyImageView");
		assertEquals("1234567", secretService.getProfile("password"));
	}

	@Test
	public void resetAfterAMismatchStartsOver() {
		device.start(PasswordActivity.class);
		type("1111");
		device.click("applyImageView");
		type("2222");
		device.click("applyImageView");
		// Reset drops the first entry, so setup starts over and one apply of 2222 stores nothing
		// yet.
		device.clickDialog("Reset");
		assertEquals("Set a password of 4 to 8 digits", field().getHint().toString());
		type("2222");
		device.click("applyImageView");
		assertNull(secretService.getProfile("password"));
		type("2222");
		device.click("applyImageView");
		assertEquals("2222", secretService.getProfile("password"));
	}

	@Test
	public void aWrongPasswordClearsTheField() {
		secretService.setProfile("password", "1234");
		device.start(PasswordActivity.class);
		assertEquals("Enter the password", field().getHint().toString());
		type("4321");
		assertTrue(device.click("unlockImageView") instanceof PasswordActivity);
		assertEquals("Password Error!", ShadowToast.getTextOfLatestToast());
		// A wrong entry stays on the password screen, clears the field and records no validate
		// time.
		assertEquals("", field().getText().toString());
		assertNull(secretService.getProfile("validate"));
	}

	@Test
	public void aStaleScreenAsksForThePasswordAgain() {
		secretService.setProfile("password", "1234");
		secretService.setProfile("validate", String.valueOf(System.currentTimeMillis()));
		MainFragmentActivity main = (MainFragmentActivity) device.start(MainFragmentActivity.class);
		// A fresh validate time lets the screen resume as itself.
		assertSame(main, device.resume());

		// A validate time one second past the five-minute timeout makes BaseActivity open the
		// password screen with the validate extra.
		secretService.setProfile("validate", String.valueOf(System.currentTimeMillis() - BaseActivity.VALIDATE_TIMEOUT - 1000));
		PasswordActivity password = (PasswordActivity) device.resume();
		assertTrue(password.getIntent().getBooleanExtra("validate", false));
		assertEquals("Enter the password again", field().getHint().toString());
		// In this mode the apply button is gone.
		assertEquals(View.GONE, password.findViewById(R.id.applyImageView).getVisibility());
		type("1234");
		// The right password finishes the password screen, so the same main instance resumes
		// instead of a new one.
		assertSame(main, device.click("unlockImageView"));
		assertFalse(main.isFinishing());
	}
}
