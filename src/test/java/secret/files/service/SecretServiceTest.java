/*
 * Exercises the secret-file service against its SQLite store: a profile key keeps only its latest
 * value, and secret files are queried by MIME type, largest last argument first, then deleted by
 * the ids that adding returns.
 */
package secret.files.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import secret.files.Device;

@RunWith(RobolectricTestRunner.class)
public class SecretServiceTest {

	private SecretService secretService;

	@Before
	public void setUp() throws Exception {
		new Device();
		secretService = SecretService.getInstance(RuntimeEnvironment.getApplication());
	}

	@Test
	public void aProfileKeyHoldsOneValue() {
		assertNull(secretService.getProfile("password"));
		secretService.setProfile("password", "1234");
		secretService.setProfile("password", "5678");
		assertEquals("5678", secretService.getProfile("password"));
		// Reading the profile table directly shows that the second setProfile replaced the row
		// rather than adding one beside it.
		try (Cursor cursor = secretService.getSqliteOpenHelper().getReadableDatabase().query("profile", null, null, null, null, null, null)) {
			assertEquals(1, cursor.getCount());
		}
	}

	@Test
	public void secretFilesAreFilteredByTypeNewestFirstAndRemovedById() {
		String old = secretService.addSecretFile("/p/.1", "/p/1.jpg", "image/jpeg", 10);
		secretService.addSecretFile("/p/.2", "/p/2.gif", "image/gif", 20);
		String png = secretService.addSecretFile("/p/.3", "/p/3.png", "image/png", 30);
		String mid = secretService.addSecretFile("/p/.4", "/p/4.jpg", "image/jpeg", 15);
		// The last arguments 10, 20, 30 and 15 set the order, so the JPEG and PNG rows come out as
		// 30, 15, 10, and the GIF is left out.
		assertEquals(List.of("/p/3.png", "/p/4.jpg", "/p/1.jpg"), sources());
		// Several ids go in one call, and removing the rows added with 10 and 30 leaves only
		// 4.jpg.
		secretService.removeSecretFile(old, png);
		assertEquals(List.of("/p/4.jpg"), sources());
		secretService.removeSecretFile(mid);
		assertEquals(List.of(), sources());
	}

	private List<String> sources() {
		List<String> sources = new ArrayList<String>();
		// Only the MIME types passed here are returned.
		try (Cursor cursor = secretService.querySecretFile("image/jpeg", "image/png")) {
			while (cursor.moveToNext()) {
				sources.add(cursor.getString(cursor.getColumnIndex("source_name")));
			}
		}
		return sources;
	}
}
