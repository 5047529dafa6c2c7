/*
 * Loads drawables from resources and builds list icons by drawing an application drawable onto a
 * square bitmap and stacking small badge bitmaps in its corners. Badge and icon sizes are computed
 * on the first buildIcon call and kept in static fields, and the seven badge bitmaps are decoded
 * then and reused afterwards. scaleBitmap is shared by the badge loading and loadScaledIcon.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import com.norbedor.qac.R;

import java.io.InputStream;

public class IconLoader {

	/**
	 * Badge bitmaps shared by every buildIcon call; they are decoded again only if any one of them
	 * is null.
	 */
	private static Bitmap ignoredIcon = null;
	private static Bitmap favIcon= null;
	private static Bitmap runningIcon = null;
	private static Bitmap runningSystemIcon = null;
	private static Bitmap checkedIcon = null;
	private static Bitmap toPhoneIcon = null;
	private static Bitmap toSdIcon = null;
	
	/**
	 * Pixel sizes of the whole icon and of a badge; -1 means not yet computed.
	 */
	private static int checkSize = -1;
	private static int iconSize = -1;

	/**
	 * Scales by the smaller of the two ratios so the aspect ratio is kept inside width x height;
	 * for example 100x50 into 40x40 gives ratios 0.4 and 0.8, so 0.4 and a 40x20 result. On any
	 * failure, including a null input, the input itself is returned.
	 */
	public static Bitmap scaleBitmap(Bitmap input, int width, int height)
	{
		try {
			int w = input.getWidth();
			int h = input.getHeight();
			float s = 0;
			float scaleWidth = ((float) width / w);
			float scaleHeight = ((float) height / h);
			if (scaleWidth > scaleHeight) {
				s = scaleHeight;
			} else {
				s = scaleWidth;
			}
			Matrix matrix = new Matrix();
			matrix.postScale(s, s);
			Bitmap scaledBM = Bitmap.createBitmap(input,
					0,
					0,
					w,
					h,
					matrix, true);
			return scaledBM;
		} catch (Throwable t) {
			return input;
		}
	}

	/**
	 * Returns null when the resource cannot be opened or decoded.
	 */
	public static BitmapDrawable loadIcon(Context ctx, int res) {
		try {
			InputStream  is = ctx.getResources().openRawResource(res);

			Bitmap bm = BitmapFactory.decodeStream(is);
			is.close();
			return new BitmapDrawable(bm);

		} catch (Exception e){}
		return null;
	}

	/**
	 * Same as loadIcon but scaled to fit width x height; returns null on failure.
	 */
	public static BitmapDrawable loadScaledIcon(Context ctx, int res, int width, int height) {
		try {
			InputStream is = ctx.getResources().openRawResource(res);

			Bitmap bm = BitmapFactory.decodeStream(is);
			is.close();

			return new BitmapDrawable(scaleBitmap(bm, width, height));

		} catch (Exception e){}
		return null;
	}
	
	/**
	 * Returns a new drawable of checkSize pixels with badges drawn over the given drawable; if
	 * anything throws, the trace is printed and the original drawable is returned unchanged.
	 */
	public static Drawable buildIcon(Context context, Drawable drawable, boolean favorite, boolean running, boolean runningSystem, boolean ignored, StorageTarget state, boolean checked) {
		try {
			float density = context.getResources().getDisplayMetrics().density;
			if (checkSize == -1 || iconSize == -1) {
				// applyDimension already turns dp into pixels using the display metrics, and the
				// result is multiplied by density again; at density 2 the icon is 2 * 80 = 160 px
				// and a badge 2 * 36 = 72 px.
				checkSize = (int) (density * TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40.f, context.getResources().getDisplayMetrics()));
				iconSize = (int) (density * TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18.f, context.getResources().getDisplayMetrics()));
			}
			if (runningSystemIcon == null || runningIcon == null || favIcon == null || ignoredIcon == null || checkedIcon == null || toPhoneIcon == null || toSdIcon == null) {
				runningSystemIcon = scaleBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.runningsystem), iconSize, iconSize);
				runningIcon = scaleBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.running), iconSize, iconSize);
				favIcon = scaleBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.fav), iconSize, iconSize);
				ignoredIcon = scaleBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.ignored), iconSize, iconSize);
				checkedIcon = scaleBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.checked), checkSize, checkSize);
				toPhoneIcon = scaleBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.movetophone), iconSize, iconSize);
				toSdIcon = scaleBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.movetosd), iconSize, iconSize);
			}
			final Bitmap app = Bitmap.createBitmap(checkSize, checkSize, Bitmap.Config.ARGB_8888);
			Canvas myCanvas = new Canvas(app);
			// The source drawable is stretched to fill the whole square before any badge is drawn.
			drawable.setBounds(0, 0, checkSize, checkSize);
			drawable.draw(myCanvas);
			// Badge places: favorite bottom right, running bottom left (system variant when
			// runningSystem is set), ignored top left, move-to-phone or move-to-SD top right.
			// runningSystem alone draws nothing.
			if (favorite || running || ignored || state != StorageTarget.NONE) {
				myCanvas = new Canvas(app);
				if (favorite) 
					myCanvas.drawBitmap(favIcon, checkSize - iconSize, checkSize - iconSize, null);
				if (running)
					if (runningSystem) 
						myCanvas.drawBitmap(runningSystemIcon, 0, checkSize - iconSize, null);
					else
						myCanvas.drawBitmap(runningIcon, 0, checkSize - iconSize, null);
				if (ignored)
					myCanvas.drawBitmap(ignoredIcon, 0, 0, null);
				if (state.equals(StorageTarget.TO_PHONE))
					myCanvas.drawBitmap(toPhoneIcon, checkSize - iconSize,  0, null);
				if (state.equals(StorageTarget.TO_SD))
					myCanvas.drawBitmap(toSdIcon, checkSize - iconSize,  0, null);
			}
			// The check mask covers the full square and is drawn last, so it sits above every
			// badge.
			if (checked) {
				// mask checked
				myCanvas = new Canvas(app);
				myCanvas.drawBitmap(checkedIcon, 0, 0, null);
			}
			drawable = new BitmapDrawable(app);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return drawable;
	}
	
}
