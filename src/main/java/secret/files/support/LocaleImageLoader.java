package secret.files.support;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.support.v4.util.LruCache;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LocaleImageLoader {
	/**
	 * At most three files are decoded at once.
	 */
	private ExecutorService executorService = Executors.newFixedThreadPool(3);
	private static LocaleImageLoader instance;
	/**
	 * The handler binds to the thread that first calls getInstance. The first call must come from
	 * the main thread so callbacks can touch views.
	 */
	private final Handler handler = new Handler();
	private static LruCache<String, Bitmap> mMemoryCache;

	public static synchronized LocaleImageLoader getInstance() {
		if (instance == null) {
			instance = new LocaleImageLoader();
		}
		return instance;
	}

	private LocaleImageLoader() {
		int maxMemory = (int) Runtime.getRuntime().maxMemory();
		// Budget is one eighth of the maximum heap in bytes, to match sizeOf; a 256 MB heap gives
		// 32 MB.
		int cacheSize = maxMemory / 8;
		mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				return (bitmap.getRowBytes() * bitmap.getHeight());
			}
		};
	}

	public void clearCache(String imagePath) {
		// Entries are keyed "path=WxH", so every size cached for the path is dropped. They are not
		// recycled, since views such as the folder cover below may still be showing them.
		for (String cache_key : mMemoryCache.snapshot().keySet()) {
			if (cache_key.startsWith(imagePath + '=')) {
				mMemoryCache.remove(cache_key);
			}
		}
	}
	
	public void loadImage(final String imagePath, final int viewWidth, final int viewHeight, final OnBitmapLoadedListener onBitmapLoadedListener) {
		executorService.execute(new Runnable() {
			@Override
			public void run() {
				// The size is part of the key, so one file at two target sizes is cached twice,
				// e.g. "/a.jpg=2160x2160".
				String cache_key = imagePath + "=" + viewWidth + "x" + viewHeight;
				Bitmap bm = mMemoryCache.get(cache_key);
				if (bm == null) {
					// A missing file or a failed decode gives no callback at all.
					if (!new File(imagePath).exists()) {
						return;
					}
					bm = decodeThumbBitmapForFile(imagePath, viewWidth, viewHeight);
					if (bm == null) {
						return;
					} else {
						mMemoryCache.put(cache_key, bm);
					}
				}
				final Bitmap bitmap = bm;
				handler.post(new Runnable() {
					public void run() {
						onBitmapLoadedListener.onBitmapLoaded(imagePath, bitmap);
					}
				});
			}

			private Bitmap decodeThumbBitmapForFile(String path, int viewWidth, int viewHeight) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				// The first pass reads only the dimensions into options.
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(path, options);
				options.inSampleSize = computeScale(options, viewWidth, viewHeight);
				// 轉換爲圖片
				options.inJustDecodeBounds = false;
				Bitmap bitmap;
				try {
					bitmap = BitmapFactory.decodeFile(path, options);
				} catch (Throwable e) {
					// On any decode error, such as running out of memory, retry at half the
					// target, which raises the sample size. A target that can't be halved gives
					// up, since a zero target would decode at full size again.
					bitmap = viewWidth > 1 && viewHeight > 1 ? decodeThumbBitmapForFile(imagePath, viewWidth / 2, viewHeight / 2) : null;
				}
				return bitmap;
			}

			private int computeScale(BitmapFactory.Options options, int viewWidth, int viewHeight) {
				int inSampleSize = 1;
				// A zero target means decode at full size.
				if (viewWidth == 0 || viewHeight == 0) {
					return inSampleSize;
				}
				int bitmapWidth = options.outWidth;
				int bitmapHeight = options.outHeight;
				if (bitmapWidth > viewWidth || bitmapHeight > viewHeight) {
					int widthScale = Math.round((float) bitmapWidth / (float) viewWidth);
					int heightScale = Math.round((float) bitmapHeight / (float) viewHeight);
					// The smaller ratio is used. For 4000x3000 into 2160x2160 the ratios round to
					// 2 and 1, giving 1.
					if (widthScale < heightScale) {
						inSampleSize = widthScale;
					} else {
						inSampleSize = heightScale;
					}
				}
				return inSampleSize;
			}
		});
	}

	public interface OnBitmapLoadedListener {
		public void onBitmapLoaded(String imagePath, Bitmap bitmap);
	}
}
