/*
 * Chooses an icon resource by file extension and loads image thumbnails into ImageViews through a
 * shared LruCache of bitmaps. loadThumbnail tries a MediaStore thumbnail for numeric media ids and
 * otherwise falls back to loadUriImage, which decodes a down-sampled bitmap from the content
 * stream at the view's size. Both paths read the cache on the UI thread, decode through
 * TaskExecutor.runInBackground, and tag the view so a result is dropped if the view was rebound
 * meanwhile. initCache or setCache must run before any load, since both loaders dereference
 * bitmapCache.
 */
package app.media;

import android.app.ActivityManager;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.InputStream;
import java.util.regex.Pattern;

import app.res.DrawableIds;

public abstract class ThumbnailLoader {

	private static LruCache bitmapCache;
	private static final Pattern digitsPattern = Pattern.compile("\\d+");

	public static int getFileCategory(String fileName) {

		// lastIndexOf gives -1 without a dot, so the whole name is taken. "Music" maps to folder,
		// "song.MP3" to music, and "archive." (empty extension) to unknown.
		String extension = fileName.substring(fileName.lastIndexOf('.') + 1);

		if (fileName.length() == extension.length())
			return DrawableIds.folder;
		else {
			switch (extension.toLowerCase()) {
				case "mp3":
				case "wma":
				case "m4a":
				case "m4p":
				case "au":
				case "wav":
				case "ogg":
				case "aac":
				case "amr":
				case "aiff":
					return DrawableIds.music;

				case "gif":
				case "bmp":
				case "jpg":
				case "jpeg":
				case "tif":
				case "png":
				case "svg":
				case "img":
				case "psd":
				case "raw":
				case "exif":
					return DrawableIds.image;

				case "ics":
					return DrawableIds.calendar;

				case "pdf":
					return DrawableIds.file_pdf;

				case "xls":
				case "sxc":
				case "ods":
				case "xlsx":
					return DrawableIds.file_excel;

				case "ppt":
				case "pptx":
				case "odp":
					return DrawableIds.powerpoint;

				case "rtf":
				case "txt":
					return DrawableIds.file_word;

				case "avi":
				case "mpg":
				case "mpeg":
				case "mkv":
				case "mp4":
				case "mov":
				case "m4v":
				case "wmv":
				case "aaf":
				case "3gp":
				case "swf":
					return DrawableIds.file_video;

				case "xml":
				case "php":
				case "c":
				case "html":
				case "java":
					return DrawableIds.file_code;

				case "zip":
					return DrawableIds.zip;
				default:
					return DrawableIds.unknown;
			}
		}
	}

	private static void loadUriImage(final ImageView imageView, final Uri uri) {
		// Runs on the UI thread via the view's queue. Width and height are read there and are 0 if
		// the view has not been laid out.
		imageView.post(() -> {
			long mediaId;
			try {
				mediaId = parseMediaId(uri.getLastPathSegment());
			} catch (Exception ex) {
				// Non-numeric segments get a hash of the cleaned name. A null segment yields 0.
				mediaId = hashName(uri.getLastPathSegment());
			}
			final int width = imageView.getWidth();
			final int height = imageView.getHeight();
			// The size is part of the key, so one uri at two sizes caches twice, e.g. id 42 at
			// 200x200 gives "42_200_200".
			final String name = mediaId + "_" + width + "_" + height;

			imageView.setTag(name);
			Bitmap bitmap = (Bitmap) bitmapCache.get(name);
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
			} else {
				try {
					TaskExecutor.runInBackground(() -> {
						// A failed decode returns null. Nothing is cached and the view is left
						// unchanged.
						Bitmap b = decodeSampledBitmap(imageView.getContext(), uri, width, height);
						if (b != null) {
							bitmapCache.put(name, b);
							TaskExecutor.runOnUiThread(() -> {
								// The tag set above no longer matches if the view was rebound to
								// another image, so stale results are dropped.
								if (name.equals(imageView.getTag())) {
									imageView.setImageBitmap(b);
								}
							});
						}
					});
				} catch (Exception ex) {
					// getFileCategory("") takes the no-dot branch, so this shows the folder icon.
					imageView.setImageResource(getFileCategory(""));
				}
			}
		});
	}


	public static void loadThumbnail(ImageView imageView, Uri uri, boolean isMedia) {

		if (isMedia) {

			try {
				// Non-digit or overflowing segments throw here and are handled by the catch below,
				// which uses loadUriImage.
				final long mediaId = parseMediaId(uri.getLastPathSegment());
				// An id of 0 returns without touching the view, so its previous image stays.
				if (mediaId == 0L) {
					return;
				}

				imageView.post(() -> {
					// A one-element array lets the background lambda store its result for the UI
					// lambda.
					Bitmap[] btm = new Bitmap[]{(Bitmap) bitmapCache.get(String.valueOf(mediaId))};

					if (btm[0] != null) {
						// The tag is a boxed Long, and the later equals check compares it against
						// the same Long value.
						imageView.setTag(mediaId);
						imageView.setImageBitmap(btm[0]);
					} else {
						imageView.setTag(mediaId);

						try {
							TaskExecutor.runInBackground(() -> {
								btm[0] = MediaStore.Images.Thumbnails.getThumbnail(imageView.getContext().
												getContentResolver(), mediaId,
										MediaStore.Images.Thumbnails.MINI_KIND, null);
								// The fallback decodes the original file at full size, and that
								// result is not put in the cache.
								if (btm[0] == null) {
									Cursor cursor = MediaStore.Images.Thumbnails.queryMiniThumbnail(imageView.getContext().
													getContentResolver(), mediaId,
											MediaStore.Images.Thumbnails.MINI_KIND, null);
									if (cursor != null) {
										try {
											if (cursor.moveToFirst()) {
												String imagePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA));
												btm[0] = BitmapFactory.decodeFile(imagePath);
											}
										} finally {
											cursor.close();
										}
									}
								} else {
									bitmapCache.put(String.valueOf(mediaId), btm[0]);
								}

								TaskExecutor.runOnUiThread(() -> {
									// A view rebound by loadUriImage carries a String tag, so
									// equals fails and the result is dropped.
									if (imageView.getTag().equals(mediaId)) {
										imageView.setImageBitmap(btm[0]);
									}
								});
							});
						} catch (Exception ex) {
							imageView.setImageResource(getFileCategory(""));
						}
					}
				});

			} catch (Exception ex) {
				loadUriImage(imageView, uri);
			}
		} else {
			loadUriImage(imageView, uri);
		}
	}


	/**
	 * Scales by the shorter side's ratio, e.g. 4000x3000 into 400x300 gives round(3000/300)=10.
	 * The decoder rounds that down to a power of two. A 0 request size makes the ratio infinite,
	 * and Math.round then returns Integer.MAX_VALUE.
	 */
	private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {

		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {

			if (width > height) {
				inSampleSize = Math.round((float) height / (float) reqHeight);
			} else {
				inSampleSize = Math.round((float) width / (float) reqWidth);
			}
		}

		return inSampleSize;

	}

	private static long parseMediaId(String lastPathSegment) {
		// Only plain digits are accepted as a media id
		if (lastPathSegment == null || !digitsPattern.matcher(lastPathSegment).matches()) {
			throw new NumberFormatException("Non-numeric or unsafe uri segment");
		}
		// Digits past the long range still throw NumberFormatException, which callers catch.
		return Long.parseLong(lastPathSegment);
	}

	/**
	 * e.g. "a b.jpg" becomes "ab.jpg" before hashing. The int hash can be negative, and different
	 * names can collide.
	 */
	private static long hashName(String lastPathSegment) {

		// Avoid null pointer
		if (lastPathSegment == null)
			return 0L;

		// Clean the name
		String clean = lastPathSegment.replaceAll("[^A-Za-z0-9._-]", "");

		// Derive a stable long from the sanitized filename
		return clean.hashCode();
	}


	private static Bitmap decodeSampledBitmap(Context context, Uri uri, int reqWidth, int reqHeight) {

		try {

			InputStream isBounds = null;
			InputStream isData = null;
			Bitmap bitmap = null;

			try {
				// Two streams are opened because the bounds pass consumes the first one.
				isBounds = context.getContentResolver().openInputStream(uri);
				isData = context.getContentResolver().openInputStream(uri);

				// 1. Decode bounds only
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				// Fills only outWidth and outHeight. No pixels are allocated.
				BitmapFactory.decodeStream(isBounds, null, options);

				// 2. Calculate inSampleSize
				options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

				// 3. Decode bitmap with sample size
				options.inJustDecodeBounds = false;
				options.inPurgeable = true;
				// RGB_565 uses 2 bytes per pixel and drops alpha.
				options.inPreferredConfig = Bitmap.Config.RGB_565;

				bitmap = BitmapFactory.decodeStream(isData, null, options);

			} finally {
				try {
					if (isBounds != null) isBounds.close();
					if (isData != null) isData.close();
				} catch (Exception ignore) {
				}
			}

			// Any failure in opening or decoding ends in null instead of an exception.
			return bitmap;
		} catch (Exception ignore) {
		}

		return null;
	}

	public static void setCache(LruCache cache) {
		bitmapCache = cache;
	}

	public static void initCache(Context context) {

		// Runs only once. setCache can still replace the cache afterwards.
		if (bitmapCache != null) return;

		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

		int memoryClass = am.getMemoryClass();

		int cacheSize;

		// e.g. memoryClass 32 gives 8 MB, and 48 or more gives a fixed 16 MB.
		if (memoryClass < 48) {
			// Small heap devices
			cacheSize = (1024 * 1024 * memoryClass) / 4;
		} else {
			// Normal devices
			cacheSize = 1024 * 1024 * 16; // 16 MB
		}

		bitmapCache = new LruCache(cacheSize) {

			@Override
			protected int sizeOf(Object key, Object value) {
				// Sizes are in bytes, so the cache's maximum size above is a byte budget.
				return bitmapSize((String) key, (Bitmap) value);
			}

			protected int bitmapSize(String key, Bitmap bitmap) {
				return bitmap != null ? bitmap.getByteCount() : 0;
			}


		};

	}
}
