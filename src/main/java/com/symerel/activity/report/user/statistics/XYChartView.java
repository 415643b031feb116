package com.symerel.activity.report.user.statistics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A line chart of the user's scores. Each addLine gives one named line of values over labelled x
 * positions; the y axis runs over a round range that holds every value of every line, with
 * about five gridlines. The lines' names stand in a legend above the chart.
 */
public class XYChartView extends View {
	private static final int[] LINE_COLORS = { Color.parseColor("#4CBB6A"),
			Color.parseColor("#FF8C00"), Color.parseColor("#3399FF"),
			Color.parseColor("#E04040") };
	private static final int GRID_LINES = 5;

	private final List<String> names = new ArrayList<String>();
	private final List<String[]> labels = new ArrayList<String[]>();
	private final List<int[]> lines = new ArrayList<int[]>();
	private String unitX;

	private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint gridPaint = new Paint();
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float density;

	public XYChartView(Context context) {
		super(context);
		density = context.getResources().getDisplayMetrics().density;
		axisPaint.setColor(Color.parseColor("#666666"));
		axisPaint.setStrokeWidth(density);
		gridPaint.setColor(Color.parseColor("#DDDDDD"));
		gridPaint.setStrokeWidth(1);
		textPaint.setColor(Color.parseColor("#666666"));
		textPaint.setTextSize(11 * density);
		linePaint.setStrokeWidth(2 * density);
	}

	/**
	 * The unit written at the end of the x axis, e.g. "月".
	 */
	public void setUnitX(String unitX) {
		this.unitX = unitX;
		invalidate();
	}

	/**
	 * Adds a line: values[i] is drawn over the x label coordinateX[i].
	 */
	public void addLine(String name, String[] coordinateX, int[] values) {
		names.add(name);
		labels.add(coordinateX);
		lines.add(values);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float textHeight = textPaint.descent() - textPaint.ascent();
		float left = getPaddingLeft() + textPaint.measureText("0000") + 6 * density;
		float right = getWidth() - getPaddingRight() - 8 * density
				- (unitX != null ? textPaint.measureText(unitX) : 0);
		float top = getPaddingTop() + textHeight * 2 + 8 * density;
		float bottom = getHeight() - getPaddingBottom() - textHeight - 6 * density;

		drawLegend(canvas, getPaddingTop() + textHeight);

		int[] range = yRange();
		int yMin = range[0];
		int yMax = range[1];
		int step = range[2];
		float yScale = (bottom - top) / (yMax - yMin);

		// Gridlines with their values at the left.
		textPaint.setTextAlign(Paint.Align.RIGHT);
		for (int v = yMin; v <= yMax; v += step) {
			float y = bottom - (v - yMin) * yScale;
			if (v > yMin) {
				canvas.drawLine(left, y, right, y, gridPaint);
			}
			canvas.drawText(String.valueOf(v), left - 4 * density, y - (textPaint.ascent()
					+ textPaint.descent()) / 2, textPaint);
		}
		canvas.drawLine(left, top, left, bottom, axisPaint);
		canvas.drawLine(left, bottom, right, bottom, axisPaint);
		if (unitX != null) {
			textPaint.setTextAlign(Paint.Align.LEFT);
			canvas.drawText(unitX, right + 4 * density, bottom + textHeight / 3, textPaint);
		}

		// x positions are spread evenly, with half a slot of margin at either end.
		int count = pointCount();
		if (count == 0) {
			return;
		}
		float slot = (right - left) / count;
		String[] xLabels = longestLabels();
		textPaint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < count; i++) {
			float x = left + slot * (i + 0.5f);
			if (xLabels != null && i < xLabels.length && xLabels[i] != null) {
				canvas.drawText(xLabels[i], x, bottom + textHeight, textPaint);
			}
		}

		for (int l = 0; l < lines.size(); l++) {
			int[] values = lines.get(l);
			if (values == null) {
				continue;
			}
			linePaint.setColor(LINE_COLORS[l % LINE_COLORS.length]);
			textPaint.setColor(LINE_COLORS[l % LINE_COLORS.length]);
			float lastX = 0;
			float lastY = 0;
			for (int i = 0; i < values.length; i++) {
				float x = left + slot * (i + 0.5f);
				float y = bottom - (values[i] - yMin) * yScale;
				if (i > 0) {
					canvas.drawLine(lastX, lastY, x, y, linePaint);
				}
				canvas.drawCircle(x, y, 3 * density, linePaint);
				canvas.drawText(String.valueOf(values[i]), x, y - 5 * density, textPaint);
				lastX = x;
				lastY = y;
			}
		}
		textPaint.setColor(Color.parseColor("#666666"));
	}

	/**
	 * A colour mark and the name of each line, in a row above the chart.
	 */
	private void drawLegend(Canvas canvas, float baseline) {
		float x = getPaddingLeft() + 6 * density;
		float mark = 12 * density;
		textPaint.setTextAlign(Paint.Align.LEFT);
		for (int l = 0; l < names.size(); l++) {
			linePaint.setColor(LINE_COLORS[l % LINE_COLORS.length]);
			float y = baseline + (textPaint.ascent() + textPaint.descent()) / 2;
			canvas.drawLine(x, y, x + mark, y, linePaint);
			canvas.drawCircle(x + mark / 2, y, 3 * density, linePaint);
			x += mark + 4 * density;
			String name = names.get(l) == null ? "" : names.get(l);
			canvas.drawText(name, x, baseline, textPaint);
			x += textPaint.measureText(name) + 12 * density;
		}
	}

	/**
	 * The y axis as {min, max, step}: step is 1, 2 or 5 times a power of ten, chosen so that
	 * about five steps cover every value, and min and max are multiples of it around the
	 * values. Values 72..108 give {70, 110, 10}; no values give {0, 5, 1}.
	 */
	private int[] yRange() {
		int min = Integer.MAX_VALUE;
		int max = Integer.MIN_VALUE;
		for (int[] values : lines) {
			if (values == null) {
				continue;
			}
			for (int v : values) {
				min = Math.min(min, v);
				max = Math.max(max, v);
			}
		}
		if (min > max) {
			min = 0;
			max = 0;
		}
		double rough = Math.max(1, max - min) / (double) GRID_LINES;
		int step = 1;
		while (step < rough) {
			if (step * 2 >= rough) {
				step *= 2;
			} else if (step * 5 >= rough) {
				step *= 5;
			} else {
				step *= 10;
			}
		}
		int yMin = (int) Math.floor(min / (double) step) * step;
		int yMax = (int) Math.ceil(max / (double) step) * step;
		if (yMax == yMin) {
			yMax = yMin + step * GRID_LINES;
		}
		return new int[] { yMin, yMax, step };
	}

	private int pointCount() {
		int count = 0;
		for (int l = 0; l < lines.size(); l++) {
			if (lines.get(l) != null) {
				count = Math.max(count, lines.get(l).length);
			}
			if (labels.get(l) != null) {
				count = Math.max(count, labels.get(l).length);
			}
		}
		return count;
	}

	private String[] longestLabels() {
		String[] longest = null;
		for (String[] l : labels) {
			if (l != null && (longest == null || l.length > longest.length)) {
				longest = l;
			}
		}
		return longest;
	}
}
