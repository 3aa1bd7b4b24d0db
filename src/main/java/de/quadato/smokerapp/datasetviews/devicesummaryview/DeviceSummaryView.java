/*
 * Renders a collapsible summary of device statistics: three percentage labels and a fraction ring
 * split into active, warning and error shares, with clickable status filters. Data-binding
 * adapters push filter, expanded, portrait and statistics values in, and the two inverse binding
 * listeners report filter and expanded changes back out. setStatistics rebuilds the ring's
 * fractions and labels, while updateFractions only recolours and re-thickens the existing segments
 * when the filter or filterEnabled changes. expand, collapse, setPortrait and onMeasure all read
 * the shared expanded and portrait flags to decide column visibility, footer height and measured
 * height.
 */
package de.quadato.smokerapp.datasetviews.devicesummaryview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.BindingAdapter;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;
import android.widget.RelativeLayout;

import de.quadato.common.collections.ArraySet;
import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.types.WeakRunnable;
import de.quadato.common.types.callbacks.WeakOnClickListener;
import de.quadato.common.ui.Dimension;
import de.quadato.common.ui.RotationDrawable;
import de.quadato.common.ui.ViewUtil;
import de.quadato.common.util.MiscUtil;
import de.quadato.iotapi.devices.DeviceStatus;
import de.quadato.iotapi.location.DeviceStatistics;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.model.ObservableDeviceStatistics;
import de.quadato.smokerapp.core.model.ViewMode;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.databinding.DeviceSummaryViewBinding;
import de.quadato.views.fractionring.EditableColoredFraction;
import de.quadato.views.fractionring.Fraction;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Objects;

import unnamed.AnimatorUpdateDispatcher;

public final class DeviceSummaryView extends RelativeLayout
{
	/**
	 * Zero thickness for ring segments; used for excluded statuses and whenever no highlight
	 * applies.
	 */
	public static final Dimension zeroDimension = new Dimension(0);
	/**
	 * Extra thickness given to selected segments when the filter narrows the ring; see
	 * setStatistics and updateFractions.
	 */
	public static final Dimension highlightDimension = new Dimension(1.5f, 1);
	@Nullable
	public OnExpandedListener expandedListener;
	/**
	 * Bound as the layout's enabled value; expand and collapse flip it, and measuring and column
	 * visibility depend on it.
	 */
	public final ObservableBoolean expanded = new ObservableBoolean(false);
	/**
	 * Bound as the layout's highlighted value; it is changed only through setPortrait.
	 */
	public final ObservableBoolean portrait = new ObservableBoolean(false);
	@NonNull
	public final ArrayList<Fraction> fractions = new ArrayList<>();
	@NonNull
	public final ObservableField<String> activeText = new ObservableField<>("-");
	@NonNull
	public final ObservableField<String> warningText = new ObservableField<>("-");
	@NonNull
	public final ObservableField<String> errorText = new ObservableField<>("-");
	@NonNull
	public final ObservableField<EnumSet<DeviceStatus>> deviceFilter
		= new ObservableField<>(EnumSet.noneOf(DeviceStatus.class));
	@NonNull
	public final ObservableField<DeviceStatistics> statistics = new ObservableField<>(null);
	/**
	 * Fixed at 111 dp; the expanded height is always twice this value.
	 */
	public final int collapsedHeight;
	public final int headerHeightSmall;
	/**
	 * When false, no segment is dimmed or thickened, whatever the filter holds.
	 */
	public boolean filterEnabled = true;
	public DeviceSummaryViewBinding binding;
	public InverseBindingListener expandedBindingListener;
	public InverseBindingListener filterBindingListener;
	public ArrowClickListener arrowListener;
	public RotationDrawable arrowDrawable;
	/**
	 * Despite its name it animates the arrow drawable's level; animateArrow cancels and replaces
	 * it.
	 */
	public ObjectAnimator heightAnimator;

	public DeviceSummaryView(final Context context, final AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public DeviceSummaryView(final Context context, final AttributeSet attrs, final int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		LayoutInflater inflater;

		inflater = LayoutInflater.from(context);
		// Attaches the inflated layout to this view; every later binding access assumes this has
		// run.
		binding = DataBindingUtil.inflate(inflater, R.layout.device_summary_view, this, true);
		binding.setViewModel(ViewModel.instance);
		binding.setHighlighted(portrait);
		binding.setEnabled(expanded);
		binding.setLabel(activeText);
		binding.setUnit(warningText);
		binding.setValue(errorText);
		binding.setStatistics(statistics);
		arrowDrawable = new RotationDrawable(binding.infoButton.getDrawable());
		binding.infoButton.setImageDrawable(arrowDrawable);
		arrowListener = new ArrowClickListener(this);
		binding.infoButton.setOnClickListener(arrowListener);
		// Must be set before the styled attribute is read, because expand sizes the footer from
		// it.
		collapsedHeight = ViewUtil.dpToPx(context, 111.0f);
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DeviceSummaryView);
		try
		{
			// Attribute index 0 of the styleable starts the view expanded, without the animate
			// flag, when it is true.
			if (ta.hasValue(0))
			{
				final boolean boolValue = ta.getBoolean(0, false);
				if (boolValue) expand(false);
			}
		}
		catch (Throwable throwable)
		{
			throwable.printStackTrace();
		}
		finally
		{
			// Recycled in finally so the TypedArray is returned even when reading it throws.
			ta.recycle();
		}
		// One listener serves all nine icons, labels and percent views; it tells them apart by
		// each view's DeviceStatus tag.
		FilterClickListener filterListener = new FilterClickListener();
		binding.activeIcon.setOnClickListener(filterListener);
		binding.activeLabel.setOnClickListener(filterListener);
		binding.activePercent.setOnClickListener(filterListener);
		binding.warningIcon.setOnClickListener(filterListener);
		binding.warningLabel.setOnClickListener(filterListener);
		binding.warningPercent.setOnClickListener(filterListener);
		binding.errorIcon.setOnClickListener(filterListener);
		binding.errorLabel.setOnClickListener(filterListener);
		binding.errorPercent.setOnClickListener(filterListener);
		// Initial layout: the left column shows when collapsed on a tablet or in portrait, the
		// right column only when collapsed on a phone in landscape, and the ring only when
		// expanded.
		MiscUtil.setVisibilityIfChanged(
			(expanded.get() || (!binding.viewModel.isTablet() && !portrait.get())) ? GONE : VISIBLE,
			binding.leftColumn);
		MiscUtil.setVisibilityIfChanged(
			(expanded.get() || binding.viewModel.isTablet() || portrait.get()) ? GONE : VISIBLE,
			binding.rightColumn);
		MiscUtil.setVisibilityIfChanged(expanded.get() ? VISIBLE : GONE, binding.ringContainer);
		// Flushes pending bindings so the views reflect the observables before the first layout.
		binding.executePendingBindings();
		// Only collapse, setPortrait and onMeasure read this, and none of them runs during
		// construction.
		headerHeightSmall = getResources().getDimensionPixelOffset(R.dimen.header_height_small);
	}

	@BindingAdapter("filter")
	public static void bindDeviceFilter(
		@Nullable final DeviceSummaryView dsw, @Nullable final EnumSet<DeviceStatus> statuses)
	{
		// Equal sets are ignored, so a value written back after the inverse listener fires is not
		// applied a second time.
		if (dsw != null && statuses != null && !MiscUtil.enumSetsEqual(statuses, dsw.getDeviceFilter()))
		{
			dsw.setDeviceFilter(statuses);
		}
	}

	@BindingAdapter("expanded")
	public static void bindExpanded(
		@Nullable final DeviceSummaryView dsw, final boolean value)
	{
		if (dsw != null)
		{
			// Matching state makes expand and collapse no-ops, so rebinding the same value changes
			// nothing.
			if (value) dsw.expand(false);
			else dsw.collapse(false);
		}
	}

	@BindingAdapter("expandedAttrChanged")
	public static void bindExpandedAttrChanged(
		@Nullable final DeviceSummaryView dsw, final InverseBindingListener attrChange)
	{
		if (dsw != null)
		{
			// Stored and invoked by expand and collapse so two-way binding learns of user toggles.
			dsw.setExpandedInverseBindingListener(attrChange);
		}
	}

	@BindingAdapter("filterEnabled")
	public static void bindFilterEnabled(@Nullable final DeviceSummaryView dsw, final boolean enabled)
	{
		if (dsw != null)
		{
			dsw.setFilterEnabled(enabled);
		}
	}

	@BindingAdapter("filterAttrChanged")
	public static void bindFilterAttrChanged(
		@Nullable final DeviceSummaryView dsw, final InverseBindingListener attrChange)
	{
		if (dsw != null)
		{
			// Stored and invoked by setDeviceFilter whenever the filter actually changes.
			dsw.setDeviceFilterInverseBindingListener(attrChange);
		}
	}

	@BindingAdapter("isPortrait")
	public static void bindPortrait(@Nullable final DeviceSummaryView dsw, final boolean value)
	{
		if (dsw != null)
		{
			dsw.setPortrait(value);
		}
	}

	@BindingAdapter("stats")
	public static void bindStats(@Nullable final DeviceSummaryView dsw,
								 @Nullable final ObservableDeviceStatistics stats)
	{
		if (dsw != null)
		{
			// Null is accepted; it resets the labels to dashes and leaves segments without shares.
			dsw.setStatistics(stats);
		}
	}

	@BindingAdapter({"deviceFilter", "value", "enabledColor", "disabledColor", "viewMode"})
	public static void bindFilterColor(@Nullable final AppCompatImageView iv,
									   @Nullable final EnumSet<DeviceStatus> statuses,
									   @Nullable final DeviceStatus value,
									   @ColorInt final int enabledColor,
									   @ColorInt final int disabledColor,
									   @Nullable final ViewMode viewMode)
	{
		int imgColor;

		// With no filter or no view there is nothing to tint; a null value is simply not contained
		// in the EnumSet.
		if (statuses == null || iv == null) return;
		if (statuses.contains(value)) imgColor = enabledColor;
		else
		{
			// A status outside the filter is greyed only in List mode; Tiles and a null mode keep
			// enabledColor, e.g. filter {Active} in Tiles mode still tints the Warning icon with
			// enabledColor.
			final ViewMode mode = (viewMode == null ? ViewMode.Tiles : viewMode);
			switch (mode)
			{
				case List:
				{
					imgColor = disabledColor;
					break;
				}
				default:
				{
					imgColor = enabledColor;
					break;
				}
			}
		}
		iv.setColorFilter(imgColor, PorterDuff.Mode.SRC_IN);
	}

	public static void animateArrow(final DeviceSummaryView self, final boolean expand)
	{
		final int from, to;
		final LinearOutSlowInInterpolator interpolator;

		// Drives the drawable level across the full 0 to 10000 Drawable level range, forward to
		// expand and backward to collapse.
		from = (expand ? 0 : 10000);
		to = (expand ? 10000 : 0);
		if (self.heightAnimator != null)
		{
			// Cancels a running animation so a quick second toggle does not leave two animators
			// driving the same level.
			self.heightAnimator.cancel();
		}
		self.heightAnimator = ObjectAnimator.ofInt(self.arrowDrawable, "level", from, to);
		interpolator = new LinearOutSlowInInterpolator();
		self.heightAnimator.setInterpolator(interpolator);
		self.heightAnimator.setDuration(600);
		self.heightAnimator.addUpdateListener(new AnimatorUpdateDispatcher(self, 2));
		self.heightAnimator.start();
	}

	private void setDeviceFilterInverseBindingListener(final InverseBindingListener filterBindingListener)
	{
		this.filterBindingListener = filterBindingListener;
	}

	private void setExpandedInverseBindingListener(final InverseBindingListener bindingListener)
	{
		this.expandedBindingListener = bindingListener;
	}

	private void setPortrait(final boolean value)
	{
		final boolean update, visible;

		update = (value != portrait.get());
		// Unchanged values return early, avoiding a needless relayout.
		if (!update) return;
		portrait.set(value);
		// True on a phone in landscape: only then are the right column and the small header height
		// used.
		visible = !binding.viewModel.isTablet() && !portrait.get();
		MiscUtil.setVisibilityByFlag(binding.rightColumn, !expanded.get() && visible);
		MiscUtil.setVisibilityByFlag(binding.leftColumn, !expanded.get() && !visible);
		MiscUtil.setVisibilityByFlag(binding.ringContainer, expanded.get());
		final ViewGroup.LayoutParams lp = binding.footer.getLayoutParams();
		final int newHeight;
		// Footer height: expanded gives 2 × collapsedHeight, phone landscape gives
		// headerHeightSmall, otherwise collapsedHeight; onMeasure uses the same cases.
		if (expanded.get())
		{
			newHeight = collapsedHeight * 2;
		}
		else
		{
			if (visible) newHeight = headerHeightSmall;
			else newHeight = collapsedHeight;
		}
		lp.height = newHeight;
		binding.footer.setLayoutParams(lp);
		// Requests layout so onMeasure recomputes the height from the new portrait flag.
		requestLayout();
	}

	@Override
	public final void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		// Rebuilds the click listener that onDetachedFromWindow disposed, so a reattached view
		// reacts to the arrow again.
		if (arrowListener == null)
		{
			arrowListener = new ArrowClickListener(this);
			if (binding != null)
			{
				binding.infoButton.setOnClickListener(arrowListener);
			}
		}
	}

	@Override
	public final void onDetachedFromWindow()
	{
		if (arrowListener != null)
		{
			// Disposed and cleared before the superclass detaches; onAttachedToWindow creates a
			// new one.
			arrowListener.dispose();
			arrowListener = null;
		}
		super.onDetachedFromWindow();
	}

	@Override
	public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec)
	{
		// The superclass pass measures the children and supplies the width used below; the height
		// is then replaced.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int height, width;

		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		// E.g. with collapsedHeight at 333 px the result is 666 when expanded, 333 on a tablet or
		// in portrait, otherwise headerHeightSmall.
		height = expanded.get() ? collapsedHeight * 2 : (binding.viewModel.isTablet() || portrait.get()) ? collapsedHeight : headerHeightSmall;
		width = getMeasuredWidth();
		// EXACTLY sizes pass through unchanged; AT_MOST clamps between the minimum and the given
		// size, UNSPECIFIED only enforces the minimum. E.g. AT_MOST 500 with 666 wanted yields
		// 500.
		if (widthMode != MeasureSpec.EXACTLY)
		{
			if (widthMode == MeasureSpec.AT_MOST)
			{
				width = Math.min(Math.max(getMinimumWidth(), width), widthSize);
			}
			else
			{
				width = Math.max(getMinimumWidth(), width);
			}
		}
		if (heightMode != MeasureSpec.EXACTLY)
		{
			if (heightMode == MeasureSpec.AT_MOST)
			{
				height = Math.min(Math.max(getMinimumHeight(), height), heightSize);
			}
			else
			{
				height = Math.max(getMinimumHeight(), height);
			}
		}
		setMeasuredDimension(width, height);
	}

	@NonNull
	public final EnumSet<DeviceStatus> getDeviceFilter()
	{
		final EnumSet<DeviceStatus> filter = deviceFilter.get();
		// Never returns null; a missing filter reads as an empty set.
		return filter == null ? EnumSet.noneOf(DeviceStatus.class) : filter;
	}

	public final void setDeviceFilter(EnumSet<DeviceStatus> deviceFilter)
	{
		// Null is normalised to an empty set, so the stored filter is never null after this call.
		if (deviceFilter == null) deviceFilter = EnumSet.noneOf(DeviceStatus.class);
		if (!MiscUtil.enumSetsEqual(deviceFilter, this.deviceFilter.get()))
		{
			this.deviceFilter.set(deviceFilter);
			// Republishes the filter to the binding and notifies it, then informs two-way binding,
			// then restyles the ring without rebuilding its shares.
			binding.setStatuses(this.deviceFilter);
			binding.notifyPropertyChanged(123);
			if (filterBindingListener != null)
			{
				filterBindingListener.onChange();
			}
			updateFractions();
		}
	}

	public final void setExpanded(final boolean expanded)
	{
		// Toggles without the animate flag; a matching state is a no-op.
		if (this.expanded.get() != expanded)
		{
			if (this.expanded.get()) collapse(false);
			else expand(false);
		}
	}

	public final void setExpandedListener(@Nullable final OnExpandedListener listener)
	{
		expandedListener = listener;
	}

	public final void setFilterEnabled(final boolean filterEnabled)
	{
		if (filterEnabled != this.filterEnabled)
		{
			// Restyles the existing segments at once so dimming appears or disappears with the
			// flag.
			this.filterEnabled = filterEnabled;
			updateFractions();
		}
	}

	public void setStatistics(@Nullable DeviceStatistics deviceStatistics)
	{
		float totalD, activeD, warningD, errorD;
		int activeI, warningI, errorI;
		EnumSet<DeviceStatus> filteredStatuses;
		Dimension activeSpace = zeroDimension, warningSpace = zeroDimension, errorSpace = zeroDimension;
		int activeColor = -1, warningColor = -1, errorColor = -1;

		filteredStatuses = deviceFilter.get();
		// No statistics, no filter, filtering off or three or more selected statuses leave every
		// segment at colour -1 and zero thickness.
		if (deviceStatistics == null || filteredStatuses == null || !filterEnabled ||
			filteredStatuses.size() >= 3)
		{
		}
		else
		{
			// Thickening only helps when the ring has several shares; if any one status covers the
			// whole total, no segment is thickened.
			boolean showSpaces = deviceStatistics.getActive() != deviceStatistics.getTotalCount()
								 && deviceStatistics.getWarning() != deviceStatistics.getTotalCount()
								 && deviceStatistics.getFaulty() != deviceStatistics.getTotalCount();
			if (!filteredStatuses.contains(DeviceStatus.Active))
			{
				activeSpace = zeroDimension;
				// Integer.MAX_VALUE differs from -1 only in the top bit, so after the same mask an
				// excluded status gets a colour with that bit cleared.
				activeColor = Integer.MAX_VALUE;
			}
			else
			{
				activeSpace = showSpaces ? highlightDimension : zeroDimension;
				activeColor = -1;
			}
			if (!filteredStatuses.contains(DeviceStatus.Warning))
			{
				warningSpace = zeroDimension;
				warningColor = Integer.MAX_VALUE;
			}
			else
			{
				warningSpace = showSpaces ? highlightDimension : zeroDimension;
				warningColor = -1;
			}
			if (!filteredStatuses.contains(DeviceStatus.Error))
			{
				errorSpace = zeroDimension;
				errorColor = Integer.MAX_VALUE;
			}
			else
			{
				errorSpace = showSpaces ? highlightDimension : zeroDimension;
				errorColor = -1;
			}
		}
		// Colours and thicknesses computed above are applied only when the statistics differ;
		// equal statistics skip the rebuild and leave styling to updateFractions.
		if (!Objects.equals(deviceStatistics, statistics.get()))
		{
			statistics.set(deviceStatistics);
			// The arrow button works only while statistics exist.
			binding.infoButton.setEnabled(statistics.get() != null);
			fractions.clear();
			// A zero total would divide by zero, so it is handled like missing data.
			if (deviceStatistics != null && deviceStatistics.getTotalCount() != 0)
			{
				totalD = deviceStatistics.getTotalCount();
				activeD = deviceStatistics.getActive() / totalD;
				warningD = deviceStatistics.getWarning() / totalD;
				errorD = deviceStatistics.getFaulty() / totalD;
				// E.g. 1, 3 and 4 devices of 8 round to 13, 38 and 50, which sum to 101; the loop
				// below drops errorI to 49. A shortfall such as 33 + 33 + 33 is left as is.
				activeI = Math.round(activeD * 100);
				warningI = Math.round(warningD * 100);
				errorI = Math.round(errorD * 100);
				// rounding may exceed 100 %, take the surplus from the largest share
				while ((activeI + warningI + errorI) > 100)
				{
					// A tie decrements the later status in Active, Warning, Error order, e.g. 34,
					// 34, 33 lowers warning to 33.
					if (activeI > warningI)
					{
						if (activeI > errorI) --activeI;
						else --errorI;
					}
					else
					{
						if (warningI > errorI) --warningI;
						else --errorI;
					}
				}
				activeText.set(activeI + "%");
				warningText.set(warningI + "%");
				errorText.set(errorI + "%");
				// Fractions keep the unrounded shares, so the ring stays exact even where a label
				// was adjusted.
				fractions.add(
					new Fraction(activeD, activeColor & ~0xdd44dd, activeSpace, DeviceStatus.Active));
				fractions.add(
					new Fraction(warningD, warningColor & ~0x55ad6, warningSpace, DeviceStatus.Warning));
				fractions.add(new Fraction(errorD, errorColor & ~0x44dddd, errorSpace, DeviceStatus.Error));
			}
			else
			{
				activeText.set("-");
				warningText.set("-");
				errorText.set("-");
				// Without shares the segments keep only colour and status, so updateFractions can
				// still find them by status.
				fractions.add(new Fraction(activeColor & ~0xdd44dd, DeviceStatus.Active));
				fractions.add(new Fraction(warningColor & ~0x55ad6, DeviceStatus.Warning));
				fractions.add(new Fraction(errorColor & ~0x44dddd, DeviceStatus.Error));
			}
			// The ring animates the change only when this view is visible and expanded.
			binding.fractionRing.updateFractions(fractions, getVisibility() == VISIBLE && expanded.get());
		}
	}

	public DeviceStatistics getStatistics()
	{
		return statistics.get();
	}

	public final void collapse(final boolean animate)
	{
		// Acts only on a real change, so repeated calls fire no listeners.
		if (expanded.get())
		{
			// The flag is set first, so the listeners invoked below already read the new state.
			expanded.set(false);
			if (binding != null)
			{
				// Same phone-landscape test as setPortrait; it picks which column shows and the
				// footer height.
				final boolean horizontal = !binding.viewModel.isTablet() && !portrait.get();
				MiscUtil.setVisibilityByFlag(binding.rightColumn, horizontal);
				MiscUtil.setVisibilityByFlag(binding.leftColumn, !horizontal);
				MiscUtil.setVisibilityByFlag(binding.ringContainer, false);
				final ViewGroup.LayoutParams lp = binding.footer.getLayoutParams();
				lp.height = horizontal ? headerHeightSmall : collapsedHeight;
				binding.footer.setLayoutParams(lp);
				// Posted to run on a later UI pass; the arrow animates even when animate is false,
				// because that flag is only forwarded to expandedListener.
				post(new WeakRunnable(this)
				{
					@Override
					public final void runWith(@NonNull final Object self)
					{
						animateArrow((DeviceSummaryView) self, false);
					}
				});
			}
			// Two-way binding is informed first, then the plain listener.
			if (expandedBindingListener != null)
			{
				expandedBindingListener.onChange();
			}
			if (expandedListener != null)
			{
				expandedListener.onExpandedChanged(false, animate);
			}
		}
	}

	public final void expand(final boolean animate)
	{
		if (!expanded.get())
		{
			expanded.set(true);
			if (binding != null)
			{
				MiscUtil.setVisibilityByFlag(binding.rightColumn, false);
				MiscUtil.setVisibilityByFlag(binding.leftColumn, false);
				MiscUtil.setVisibilityByFlag(binding.ringContainer, expanded.get());
				final ViewGroup.LayoutParams lp = binding.footer.getLayoutParams();
				// The expanded footer is always twice the collapsed height, whatever the
				// orientation.
				lp.height = collapsedHeight * 2;
				binding.footer.setLayoutParams(lp);
				post(new WeakRunnable(this)
				{
					@Override
					public final void runWith(@NonNull final Object self)
					{
						animateArrow((DeviceSummaryView) self, true);
					}
				});
			}
			if (expandedBindingListener != null)
			{
				expandedBindingListener.onChange();
			}
			if (expandedListener != null)
			{
				expandedListener.onExpandedChanged(true, animate);
			}
		}
	}

	public final void updateFractions()
	{
		// Restyles the existing ring segments for the current filter without touching their shares
		// or the labels.
		EnumSet<DeviceStatus> filteredStatuses = deviceFilter.get();
		Dimension activeSpace = zeroDimension, warningSpace = zeroDimension, errorSpace = zeroDimension;
		int activeColor = -1, warningColor = -1, errorColor = -1;

		if (filteredStatuses == null || // completely broken
			!filterEnabled || // no need to filter anything
			statistics.get() == null) // no stats -> no highlighting
		{
		}
		else
		{
			boolean showSpaces =
				statistics.get() != null &&
				statistics.get().getActive() != statistics.get().getTotalCount() &&
				statistics.get().getWarning() != statistics.get().getTotalCount() &&
				statistics.get().getFaulty() != statistics.get().getTotalCount();
			// With all statuses selected nothing is thickened, but unlike setStatistics any status
			// outside the filter is still dimmed.
			boolean allThree = filteredStatuses.size() >= 3;
			if (!filteredStatuses.contains(DeviceStatus.Active))
			{
				activeSpace = zeroDimension;
				activeColor = Integer.MAX_VALUE;
			}
			else
			{
				// A selected status keeps colour -1.
				activeSpace = (showSpaces && !allThree) ? highlightDimension : zeroDimension;
			}

			if (!filteredStatuses.contains(DeviceStatus.Warning))
			{
				warningSpace = zeroDimension;
				warningColor = Integer.MAX_VALUE;
			}
			else
			{
				warningSpace = (showSpaces && !allThree) ? highlightDimension : zeroDimension;
			}

			if (!filteredStatuses.contains(DeviceStatus.Error))
			{
				errorSpace = zeroDimension;
				errorColor = Integer.MAX_VALUE;
			}
			else
			{
				errorSpace = (showSpaces && !allThree) ? highlightDimension : zeroDimension;
			}
		}

		// Segments are looked up by status; any segment the ring does not hold is skipped.
		final EditableColoredFraction active = binding.fractionRing.findFraction(DeviceStatus.Active);
		if (active != null)
		{
			active.setColor(activeColor & ~0xdd44dd);
			active.setThickness(activeSpace);
		}
		final EditableColoredFraction warning = binding.fractionRing.findFraction(DeviceStatus.Warning);
		if (warning != null)
		{
			warning.setColor(warningColor & ~0x55ad6);
			warning.setThickness(warningSpace);
		}
		final EditableColoredFraction error = binding.fractionRing.findFraction(DeviceStatus.Error);
		if (error != null)
		{
			error.setColor(errorColor & ~0x44dddd);
			error.setThickness(errorSpace);
		}
	}

	public static final class FilterClickListener implements View.OnClickListener
	{
		/**
		 * Narrows the filter to the clicked status if all tile statuses are selected or the
		 * clicked one is not; otherwise removes the clicked status. An empty filter falls back
		 * to all tile statuses.
		 */
		@Override
		public final void onClick(@NonNull final View clickView)
		{
			final DeviceSummaryView dsw;
			final EnumSet<DeviceStatus> statusFilter;
			DeviceStatus s;
			boolean setDecommissioned;
			final ArraySet<DeviceStatus> statuses;

			// Only views tagged with a DeviceStatus act as filter buttons.
			if (!(clickView.getTag() instanceof DeviceStatus)) return;
			dsw = ViewUtil.findAncestorOfClassWithin(DeviceSummaryView.class, clickView, -1);
			if (dsw == null) return;
			s = (DeviceStatus) clickView.getTag();
			// Copied so the filter can be edited without touching the view's current set.
			statuses = new ArraySet<>(dsw.getDeviceFilter());
			// decommissioned is not a tile status; it is kept as it was
			setDecommissioned = statuses.contains(DeviceStatus.Decommissioned);
			statuses.remove(DeviceStatus.Decommissioned);
			// E.g. {Active, Warning, Error} plus a Warning click gives {Warning}; a second Warning
			// click removes it and the emptied set resets to all three; {Active} plus an Error
			// click gives {Error}.
			if (statuses.containsAll(CollectionsUtil.asArrayList(new DeviceStatus[]{
				DeviceStatus.Active, DeviceStatus.Warning, DeviceStatus.Error})) ||
				!statuses.contains(s))
			{
				statuses.remove(DeviceStatus.Active);
				statuses.remove(DeviceStatus.Warning);
				statuses.remove(DeviceStatus.Error);
				statuses.add(s);
			}
			else
			{
				statuses.remove(s);
			}
			// reset to default, if filter is empty
			if (statuses.isEmpty())
			{
				statuses.add(DeviceStatus.Active);
				statuses.add(DeviceStatus.Warning);
				statuses.add(DeviceStatus.Error);
			}
			if (setDecommissioned) statuses.add(DeviceStatus.Decommissioned);
			// The set is never empty here, which EnumSet.copyOf requires for a plain collection.
			statusFilter = EnumSet.copyOf(statuses);
			dsw.setDeviceFilter(statusFilter);
		}
	}

	public static final class ArrowClickListener extends WeakOnClickListener
	{
		public ArrowClickListener(final DeviceSummaryView dsw)
		{
			super(dsw);
		}

		@Override
		public final void onViewClicked(@NonNull final View clickView, @Nullable final Object arg)
		{
			// arg is the view given to the constructor; a null arg ends the click without effect.
			final DeviceSummaryView dsw = (DeviceSummaryView) arg;
			if (dsw != null)
			{
				// User clicks pass animate true to expandedListener.
				if (dsw.expanded.get()) dsw.collapse(true);
				else dsw.expand(true);
			}
		}
	}
}
