/*
 * Static bitmap helpers that scale, PNG-encode, decode from a Uri, render drawables, fit a grid
 * into a view, and draw checkerboard or half-size previews. Many methods are aliases that delegate
 * to one scale or fitCenter overload. Smooth scaling is used for fitting sizes, and
 * nearest-neighbour scaling for integer factors.
 */
package app.util;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Executor;

import core.AppContext;

/**
 * Bitmap scaling, encoding and drawing helpers. Integer scaling keeps hard pixel edges.
 */
public class BitmapUtils
{
	/**
	 * One shared Paint for all callers, so a change made through one caller affects every other.
	 */
	public static Paint paint = new Paint();
	/**
	 * Refers to the same object as paint, not a copy.
	 */
	public static Paint bitmapPaint = paint;

	public static Paint createPaint()
	{
		return new Paint(Paint.ANTI_ALIAS_FLAG);
	}

	public static Paint withColor(Paint p, int color)
	{
		p.setColor(color);
		return p;
	}

	public static Paint withStyle(Paint p, Paint.Style style)
	{
		p.setStyle(style);
		return p;
	}

	/**
	 * PNG bytes of the bitmap; null for a null bitmap.
	 */
	public static byte[] toBytes(Bitmap bitmap)
	{
		if (bitmap == null)
			return null;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// For PNG the quality argument has no effect; PNG encoding is lossless.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	public static byte[] toByteArray(Bitmap bitmap)
	{
		return toBytes(bitmap);
	}

	/**
	 * The bitmap as it reads back from its PNG encoding.
	 */
	public static Bitmap compress(Bitmap bitmap)
	{
		byte[] data = toBytes(bitmap);
		// Returns a new bitmap decoded from the PNG bytes, not the input object.
		return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	public static Bitmap scale(Bitmap bitmap, int width, int height)
	{
		// Null input or a non-positive size returns the input unchanged. Otherwise it scales with
		// bilinear filtering.
		if (bitmap == null || width <= 0 || height <= 0)
			return bitmap;
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	/**
	 * Scales so that the longer side is size.
	 */
	public static Bitmap scale(Bitmap bitmap, int size)
	{
		if (bitmap == null)
			return null;
		// Example: 800x400 with size 200 gives f = 0.25 and 200x100. A 1000x2 image with size 100
		// gives a height of round(0.2) = 0, which is clamped to 1.
		float f = (float) size / Math.max(bitmap.getWidth(), bitmap.getHeight());
		return scale(bitmap, Math.max(1, Math.round(bitmap.getWidth() * f)), Math.max(1, Math.round(bitmap.getHeight() * f)));
	}

	/**
	 * A decoded image and whether it had to be reduced to fit MAX_DECODE_SIZE.
	 */
	public static class DecodeResult
	{
		public Bitmap bitmap;
		public boolean downscaled;
	}

	public static final int MAX_DECODE_SIZE = 4096;

	/**
	 * Decodes a picked image; one larger than MAX_DECODE_SIZE on its longer side is scaled down to
	 * it (downscaled set). The bitmap is null when the uri can't be read. Runs on the caller's
	 * thread; the executor is the one the caller decodes on.
	 */
	public static DecodeResult loadFromUri(Uri uri, ContentResolver resolver, Executor executor)
	{
		DecodeResult result = new DecodeResult();
		// openInputStream's FileNotFoundException is an IOException, so an unreadable uri ends in
		// the catch below.
		try (InputStream in = resolver.openInputStream(uri))
		{
			// decodeStream returns null for data it can't decode, which leaves bitmap null without
			// an exception.
			result.bitmap = in == null ? null : BitmapFactory.decodeStream(in);
		} catch (IOException e)
		{
			// On a read failure the result has a null bitmap and downscaled false.
			return result;
		}
		if (result.bitmap != null && Math.max(result.bitmap.getWidth(), result.bitmap.getHeight()) > MAX_DECODE_SIZE)
		{
			// Example: 6000x3000 gives f = 4096/6000, which scales to 4096x2048.
			result.bitmap = scale(result.bitmap, MAX_DECODE_SIZE);
			result.downscaled = true;
		}
		return result;
	}

	public static Bitmap scale(Bitmap bitmap, float size)
	{
		// Rounds to the nearest int, so 99.5f becomes 100.
		return scale(bitmap, Math.round(size));
	}

	/**
	 * A drawable drawn into a new width x height bitmap of the given density.
	 */
	public static Bitmap drawableToBitmap(Drawable drawable, int width, int height, int density)
	{
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setDensity(density);
		// setBounds changes the caller's drawable, which keeps these bounds after the call.
		drawable.setBounds(0, 0, width, height);
		drawable.draw(new Canvas(bitmap));
		return bitmap;
	}

	/**
	 * Integer upscale by factor, drawn into reuse when it has the size, otherwise into a new bitmap.
	 */
	public static Bitmap scale(Bitmap bitmap, int factor, Bitmap reuse)
	{
		// A null source returns reuse as it is, which may itself be null.
		if (bitmap == null)
			return reuse;
		int w = bitmap.getWidth() * factor, h = bitmap.getHeight() * factor;
		// filter false gives nearest-neighbour sampling, so each source pixel becomes a hard
		// factor x factor block. For example, 16x16 at factor 4 becomes 64x64.
		Bitmap scaled = Bitmap.createScaledBitmap(bitmap, w, h, false);
		// reuse is only written when it is mutable and exactly w x h. Otherwise the fresh bitmap
		// is returned and reuse stays untouched.
		if (reuse == null || !reuse.isMutable() || reuse.getWidth() != w || reuse.getHeight() != h)
			return scaled;
		copyInto(scaled, reuse);
		return reuse;
	}

	public static Bitmap scaleByFactor(Bitmap bitmap, int factor, Bitmap reuse)
	{
		return scale(bitmap, factor, reuse);
	}

	public static Bitmap scaleTo(Bitmap bitmap, int factor, Bitmap reuse)
	{
		return scale(bitmap, factor, reuse);
	}

	public static Bitmap scaleBitmap(Bitmap bitmap, int factor, Bitmap reuse)
	{
		return scale(bitmap, factor, reuse);
	}

	/**
	 * Exactly width x height.
	 */
	public static Bitmap resize(Bitmap bitmap, int width, int height)
	{
		return scale(bitmap, width, height);
	}

	public static Bitmap resize(Bitmap bitmap, int size)
	{
		return scale(bitmap, size);
	}

	/**
	 * Replaces the pixels of dst with those of src.
	 */
	public static void copyInto(Bitmap src, Bitmap dst)
	{
		// Clears to transparent first, because drawBitmap blends over the old content. Without
		// this step, transparent source pixels would let the previous image show through.
		dst.eraseColor(0);
		new Canvas(dst).drawBitmap(src, 0, 0, null);
	}

	/**
	 * A width x height "no colour" bitmap: a light checkerboard of cell x cell squares.
	 */
	public static Bitmap createBlankBitmap(int width, int height, int cell)
	{
		// The bitmap size is clamped to at least 1x1, but the loops use the raw width and height.
		// A zero width therefore gives one white pixel with no squares.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xFFFFFFFF);
		Canvas canvas = new Canvas(bitmap);
		Paint p = withColor(createPaint(), 0xFFCCCCCC);
		cell = Math.max(1, cell);
		// Odd rows start one cell in, making a checkerboard. With cell 8, row 0 fills x = 0, 16, …
		// and row 8 fills x = 8, 24, ….
		for (int y = 0; y < height; y += cell)
			for (int x = (y / cell % 2) * cell; x < width; x += 2 * cell)
				canvas.drawRect(x, y, x + cell, y + cell, p);
		return bitmap;
	}

	public static Bitmap toMutable(Bitmap bitmap)
	{
		if (bitmap == null || bitmap.isMutable())
			return bitmap;
		// An immutable input is copied into a new mutable ARGB_8888 bitmap, and the original is
		// left as it was.
		return bitmap.copy(Bitmap.Config.ARGB_8888, true);
	}

	/**
	 * Size of a width x height grid fitted inside the view, keeping its aspect.
	 */
	public static PointF computeScale(int height, int width, int viewWidth, int viewHeight)
	{
		// Note the parameter order: height comes before width. Example: a 32-wide, 16-high grid in
		// a 300x300 view gives f = min(9.375, 18.75), which makes it 300x150.
		float f = Math.min((float) viewWidth / width, (float) viewHeight / height);
		return new PointF(width * f, height * f);
	}

	public static PointF getTileSize(int height, int width, int viewWidth, int viewHeight)
	{
		return computeScale(height, width, viewWidth, viewHeight);
	}

	/**
	 * Sets rect to the fitted grid, centred in the view.
	 */
	public static RectF fitCenter(RectF rect, int height, int width, int viewWidth, int viewHeight)
	{
		PointF size = computeScale(height, width, viewWidth, viewHeight);
		// Leftover space is split evenly. The 300x150 example gives left 0 and top 75, so the rect
		// is (0, 75, 300, 225).
		float left = (viewWidth - size.x) / 2f, top = (viewHeight - size.y) / 2f;
		rect.set(left, top, left + size.x, top + size.y);
		return rect;
	}

	public static RectF updateDisplayWindow(RectF rect, int height, int width, int viewWidth, int viewHeight)
	{
		return fitCenter(rect, height, width, viewWidth, viewHeight);
	}

	/**
	 * The drawable resource drawn at width x height, tinted with color.
	 */
	public static Bitmap loadSvg(int res, int width, int height, int color)
	{
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
		// mutate gives this drawable its own state, so the colour filter doesn't tint other users
		// of the same resource.
		Drawable drawable = AppContext.getResources().getDrawable(res).mutate();
		// SRC_IN keeps the drawable's alpha shape and replaces all of its colour with the given
		// colour.
		drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
		drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
		drawable.draw(new Canvas(bitmap));
		return bitmap;
	}

	public static Bitmap loadDrawable(int res, int width, int height, int color)
	{
		return loadSvg(res, width, height, color);
	}

	/**
	 * A half-size copy of the bitmap drawn with the given alpha (0-255).
	 */
	public static Bitmap createPreview(Bitmap bitmap, int alpha)
	{
		// Each side is halved with integer division and clamped to at least 1, so 1x5 becomes 1x2.
		Bitmap preview = Bitmap.createBitmap(Math.max(1, bitmap.getWidth() / 2), Math.max(1, bitmap.getHeight() / 2),
				Bitmap.Config.ARGB_8888);
		// FILTER_BITMAP_FLAG smooths the downscale, and the alpha is applied to every drawn pixel.
		Paint p = new Paint(Paint.FILTER_BITMAP_FLAG);
		p.setAlpha(alpha);
		new Canvas(preview).drawBitmap(bitmap, null, new Rect(0, 0, preview.getWidth(), preview.getHeight()), p);
		return preview;
	}
}
