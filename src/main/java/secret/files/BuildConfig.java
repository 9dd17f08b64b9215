package secret.files;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
