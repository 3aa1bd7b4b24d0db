/*
 * Draws a ring of colored segments whose sizes are fractions of a full circle, and animates
 * between sets of values. updateFractions turns a collection into parallel arrays: angles in
 * degrees, colors, extra thickness in pixels and tags. The private setters keep those arrays in
 * step with any editable fraction objects that getFractions built. animateTo hands start and end
 * values to an AnimationListener, which rewrites angles on each frame and switches hidden. draw
 * reads currentValues when it is set, else angles. The *Internal methods find an editable object's
 * slot by id and copy one property back into the arrays.
 */
package de.quadato.views.fractionring;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.collections.ReadOnlyCollection;
import de.quadato.common.collections.ReadOnlyCollections;
import de.quadato.common.types.DisposableCallback;
import de.quadato.common.ui.Dimension;
import de.quadato.common.ui.ViewUtil;
import de.quadato.iotapi.devices.DeviceStatus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Objects;

/**
 * A view that displays values as colored segments of a ring.
 * <p></p><p>Values, radii and colors may be set via {@link #setFractions(Collection)}.
 * Each fraction in the {@link #getFractions()} collection may also
 * have an arbitrary tag attached (defaults to null).
 *
 * @see #getFractions()
 */
public class FractionRingView extends View {
	public final static DecelerateInterpolator decelerateInterpolator =
			new DecelerateInterpolator();

	public final static AccelerateDecelerateInterpolator accelerateDecelerateInterpolator =
			new AccelerateDecelerateInterpolator();

	/**
	 * Used by position when no colors were set, so only six segments have a default color.
	 */
	public final static int[] defaultColors;

	static {
		defaultColors = new int[] {
				Color.parseColor("#22BB22"),
				Color.parseColor("#BB2222"),
				Color.parseColor("#FAA52A"),
				Color.parseColor("#4a74d8"),
				Color.parseColor("#222222"),
				Color.parseColor("#2222BB")
		};
	}

	/**
	 * Fill of the full disc drawn behind the ring while hidden is true.
	 */
	public static final int backgroundColor;

	static {
		backgroundColor = Color.parseColor("#FFFAFAFA");
	}

	/**
	 * Degrees per segment, in ring order; the value 0.25 is stored as 90.
	 */
	public float[] angles;
	/**
	 * Set only between building an AnimationListener and the animation's start, so draw shows the
	 * start values during the 75 ms delay.
	 */
	public float[] currentValues;

	public Paint[] paints;
	public int[] colors;
	/**
	 * Pixels by which each segment's arc extends past the view bounds.
	 */
	public int[] radii;
	public RectF bounds;
	public RectF arcBounds;
	public EditableFractionObject[] fractions;
	public Object[] tags;
	public Paint holePaint;
	public Paint backgroundPaint;
	public float holeRadius;
	public float outerRadius;
	public float ringGap;
	/**
	 * True when the values sum to zero or NaN; draw then paints the background disc.
	 */
	public boolean hidden;

	public ValueAnimator animator;
	public AnimationListener listener;

	public FractionRingView(@NonNull Context context, @Nullable AttributeSet attributeSet) {
		this(context, attributeSet, 0);
	}

	public FractionRingView(@NonNull Context context, @Nullable AttributeSet attributeSet, int defStyle) {
		super(context, attributeSet, defStyle);

		this.hidden = true;
		this.bounds = new RectF();
		this.arcBounds = new RectF();
		this.ringGap = ViewUtil.dpToPx(context, 9.0F);
		this.holePaint = new Paint();
		this.holePaint.setAntiAlias(true);
		this.holePaint.setColor(Color.WHITE);
		this.backgroundPaint = new Paint();
		this.backgroundPaint.setAntiAlias(true);
		this.backgroundPaint.setColor(FractionRingView.backgroundColor);
	}

	/**
	 * Start values are in degrees, taken from angles, while end values are fractions of the ring.
	 * For start 90 and end 0.5 the delta is 180 - 90 = 90, so the animation moves that angle from
	 * 90 to 180.
	 */
	public final void animateTo(@NonNull float[] start, @NonNull float[] end) {
		// Cancels any running animation and disposes its listener, so only one listener writes to
		// angles at a time.
		if (this.animator != null) {
			if (this.animator.isRunning()) {
				this.animator.cancel();
			}

			this.animator = null;
		}

		if (this.listener != null) {
			this.listener.dispose();
			this.listener = null;
		}

		// An empty ring animates every segment towards zero
		if (this.hidden) {
			end = new float[start.length];
		}

		int maxLength = Math.max(start.length, end.length);

		// Padding keeps the start and end arrays at least as long as the listener's count; missing
		// trailing entries count as zero.
		start = Arrays.copyOf(start, maxLength);
		end = Arrays.copyOf(end, maxLength);

		float startSum = 0;

		for (float f1 : start) {
			startSum += f1;
		}

		boolean isReset;

		// A ring that is empty before or after the change uses the longer, decelerating animation
		// (1400 ms); a change between two non-empty rings uses 850 ms.
		if (startSum != 0 && !this.hidden) {
			float endSum = 0;

			for (float f1 : end) {
				endSum += f1;
			}

			isReset = (endSum == 0);
		}
		else {
			isReset = true;
		}

		this.listener = new AnimationListener(this, start, end);
		this.animator = ValueAnimator.ofFloat(0, 1);
		this.animator.setInterpolator(isReset
				? FractionRingView.decelerateInterpolator
				: FractionRingView.accelerateDecelerateInterpolator);
		this.animator.setDuration(isReset ? 1400 : 850);
		this.animator.addUpdateListener(this.listener);
		this.animator.addListener(this.listener);

		// The delay gives draw one frame with currentValues before onAnimationStart clears it.
		this.postDelayed(this.animator::start, 75);
	}

	@Nullable
	public final EditableColoredFraction findFraction(@Nullable DeviceStatus status) {
		if ((status != null) && !this.getFractions().isEmpty()) {
			int index = CollectionsUtil.indexWhere(this.getFractions(), new FractionPredicate(status, 3));

			if (index != -1) {
				return this.fractions[index];
			}
		}

		return null;
	}

	public void setFractions(@Nullable Collection<? extends ColoredFraction> fractions) {
		this.updateFractions(fractions, this.getVisibility() == View.VISIBLE);
	}

	/**
	 * With a null collection, existing fractions are forced to zero and reused, so the ring
	 * animates down to empty; with no existing fractions the collection becomes empty.
	 */
	public final void updateFractions(@Nullable Collection<? extends ColoredFraction> fractions, boolean animate) {
		if (fractions == null) {
			if (this.getFractions().getSize() > 0) {
				for (EditableFractionObject fraction : this.fractions) {
					if (fraction.getValue() != 0) {
						fraction.valueOverride = 0f;
					}
				}

				fractions = Arrays.asList(this.fractions);
			}
			else {
				fractions = Collections.emptyList();
			}
		}

		int len = fractions.size();
		// These angles are in degrees and serve as animation start values, while values below stay
		// in fractions.
		float[] lastValues = (this.angles == null)
				? new float[len]
				: Arrays.copyOf(this.angles, this.angles.length);

		float[] values = new float[len];
		int[] colors = new int[len];
		int[] radii = new int[len];
		@Nullable Object[] tags = new Object[len];

		boolean hasTags = false;
		int index = 0;

		for (ColoredFraction item : fractions) {
			values[index] = item.getValue();
			colors[index] = item.getColor();
			radii[index] = item.getThickness().getPixels();

			// Only Fraction items carry tags; other kinds leave a null slot.
			if (item instanceof Fraction) {
				tags[index] = ((Fraction) item).tag;
			}

			hasTags |= (tags[index] != null);
			++index;
		}

		// Fast path: same segment count, and tags either absent on both sides or equal. It patches
		// only what changed and keeps the existing editable objects.
		if ((this.colors != null)
				&& (this.angles != null)
				&& (this.radii != null)
				&& (this.angles.length == index)
				&& ((this.tags != null) || !hasTags)
				&& ((this.tags == null) || (hasTags && CollectionsUtil.sequenceEqualArray(tags, this.tags)))) {
			boolean changed = false;

			if (!CollectionsUtil.arrayEquals(colors, this.colors)) {
				this.setColors(colors);
				changed = true;
			}

			if (!CollectionsUtil.arrayEquals(radii, this.radii)) {
				this.setRadii(radii);
				changed = true;
			}

			float[] localAngles = new float[len];

			for (int i = 0, l = localAngles.length; i < l; i++) {
				// Compares in degrees, because angles holds degrees.
				localAngles[i] = (values[i] * 360);
			}

			boolean anglesMatch;

			if (this.angles != null && (this.angles.length == len)) {
				anglesMatch = true;

				for (int i = 0, j = localAngles.length; i < j; i++) {
					if (localAngles[i] != this.angles[i]) {
						anglesMatch = false;
						break;
					}
				}
			}
			else {
				// Here lengths differ, so this reference check is only true when both are null.
				anglesMatch = (localAngles == this.angles);
			}

			if (!anglesMatch) {
				this.setFractions(values);
				changed = true;
			}

			if (changed) {
				if (animate) {
					this.animateTo(lastValues, values);
				}
				else {
					this.postInvalidate();
				}
			}

			return;
		}

		// Slow path: the fraction objects are disposed and set to null before the setters run, so
		// the setters skip them. getFractions then rebuilds them from the new arrays.
		if (this.fractions != null) {
			for (EditableFractionObject fraction : this.fractions) {
				if (fraction != null) {
					fraction.dispose();
				}
			}

			this.fractions = null;
		}

		// Colors go in before setFractions, which reads this.colors to color each paint.
		this.setColors(colors);
		this.setRadii(radii);
		this.setFractions(values);
		this.tags = hasTags ? tags : null;

		if (animate) {
			this.animateTo(lastValues, values);
		}
		else {
			this.postInvalidate();
		}
	}

	@Override
	public final void draw(@NonNull Canvas canvas) {
		super.draw(canvas);
		canvas.save();
		// Turns the canvas so that 0 degrees points to the top, and segments run clockwise from
		// there.
		canvas.rotate(-90, bounds.centerX(), bounds.centerY());

		if (this.hidden) {
			canvas.drawCircle(bounds.centerX(), bounds.centerY(), outerRadius, backgroundPaint);
		}

		float[] angles = this.currentValues != null
				? this.currentValues
				: this.angles;

		if (angles != null && angles.length != 0 && paints != null) {
			float startAngle = 0;

			for (int i = 0; i < angles.length; i++) {
				// Segments of 4 degrees or less are skipped, and they do not move later segments'
				// start angles.
				if ((paints[i] != null) && (angles[i] > 2 * 2)) {
					arcBounds.set(bounds);
					int outset = radii[i];

					if (outset != 0) {
						// A negative inset grows the rectangle, so thicker segments reach further
						// outward.
						arcBounds.inset(-outset, -outset);
					}

					// Starting 2 degrees late and ending 2 degrees short leaves a 2-degree gap
					// after each segment boundary. useCenter=true draws wedges, whose centers the
					// hole circle then covers.
					canvas.drawArc(
							arcBounds,
							startAngle + 2,
							angles[i] - 2,
							true,
							paints[i]);

					startAngle += angles[i];
				}
			}
		}

		// Drawn last, over the wedge centers, so only a ring remains visible.
		canvas.drawCircle(bounds.centerX(), bounds.centerY(), holeRadius, holePaint);
		canvas.restore();
	}

	public void setColorInternal(@NonNull EditableFractionObject changedFraction) {
		// Throws if any slot is null. The search uses kind 0, which matches by id.
		ArrayList<EditableFractionObject> list = new ArrayList<>(this.fractions.length);
		for (EditableFractionObject fraction : this.fractions) {
			Objects.requireNonNull(fraction);
			list.add(fraction);
		}
		int index = CollectionsUtil.indexWhere(
				Collections.unmodifiableList(list),
				new FractionPredicate(changedFraction, 0)
		);
		if (index == -1) return;
		// Updates the paint too, because draw reads paints rather than colors.
		this.colors[index] = changedFraction.getColor();
		this.paints[index].setColor(this.colors[index]);
		this.postInvalidate();
	}

	public void setThicknessInternal(@NonNull EditableFractionObject changedFraction) {
		// Thickness is found by id, as for colors. draw reads radii directly, so only a redraw is
		// needed.
		ArrayList<EditableFractionObject> list = new ArrayList<>(this.fractions.length);
		for (EditableFractionObject fraction : this.fractions) {
			Objects.requireNonNull(fraction);
			list.add(fraction);
		}
		int index = CollectionsUtil.indexWhere(
				Collections.unmodifiableList(list),
				new FractionPredicate(changedFraction, 2)
		);
		if (index == -1) return;
		this.radii[index] = changedFraction.getThickness().getPixels();
		this.postInvalidate();
	}

	public void setValueInternal(@NonNull EditableFractionObject changedFraction) {
		ArrayList<EditableFractionObject> list = new ArrayList<>(this.fractions.length);
		for (EditableFractionObject fraction : this.fractions) {
			Objects.requireNonNull(fraction);
			list.add(fraction);
		}
		int index = CollectionsUtil.indexWhere(
				Collections.unmodifiableList(list),
				new FractionPredicate(changedFraction, 1)
		);
		// Only angles changes here and no redraw is posted, so the new value appears at the next
		// draw.
		if (index == -1) return;
		// angles are stored in degrees, values as fractions of the full ring
		this.angles[index] = changedFraction.getValue() * 360;
	}

	@Override
	public final void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		if (w != oldw || h != oldh) {
			bounds.set(0, 0, w, h);

			// For w=200 and h=100 the outer radius is 50 and the hole radius is 50 minus the 9 dp
			// gap.
			outerRadius = (Math.min(w, h) / 2f);
			holeRadius = outerRadius - ringGap;

			postInvalidate();
		}
	}

	/**
	 * Stores a copy of the array, and null or empty input clears the field. Existing fraction
	 * objects get each thickness, which assumes they are at least as many as the entries.
	 */
	private void setRadii(@Nullable int[] radii) {
		if ((radii == null) || (radii.length == 0)) {
			this.radii = null;
		}
		else {
			this.radii = new int[radii.length];
			System.arraycopy(radii, 0, this.radii, 0, radii.length);

			if (this.fractions != null) {
				for (int i = 0; i < radii.length; i++) {
					this.fractions[i].setThickness(new Dimension(radii[i], 0));
				}
			}
		}
	}

	/**
	 * Copies the array the same way setRadii does, and pushes each color to the existing fraction
	 * objects.
	 */
	private void setColors(@Nullable int[] colors) {
		if ((colors == null) || (colors.length == 0)) {
			this.colors = null;
		}

		else {
			this.colors = new int[colors.length];
			System.arraycopy(colors, 0, this.colors, 0, colors.length);

			if (this.fractions != null) {
				for (int i = 0; i < colors.length; i++) {
					this.fractions[i].setColor(colors[i]);
				}
			}
		}
	}

	/**
	 * Turns fractions into degrees. Reallocating angles and paints when the length changes also
	 * drops old paints.
	 */
	private void setFractions(@Nullable float[] fractions) {
		int length = fractions.length;

		if ((this.angles == null) || (this.angles.length != length)) {
			this.angles = new float[length];
			this.paints = new Paint[length];
		}

		float sum = 0f;

		for (int i = 0; i < fractions.length; i++) {
			sum += fractions[i];

			// Once the running total passes 1, later entries keep their old angle and paint. A
			// null paint there makes draw skip the segment.
			if (sum <= 1f) {
				if (this.paints[i] == null) {
					this.paints[i] = new Paint();
					this.paints[i].setAntiAlias(true);
				}

				this.paints[i].setColor(
						(this.colors == null)
								? FractionRingView.defaultColors[i]
								: this.colors[i]
				);
				this.angles[i] = fractions[i] * 360;
			}

			// Keeps the handed-out objects reporting the values the view now shows.
			if ((this.fractions != null) && (this.fractions[i].getValue() != fractions[i])) {
				this.fractions[i].valueOverride = fractions[i];
			}
		}

		// For the values 0.25 and 0.5, the angles are 90 and 180 and the sum is 0.75, so the ring
		// is not hidden.
		this.hidden = (sum == 0) || Float.isNaN(sum);
	}

	public static final class AnimationListener
			extends DisposableCallback<FractionRingView>
			implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {
		public final int count;
		public final float[] startValues;
		public final float[] deltas;
		public final boolean startHidden;
		public final boolean endHidden;

		public AnimationListener(FractionRingView ringView, @NonNull float[] start, @NonNull float[] end) {
			super(ringView);
			// Limited to the current angles length so that per-frame writes stay in bounds. The
			// arrays were padded in animateTo, so count never exceeds either of them.
			this.count = (ringView.angles == null)
					? start.length
					: Math.min(start.length, ringView.angles.length);
			this.startValues = new float[this.count];
			this.deltas = new float[this.count];
			ringView.currentValues = new float[this.count];

			float sum = 0;
			for (float f : start) {
				sum += f;
			}
			this.startHidden = (sum == 0);

			sum = 0;
			// While the view is hidden, the end sum stays 0, so the animation ends hidden.
			if (!ringView.hidden) {
				for (float f : end) {
					sum += f;
				}
			}
			this.endHidden = (sum == 0);


			for (int i = 0; i < this.count; i++) {
				ringView.currentValues[i] = start[i];
				this.startValues[i] = start[i];
				// end is a fraction and start is in degrees, so only end is scaled.
				this.deltas[i] = (end[i] * 360) - start[i];
			}

			ringView.currentValues = Arrays.copyOf(start, this.count);
		}

		@Override
		public void onAnimationUpdate(@NonNull ValueAnimator animator) {
			float fraction = animator.getAnimatedFraction();
			@Nullable FractionRingView ringView = this.getReferent();

			if (ringView != null) {
				for (int i = 0; i < this.count; i++) {
					// Linear in the animator's interpolated fraction; the easing comes from the
					// interpolator chosen in animateTo.
					ringView.angles[i] = this.startValues[i] + (fraction * this.deltas[i]);
				}

				ringView.postInvalidate();
			}
		}

		@Override
		public void onAnimationStart(@NonNull Animator animator) {
			FractionRingView ringView = this.getReferent();

			if (ringView != null) {
				// The background disc shows if the ring starts or ends empty.
				ringView.hidden = (this.startHidden || this.endHidden);

				if (this.count >= 0) {
					System.arraycopy(this.startValues, 0, ringView.angles, 0, this.count);
				}

				// Clearing this lets draw read the angles that onAnimationUpdate rewrites.
				ringView.currentValues = null;
				ringView.invalidate();
			}
		}

		@Override
		public void onAnimationEnd(@NonNull Animator animator) {
			@Nullable FractionRingView ringView = this.getReferent();

			if (ringView != null) {
				ringView.currentValues = null;
				ringView.hidden = this.endHidden;

				for (int i = 0; i < this.count; i++) {
					// Written explicitly so that the final angles are exact, whatever the last
					// update's fraction was.
					ringView.angles[i] = this.startValues[i] + this.deltas[i];
				}

				ringView.postInvalidate();
			}

			this.dispose();

		}

		@Override
		public void onAnimationCancel(@NonNull Animator animator) {

		}

		@Override
		public void onAnimationRepeat(@NonNull Animator animator) {

		}

		@Override
		public final void dispose() {
			super.dispose();
		}
	}

	@NonNull
	public ReadOnlyCollection<EditableColoredFraction> getFractions() {
		// Builds the editable objects on demand from the arrays, converting degrees back into
		// fractions (90 becomes 0.25). They are rebuilt only after updateFractions set them to
		// null.
		if (this.fractions == null) {
			if (this.fractions != null) {
				for (EditableFractionObject fractionObject : this.fractions) {
					if (fractionObject != null) {
						fractionObject.dispose();
					}
				}
			}

			// Without angles or colors there is nothing to wrap, and the result is an empty
			// collection.
			if ((this.angles == null) || (this.colors == null)) {
				this.fractions = null;
			}

			else {
				this.fractions = new EditableFractionObject[this.angles.length];

				for (int i = 0; i < this.fractions.length; i++) {
					this.fractions[i] = new EditableFractionObject(
							this,
							this.angles[i] / 360,
							this.colors[i],
							this.radii[i],
							(this.tags == null) ? null : this.tags[i]
					);
				}
			}
		}

		if (this.fractions == null) {
			return ReadOnlyCollections.empty();
		}
		else {
			return ReadOnlyCollections.asReadOnlyArray(this.fractions);
		}
	}
}
