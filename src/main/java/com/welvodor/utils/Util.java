package com.welvodor.utils;

import android.content.ContentResolver;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.NameValuePair;
import org.firefox.utils.AsyncImageLoader;
import org.firefox.utils.DebugUtils;

/**
 * Server URLs, image loading and the app font.
 */
public class Util {

	private static final String FONT = "fonts/app.ttf";

	/**
	 * The API address with the given query parameters, e.g. a=login.
	 */
	public static String GetAPIUrl(NameValuePair... params) {
		StringBuilder url = new StringBuilder(Cfg.server + "/index.php?m=Api&c=Haiwai");
		for (NameValuePair p : params) {
			url.append('&').append(p.getName()).append('=').append(Uri.encode(p.getValue()));
		}
		return url.toString();
	}

	/**
	 * The full address of a picture the server gave as a path relative to its host.
	 */
	public static String GetImageUrl(String path) {
		if (path == null || path.startsWith("http://") || path.startsWith("https://")) {
			return path;
		}
		return Cfg.server + path;
	}

	public static void SetImage(String path, ImageView imageView) {
		load(GetImageUrl(path), imageView, false);
	}

	public static void SetRoundCornerBitmap(String url, ImageView imageView) {
		load(url, imageView, true);
	}

	/**
	 * Loads the picture in the background. The view's tag keeps the last address asked for, so a
	 * recycled row never shows a picture that arrives late.
	 */
	private static void load(String url, final ImageView imageView, final boolean round) {
		imageView.setTag(url);
		if (url == null || url.equals(Cfg.server)) {
			return;
		}
		AsyncImageLoader.loadBitmap(url, new AsyncImageLoader.ImageCallback() {
			@Override
			public void imageLoaded(Bitmap bitmap, String url) {
				if (bitmap != null && url.equals(imageView.getTag())) {
					imageView.setImageBitmap(round ? roundCorner(bitmap) : bitmap);
				}
			}
		});
	}

	private static Bitmap roundCorner(Bitmap bitmap) {
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		new Canvas(output).drawRoundRect(new RectF(0, 0, size, size), size / 2f, size / 2f, paint);
		return output;
	}

	/**
	 * Makes the picture at source a square JPEG (its centre) at destPath and shows it in the view,
	 * round when asked.
	 */
	public static void DealSelectPic(Uri source, ContentResolver resolver, String destPath,
			ImageView imageView, boolean round) {
		try {
			InputStream in = resolver.openInputStream(source);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			if (bitmap == null) {
				DebugUtils.e("not a picture: " + source);
				return;
			}
			int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
			Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2,
					(bitmap.getHeight() - size) / 2, size, size);
			File dest = new File(destPath);
			dest.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(dest);
			square.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			imageView.setImageBitmap(round ? roundCorner(square) : square);
		} catch (IOException e) {
			DebugUtils.e("picture not saved: " + e.getMessage());
		}
	}

	public static void SetFont(TextView textView) {
		SetFont(textView, textView.getContext().getAssets());
	}

	public static void SetFont(TextView textView, AssetManager assets) {
		textView.setTypeface(Typeface.createFromAsset(assets, FONT));
	}
}
