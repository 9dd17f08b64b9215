/*
 * Runs a numeric PIN screen backed by the "password" profile value in SecretService. With no
 * stored password only the apply button shows: the first apply keeps the entry, and a second,
 * matching apply saves it. With a stored password only unlock shows. A correct unlock records the
 * current time under "validate", then either simply finishes (when launched with "validate" true)
 * or opens MainFragmentActivity. Ten digit buttons append to the field, capped at eight digits,
 * and backspace removes the last one.
 */
package secret.files;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import secret.files.service.SecretService;
import secret.files.support.AutoInjecter;
import secret.files.support.BaseActivity;
import secret.files.support.Toast;

public class PasswordActivity extends BaseActivity {

	private EditText passwordEditText;
	/**
	 * Holds the first entry during setup until it is confirmed. It is separate from the local of
	 * the same name in onPostCreate, which leaves this field null.
	 */
	private String password;
	private ImageView unlockImageView;
	private ImageView applyImageView;
	private boolean validate;

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_password;
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

		// Defaults to false, so a plain launch leads on to MainFragmentActivity after unlocking.
		validate = getIntent().getBooleanExtra("validate", false);

		String password = SecretService.getInstance(getApplicationContext()).getProfile("password");
		if (password == null) {
			passwordEditText.setHint(R.string.hint_set_password);
			unlockImageView.setVisibility(View.GONE);
		} else {
			if (validate) {
				passwordEditText.setHint(R.string.hint_validate_password);
			} else {
				passwordEditText.setHint(R.string.hint_enter_password);
			}
			applyImageView.setVisibility(View.GONE);
		}
	}

	private void addPassword(int number) {
		String password = passwordEditText.getText().toString();
		// Input is blocked once eight digits are present, so "12345678" gets no ninth digit.
		if (password.length() >= 8) {
			Toast.showToast(this, "Limit 8 bit");
			return;
		}
		// Concatenating the int appends its decimal digit, so "12" plus 3 gives "123".
		passwordEditText.setText(password + number);
	}

	@AutoInjecter.ViewIdOnClickListener(R.id.number0TextView)
	private void onNumber0Clicked(TextView number0TextView) {
		addPassword(0);
	}

	@AutoInjecter.ViewIdOnClickListener(R.id.number1TextView)
	private void onNumber1Clicked(TextView number1TextView) {
		addPassword(1);
	}

	@AutoInjecter.ViewIdOnClickListener(R.id.number2TextView)
	private void onNumber2Clicked(TextView number2TextView) {
		addPassword(2);
	}

	@AutoInjecter.ViewIdOnClickListener(R.id.number3TextView)
	private void onNumber3Clicked(TextView number3TextView) {
		addPassword(3);
	}

	@AutoInjecter.ViewIdOnClickListener(R.id.number4TextView)
	private void onNumber4Clicked(TextView number4TextView) {
		addPassword(4);
	}

	@AutoInjecter.ViewIdOnClickListener(R.id.number5TextView)
	private void onNumber5Clicked(TextView number5TextView) {
		addPassword(5);
	}

	@AutoInjecter.ViewIdOnClickListener(R.id.number6TextView)
	private void onNumber6Clicked(TextView number6TextView) {
		addPassword(6);
	}

	@AutoInjecter.ViewIdOnClickListener(R.id.number7TextView)
	private void onNumber7Clicked(TextView number7TextView) {
		addPassword(7);
	}

	@AutoInjecter.ViewIdOnClickListener(R.id.number8TextView)
	private void onNumber8Clicked(TextView number8TextView) {
		addPassword(8);
	}

	@AutoInjecter.ViewIdOnClickListener(R.id.number9TextView)
	private void onNumber9Clicked(TextView number9TextView) {
		addPassword(9);
	}

	@AutoInjecter.ViewIdOnClickListener(R.id.unlockImageView)
	private void onUnlockClicked(ImageView unlockImageView) {
		String settedPassword = SecretService.getInstance(getApplicationContext()).getProfile("password");
		String inputPassword = passwordEditText.getText().toString();
		// The comparison is on exact strings, so "0123" does not match "123"; when nothing is
		// stored, equals(null) is false.
		if (inputPassword.equals(settedPassword)) {
			// The unlock time is saved as a decimal string of milliseconds.
			SecretService.getInstance(getApplicationContext()).setProfile("validate",
					String.valueOf(System.currentTimeMillis()));

			// When launched only to re-check the PIN, finishing returns to the screen that started
			// this one.
			if (validate) {
				finish();
			} else {
				Intent i = new Intent(this, MainFragmentActivity.class);
				startActivity(i);
				finish();
			}
		} else {
			// A wrong entry is cleared completely, not trimmed.
			passwordEditText.setText("");
			Toast.showToast(getApplicationContext(), "Password Error!");
		}
	}

	@AutoInjecter.ViewIdOnClickListener(R.id.applyImageView)
	private void onApplyClicked(ImageView applyImageView) {
		String pwd = passwordEditText.getText().toString();
		
		// Together with the eight-digit cap in addPassword, a new password is therefore 4 to 8
		// digits long.
		if(pwd.length() < 4){
			Toast.showToast(getApplicationContext(), "Limit 4 bit");
			return;
		}

		// First phase: the entry is remembered and the field is cleared so the user can confirm
		// it.
		if (password == null) {
			password = pwd;
			passwordEditText.setText("");
			passwordEditText.setHint(R.string.hint_confirm_password);
		} else {
			// A matching confirmation switches the screen to unlock mode and persists the
			// password.
			if (password.equals(pwd)) {
				applyImageView.setVisibility(View.GONE);
				unlockImageView.setVisibility(View.VISIBLE);
				passwordEditText.setText("");
				passwordEditText.setHint(R.string.hint_enter_password);
				SecretService.getInstance(getApplicationContext()).setProfile("password", password);
			} else {
				// On a mismatch, Reset discards the first entry and restarts setup, while Re-enter
				// keeps it and only clears the field for another confirmation.
				new AlertDialog.Builder(this).setMessage("Different Password!")
						.setNegativeButton("Reset", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								passwordEditText.setText("");
								passwordEditText.setHint(R.string.hint_set_password);
								password = null;
								dialog.dismiss();
							}
						}).setPositiveButton("Re-enter", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								passwordEditText.setText("");
								dialog.dismiss();
							}
						}).show();
			}
		}
	}

	@AutoInjecter.ViewIdOnClickListener(R.id.backspaceImageView)
	private void onBackspaceClicked(ImageView backspaceImageView) {
		String password = passwordEditText.getText().toString();
		// An empty field is left as is, which keeps substring from being called with a length of
		// -1.
		if (password.isEmpty()) {
			return;
		}
		password = password.substring(0, password.length() - 1);
		passwordEditText.setText(password);
	}

}
