/*
 * Lays out a string into lines that fit a pixel width and hands the result to a drawing thread.
 * setText splits the text at newlines into lineRanges, optionally sets the width to the widest
 * line, then wrapLines cuts each line into wrappedRanges by binary-searching measured widths and
 * backing up to whitespace. Both range tables end at a row whose start is -1. commit copies text,
 * width, paint, bounds and ranges into the layout-side fields of LayoutState under its lock and
 * sets dirty. On the drawing side, apply copies those into the draw-side fields, and draw renders
 * only from them.
 */
package app.text.layout2;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;

import app.model.geometry.PooledRect;
import app.model.geometry.RectPool;
import common.text.builder.util.StringBuilderHelper;

import java.util.Arrays;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class StaticTextLayout {
	
	/**
	 * Returns a table 100 rows longer. Existing row arrays carry over by reference, and the new
	 * rows start as {0, 0}.
	 */
	public static int[][] expandRanges(int[][] ranges) {
		int[][] newRanges = new int[ranges.length + 100][2];
		System.arraycopy(ranges, 0, newRanges, 0, ranges.length);
		return newRanges;
	}
	
	public String text = "";
	public TextPaint paint;
	public Paint.FontMetrics fontMetrics;
	public int width = 0;
	public int lineCount = 0;
	/**
	 * Newline-separated spans as {start, end} with end exclusive, built by splitLines; the row
	 * after the last line holds -1.
	 */
	public int[][] lineRanges = new int[100][2];
	/**
	 * Spans after wrapping, with the same -1 terminator; lineCount counts the rows before it.
	 */
	public int[][] wrappedRanges = new int[100][2];
	/**
	 * How far glyphs reach left of x = 0, taken from the most negative text bound, so getBounds
	 * can start at its negative.
	 */
	public int leftOverhang = 0;
	
	public LayoutState state = new LayoutState();
	
	public boolean breakOnWord = true;
	
	public boolean fixedWidth = false;
	
	public StaticTextLayout() {
		paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(1000);
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setTypeface(Typeface.DEFAULT);
		paint.setAntiAlias(true);
		paint.setSubpixelText(true);
		paint.setHinting(Paint.HINTING_OFF);
		width = 0;
	}
	
	public void setText(String text, boolean minimizeWidth, TextPaint paint) {
		this.text = text;
		if (paint != null) {
			// A new paint invalidates the font metrics cached by getLineHeight.
			fontMetrics = null;
			this.paint = paint;
		}
		splitLines(minimizeWidth);
	}
	
	public void wrapLines() {
		lineCount = 0;
		int currentWrapIndex = 0;
		for (int i = 0, len = lineRanges.length; i < len; i++) {
			if (lineRanges[i][0] == -1) break;
			int lineStart = lineRanges[i][0];
			int lineEnd = lineRanges[i][1];
			// Empty lines from consecutive newlines are kept as zero-length rows so they still
			// take a line height.
			if (lineStart == lineEnd) {
				if (currentWrapIndex >= wrappedRanges.length)
					wrappedRanges = expandRanges(wrappedRanges);
				wrappedRanges[currentWrapIndex][0] = lineStart;
				wrappedRanges[currentWrapIndex][1] = lineEnd;
				currentWrapIndex++;
				continue;
			}
			int start = lineStart;
			for (; start < lineEnd;) {
				int end;
				{
					String string = text;
					int substringEnd = lineEnd - start;
					int sl = 0;
					// Searches offsets 0 to twice the remaining length for the longest prefix no
					// wider than width.
					int sr = substringEnd << 1;
					// set when the rest of the line fits into the width
					boolean restFits = false;
					// Example with 10 px per character, width 100 and the line "hello world": sm
					// 11 measures 110, so sr becomes 10. Then sm 5, 8 and 9 measure below 100 and
					// raise sl, and sm 10 measures exactly 100, giving substringEnd 10. The
					// backward scan then finds the space at index 5, so the row is "hello " (end
					// 6) and the next row starts at "world".
					for (; sl <= sr;) {
						int sm = ((sr - sl) >> 1) + sl;
						int twidth = measureWidth(string, start, start + sm);
						if (width < twidth) {
							substringEnd = sr = sm - 1;
						} else if (width > twidth) {
							sl = sm + 1;
							// Once a prefix narrower than width reaches the line end, the whole
							// rest fits and the search stops.
							if (start + sm >= lineEnd) {
								restFits = true;
								break;
							}
						} else {
							substringEnd = sm;
							break;
						}
					}
					if (restFits) {
						end = lineEnd;
					} else if (substringEnd < 1) {
						end = start + 1;
					} else if (start + substringEnd > string.length()) {
						end = string.length();
					} else {
						int breakPos = start + substringEnd;
						end = breakPos;
						boolean wordBreakFound = false;
						
						// Search backwards for word break
						for (int j = breakPos - 1, jl = start + 1; j > jl; j--) {
							char c = string.charAt(j);
							if (StringBuilderHelper.newBuilder("").append(c)
									.toString().trim().isEmpty()) {
								end = j + 1;
								wordBreakFound = true;
								break;
							}
						}
						
						// Search forwards for word break (if needed)
						if (!wordBreakFound && !breakOnWord) {
							end = lineEnd;
							for (int j = breakPos, jl = lineEnd; j < jl; j++) {
								if (string.charAt(j) == ' ') {
									end = j + 1;
									break;
								}
							}
						}
					}
				}
				if (currentWrapIndex >= wrappedRanges.length)
					wrappedRanges = expandRanges(wrappedRanges);
				wrappedRanges[currentWrapIndex][0] = start;
				wrappedRanges[currentWrapIndex][1] = end;
				currentWrapIndex++;
				start = end;
			}
		}
		lineCount = currentWrapIndex;
		if (lineCount >= wrappedRanges.length)
			wrappedRanges = expandRanges(wrappedRanges);
		wrappedRanges[lineCount][0] = -1;
		
		// stores max line width in w
		Rect bounds = RectPool.obtain();
		int w = 0;
		int left = 0;
		for (int i = 0, len = wrappedRanges.length; i < len; i++) {
			if (wrappedRanges[i][0] == -1) {
				break;
			} else {
				paint.getTextBounds(text, wrappedRanges[i][0],
						wrappedRanges[i][1], bounds);
				w = Math.max(w, bounds.right);
				// Largest left overhang across rows, kept as a positive number.
				left = Math.max(left, -bounds.left);
			}
		}
		// fixedWidth takes the widest measured row; otherwise breakOnWord keeps the requested
		// width, and without it rows that overran push the width up.
		w = fixedWidth ? w : (breakOnWord ? width : Math.max(w, width));
		
		width = w;
		RectPool.recycle(bounds);
		leftOverhang = Math.max(0, left);
	}
	
	// returns the line height
	public float getLineHeight() {
		Paint.FontMetrics fontMetrics = this.fontMetrics;
		if (fontMetrics == null) {
			// Fetched lazily and cached until setText receives a new paint.
			fontMetrics = paint.getFontMetrics();
			this.fontMetrics = fontMetrics;
		}
		float height = fontMetrics.bottom - fontMetrics.top;
		return height;
	}
	
	// copies the settings to a LayoutState to be rendered
	public void commit() {
		PooledRect box = PooledRect.obtainPooled();
		getBounds(box);
		LayoutState state = this.state;
		int[][] ranges = wrappedRanges;
		// Commit and apply take the same lock, so text, width, paint, bounds and ranges are handed
		// over together.
		state.lock.lock();
		state.layoutText = text;
		state.layoutWidth = width;
		state.layoutPaint.set(paint);
		state.bounds.assign(box);
		if (state.ranges.length != ranges.length)
			state.ranges = Arrays.copyOf(ranges, ranges.length);
		else System.arraycopy(ranges, 0, state.ranges, 0, ranges.length);
		// Each row is cloned so later wrapping does not change the committed spans.
		for (int i = 0; i < ranges.length; i++) state.ranges[i] = ranges[i].clone();
		state.dirty = true;
		state.lock.unlock();
		box.recycle();
	}
	
	public final void splitLines(boolean line) {
		int lineCount = 0;
		int start = 0;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			// A trailing newline closes its line without adding an empty one after it; empty text
			// yields no lines.
			if (c == '\n') {
				if (lineCount >= lineRanges.length)
					lineRanges = expandRanges(lineRanges);
				lineRanges[lineCount][0] = start;
				lineRanges[lineCount][1] = i;
				lineCount++;
				start = i + 1;
			}
		}
		if (start < text.length()) {
			if (lineCount >= lineRanges.length)
				lineRanges = expandRanges(lineRanges);
			lineRanges[lineCount][0] = start;
			lineRanges[lineCount][1] = text.length();
			lineCount++;
		}
		if (lineCount >= lineRanges.length)
			lineRanges = expandRanges(lineRanges);
		lineRanges[lineCount][0] = -1;
		// With minimizeWidth, width becomes the widest unwrapped line plus one, so each line
		// measures strictly below width and wrapLines keeps it whole.
		if (line)
			width = getMaxWidth();
		wrapLines();
	}
	
	public int getMaxWidth() {
		int w = 0;
		for (int i = 0, len = lineRanges.length; i < len; i++) {
			if (lineRanges[i][0] == -1) break;
			int ww = measureWidth(text, lineRanges[i][0], lineRanges[i][1]);
			if (w < ww) w = ww;
		}
		return w + 1;
	}
	
	// writes to a supplied object a bounding box which surrounds all the
	// text with a width of this layout
	public synchronized PooledRect getBounds(PooledRect out) {
		// Height is one font line per wrapped row; the left edge is -leftOverhang so overhanging
		// glyphs fall inside.
		float w = getLineHeight() * lineCount;
		out.set(-leftOverhang, 0, this.width, w);
		return out;
	}
	
	// measures the width of a string segment (start inclusive, end
	// exclusive) and returns that width
	public int measureWidth(String text, int start, int end) {
		Rect bounds = RectPool.obtain();
		paint.getTextBounds(text, start, end, bounds);
		// Only the right edge counts, measured from x = 0, so left overhang is not part of the
		// width.
		int width = bounds.right;
		RectPool.recycle(bounds);
		return width;
	}
	
	// a thread-safe abstraction for handling data sharing between
	// laying-out and drawing threads
	public static class LayoutState {
		/**
		 * Guards the layout-side fields written by commit; apply copies them into the draw-side
		 * fields that draw reads.
		 */
		public final Lock lock = new ReentrantLock();
		
		public final PooledRect bounds = PooledRect.obtainPermanent();
		public final PooledRect scratchBounds = PooledRect.obtainPermanent();
		
		public int[][] ranges = new int[100][2];
		public int[][] drawRanges = new int[100][2];
		
		public TextPaint layoutPaint = new TextPaint();
		public TextPaint drawPaint = new TextPaint();
		
		public String layoutText = null;
		public String drawText = null;
		
		public int layoutWidth = 0;
		public int drawWidth = 0;
		
		/**
		 * Set by commit and cleared by apply; being volatile lets apply skip the lock when nothing
		 * changed.
		 */
		public volatile boolean dirty = false;
		
		public PooledRect measureBounds() {
			PooledRect out = PooledRect.obtainPooled();
			out.assign(scratchBounds);
			Paint.FontMetrics fontMetrics = drawPaint.getFontMetrics();
			// Grows the copied bounds by a fifth of the line height.
			out.expand((fontMetrics.bottom - fontMetrics.top) / 5);
			return out;
		}
		
		/**
		 * Call before draw; it copies the latest committed layout into the draw-side fields only
		 * when dirty.
		 */
		public LayoutState apply() {
			if (dirty) {
				lock.lock();
				drawText = layoutText;
				drawWidth = layoutWidth;
				drawPaint.set(layoutPaint);
				scratchBounds.assign(bounds);
				if (drawRanges.length != ranges.length)
					drawRanges = Arrays.copyOf(ranges, ranges.length);
				else System.arraycopy(ranges, 0, drawRanges, 0, ranges.length);
				dirty = false;
				lock.unlock();
			}
			return this;
		}
		
		public void draw(Canvas canvas) {
			String drawText = this.drawText != null ? this.drawText : "";
			float x;
			// x is the anchor for the paint's alignment within drawWidth.
			switch (drawPaint.getTextAlign()) {
			case RIGHT:
				x = drawWidth;
				break;
			case CENTER:
				x = drawWidth / 2;
				break;
			case LEFT:
				x = 0;
				break;
			default:
				throw new RuntimeException("Paint has not Align align");
			}
			float lineHeight;
			{
				Paint.FontMetrics fontMetrics = drawPaint.getFontMetrics();
				lineHeight = fontMetrics.bottom - fontMetrics.top;
			}
			float y = 0;
			for (int i = 0, len = drawRanges.length; i < len; i++) {
				if (drawRanges[i][0] == -1) break;
				int start = Math.max(drawRanges[i][0], 0);
				int end = Math.min(drawRanges[i][1], drawText.length());
				// Drops one trailing whitespace or control character, such as the space a word
				// break leaves at the row end.
				if (end > 1 && drawText.charAt(end - 1) <= ' ') end--;
				// The first baseline sits at -top so the tallest glyphs start at y = 0; each row
				// then moves down one line height.
				if (i == 0) y -= drawPaint.getFontMetrics().top;
				if (end > start) canvas.drawText(drawText, start, end, x, y,
						drawPaint);
				y += lineHeight;
			}
		}
	}
}
