/*
 * Static Android view helpers. They look up resources through AppContext with branches by API
 * level, convert between dp and pixels with AppContext.density, change layout params and
 * visibility, control the soft keyboard, and set HTML text. setLinkHtml rebuilds parsed HTML so
 * each link becomes a LinkSpan that passes its URL to a LinkListener. Most setters ignore a null
 * view or catch and print exceptions; setHtml, setLinkHtml, getColorStateList and
 * setUnderlinedHtml do neither.
 */
package app.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import core.AppContext;

public class ViewUtils
{
	public static void setBold(TextView tv, boolean bold)
	{
		if (tv == null)
			return;

		try
		{
			// defaultFromStyle returns the default font family, so any custom typeface set earlier
			// on the view is replaced.
			tv.setTypeface(bold ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public static void setHtml(TextView tv, String html)
	{
		Spanned text;
		// API 24 and up uses legacy mode explicitly; older releases use the one-argument form.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
		{
			text = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
		} else
		{
			text = Html.fromHtml(html);
		}

		tv.setText(text);
	}

	public static Bitmap getBitmap(int id)
	{
		Resources res = AppContext.getResources();
		// decodeResource returns null when the resource cannot be decoded as an image.
		return BitmapFactory.decodeResource(res, id);
	}

	/**
	 * Takes a color resource id, not a color value; an unknown id falls back to white.
	 */
	public static int getColor(int color)
	{
		try
		{
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
			{
				return AppContext.getResources().getColor(color, null);
			} else
			{
				return AppContext.getResources().getColor(color);
			}
		} catch (Exception ex)
		{
			ex.printStackTrace();
			return Color.WHITE;
		}
	}

	/**
	 * No catch here: an unknown id throws to the caller.
	 */
	public static ColorStateList getColorStateList(int color)
	{
		ColorStateList csl;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			csl = AppContext.getResources().getColorStateList(color, null);
		} else
		{
			csl = AppContext.getResources().getColorStateList(color);
		}
		return csl;
	}

	/**
	 * Returns null when the lookup fails, so callers must check the result.
	 */
	public static Drawable getDrawable(int id)
	{
		try
		{
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			{
				return AppContext.getResources().getDrawable(id, null);
			} else
			{
				return AppContext.getResources().getDrawable(id);
			}
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}

		return null;
	}

	public static String getTextString(EditText et)
	{
		if (et == null)
			return "";

		return et.getText().toString();
	}

	/**
	 * With density 2.0, 16 dp gives 32 px. dpToPxInt truncates, so 10.5 dp at density 1.5 gives
	 * 15.75 and then 15.
	 */
	public static final float dpToPx(float dp)
	{
		return dp * AppContext.density;
	}

	public static final int dpToPxInt(float dp)
	{
		return (int) dpToPx(dp);
	}
	
	/**
	 * Returns null for an unknown id.
	 */
	public static final String getString(int id) {
		try {
			return AppContext.getResources().getString(id);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return null;
	}

	public static void hideKeyboard(View view)
	{
		if (view == null)
			return;

		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * w and h are pixels or MATCH_PARENT/WRAP_CONTENT. Passing the params back through
	 * setLayoutParams triggers a new layout. A view without params fails inside the try and is
	 * left unchanged.
	 */
	public static void setSize(View view, int w, int h)
	{
		try
		{
			ViewGroup.LayoutParams lp = view.getLayoutParams();
			lp.width = w;
			lp.height = h;
			view.setLayoutParams(lp);
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public static final int pxToDp(float value)
	{
		return (int) (value / AppContext.density);
	}

	public static void removeFromParent(View view)
	{
		if (view == null)
			return;

		ViewParent parent = view.getParent();
		if (parent instanceof ViewGroup)
		{
			((ViewGroup) parent).removeView(view);
		}
	}

	/**
	 * Does nothing for a null view.
	 */
	public static void setText(TextView tv, String str)
	{
		if (tv != null)
			tv.setText(str);
	}

	/**
	 * An empty or null str hides the view with GONE and leaves its old text in place; otherwise
	 * the text is set and the view is shown.
	 */
	public static void setTextOrHide(TextView tv, String str)
	{
		if (tv == null)
			return;

		int tvVisibility = View.VISIBLE;

		if (TextUtils.isEmpty(str))
		{
			tvVisibility = View.GONE;
		} else
		{
			tv.setText(str);
		}

		tv.setVisibility(tvVisibility);
	}

	/**
	 * The icon is drawn as a square of dp size on the left. setCompoundDrawables needs bounds,
	 * which is why they are set first. resId 0 clears all four compound drawables.
	 */
	public static void setIconResource(TextView tv, int resId, int dp)
	{
		if (tv == null)
			return;

		if (resId == 0)
		{
			tv.setCompoundDrawables(null, null, null, null);
		} else
		{
			Drawable drawable = AppContext.getResources().getDrawable(resId);
			int size = dpToPxInt(dp);
			drawable.setBounds(0, 0, size, size);
			tv.setCompoundDrawables(drawable, null, null, null);
		}
	}

	/**
	 * The bitmap keeps its own pixel size as bounds.
	 */
	public static void setIconBitmap(TextView tv, Bitmap bm)
	{
		if (tv == null)
			return;

		if (bm == null)
		{
			tv.setCompoundDrawables(null, null, null, null);
		} else
		{
			Drawable drawable = new BitmapDrawable(tv.getResources(), bm);
			drawable.setBounds(0, 0, bm.getWidth(), bm.getHeight());
			tv.setCompoundDrawables(drawable, null, null, null);
		}
	}

	public interface LinkListener
	{
		public void onLinkClick(String url);
	}

	/**
	 * The text is parsed, set, and then given LinkMovementMethod so taps reach clickable spans.
	 * clearSpans empties the copy of every span, so the final text keeps only the LinkSpans and
	 * drops any other HTML styling, such as bold.
	 */
	public static void setLinkHtml(final TextView tv, String html, final LinkListener listener, String... params)
	{
		Spanned text;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
		{
			text = Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT);
		} else
		{
			text = Html.fromHtml(html);
		}

		tv.setText(text);
		tv.setMovementMethod(LinkMovementMethod.getInstance());

		// setMovementMethod makes the TextView store its text as a Spannable, so this check
		// normally passes.
		CharSequence text2 = tv.getText();
		if (text2 instanceof Spannable)
		{
			int end = text2.length();
			Spannable sp = (Spannable) tv.getText();
			URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
			SpannableStringBuilder style = new SpannableStringBuilder(text2);
			style.clearSpans();

			// Replace each URL span with a clickable span that reports to the listener
			for (URLSpan url : urls)
			{
				LinkSpan myURLSpan = new LinkSpan(url, listener, params);
				// Each LinkSpan covers the same range as the URLSpan it replaces;
				// EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the link.
				style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}

			tv.setText(style);
		}
	}

	/**
	 * Keeps the original URLSpan so the URL is read at click time; with a null listener a click
	 * does nothing.
	 */
	public static class LinkSpan extends ClickableSpan
	{
		public LinkListener listener;
		public URLSpan span;

		public LinkSpan(URLSpan url, LinkListener listener, String... params)
		{
			super();
			span = url;
			this.listener = listener;
		}

		@Override
		public void onClick(View widget)
		{
			String url = span.getURL();
			if (listener != null)
			{
				listener.onLinkClick(url);
			}
		}

		@Override
		public void updateDrawState(TextPaint ds)
		{
			super.updateDrawState(ds);
			// Keeps the link color from ClickableSpan but removes its underline.
			ds.setUnderlineText(false);
		}
	}

	/**
	 * Changes nothing unless the params are MarginLayoutParams; setTopMargin follows the same
	 * rule.
	 */
	public static void setBottomMargin(View view, int bottomMargin)
	{
		try
		{
			ViewGroup.LayoutParams lp = view.getLayoutParams();
			if (lp instanceof ViewGroup.MarginLayoutParams)
			{
				((ViewGroup.MarginLayoutParams) lp).bottomMargin = bottomMargin;
				view.setLayoutParams(lp);
			}
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public static void setHeight(View view, int height)
	{
		try
		{
			ViewGroup.LayoutParams lp = view.getLayoutParams();
			lp.height = height;
			view.setLayoutParams(lp);
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public static void setTopMargin(View view, int topMargin)
	{
		try
		{
			ViewGroup.LayoutParams lp = view.getLayoutParams();
			if (lp instanceof ViewGroup.MarginLayoutParams)
			{
				((ViewGroup.MarginLayoutParams) lp).topMargin = topMargin;
				view.setLayoutParams(lp);
			}
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public static void setWidth(View view, int width)
	{
		try
		{
			ViewGroup.LayoutParams lp = view.getLayoutParams();
			lp.width = width;
			view.setLayoutParams(lp);
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Skips the call when the view already has that visibility.
	 */
	public static void setVisibility(View view, int visibility)
	{
		if(view == null)
			return;
		
		if (view.getVisibility() == visibility)
			return;

		view.setVisibility(visibility);
	}

	/**
	 * false means GONE, so the hidden view takes no layout space.
	 */
	public static void setVisible(View view, boolean visible)
	{
		setVisibility(view, visible ? View.VISIBLE : View.GONE);
	}

	public static void showKeyboard(View view)
	{
		if (view == null)
			return;

		// Focus comes first so the input method targets this view; SHOW_IMPLICIT lets the system
		// decline to show it.
		view.requestFocus();
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}

	public static void setUnderlinedHtml(TextView tv, String text)
	{
		// text goes into the markup as it is, so any < or & in it is parsed as HTML.
		tv.setText(Html.fromHtml("<u>" + text + "</u>"));
	}
}
