/*
 * A row of three links lets the user pick the tiles, list or map view mode. The constructor
 * inflates a data-bound layout into this view and gives it ViewModel.instance and the two
 * ObservableBoolean flags that enable the list and map links. Clicks go through
 * ViewModeSelectionViewOnClickListener to ViewModel.instance, not to this view. The mode held here
 * changes only through setViewMode, reached from the viewMode binding adapter, which then notifies
 * the OnViewModeChangedListener and then the inverse binding listener. Link texts come from the
 * ViewMode names on attach, on localize and on configuration change.
 */
package de.quadato.smokerapp.datasetviews.viewmodeselectionview;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.BindingAdapter;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;

import de.quadato.common.globalization.localizable.Localizable;
import de.quadato.common.types.callbacks.WeakOnClickListener;
import de.quadato.common.util.MiscUtil;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.model.ViewMode;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.databinding.ViewModeSelectionViewBinding;
import de.quadato.views.linktextview.LinkTextView;

public class ViewModeSelectionView extends RelativeLayout implements Localizable {
	public OnViewModeChangedListener onViewModeChangedListener;
	public ViewModeSelectionViewOnClickListener onClickListener;
	public InverseBindingListener inverseBindingListener;

	/**
	 * Tiles is the starting mode until a binding or setViewMode changes it; getViewMode returns
	 * this field, and setViewMode never stores null in it.
	 */
	public ViewMode viewMode = ViewMode.Tiles;
	/**
	 * These objects are handed to the layout binding in the constructor, so setCanSelectList and
	 * setCanSelectMap change them in place with set() and never replace them.
	 */
	public ObservableBoolean canSelectList = new ObservableBoolean(true);
	public ObservableBoolean canSelectMap = new ObservableBoolean(true);

	public ViewModeSelectionView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// attachToRoot is true, so the three links become children of this view and findViewById
		// on this view can reach them later.
		ViewModeSelectionViewBinding viewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_mode_selection_view, this, true);
		viewDataBinding.setViewModel(ViewModel.instance);
		viewDataBinding.setListEnabled(canSelectList);
		viewDataBinding.setMapEnabled(canSelectMap);
	}

	/**
	 * Data binding calls this static adapter with the bound view; a null view is skipped, and the
	 * null and same-value rules of setViewMode apply.
	 */
	@BindingAdapter("viewMode")
	public static void bindViewMode(ViewModeSelectionView view, ViewMode viewMode) {
		if (view != null) view.setViewMode(viewMode);
	}

	@BindingAdapter("canSelectList")
	public static void bindCanSelectList(ViewModeSelectionView view, boolean canSelectList) {
		if (view != null) view.setCanSelectList(canSelectList);
	}

	@BindingAdapter("canSelectMap")
	public static void bindCanSelectMap(ViewModeSelectionView view, boolean canSelectMap) {
		if (view != null) view.setCanSelectMap(canSelectMap);
	}

	private void setViewModeInverseBindingListener(@Nullable InverseBindingListener listener) {
		inverseBindingListener = listener;
	}

	/**
	 * Writes each link's enum name as its text. The three calls are joined by the
	 * non-short-circuit |, so every link is updated. A layout pass is requested only if a call
	 * returns true and no layout is already pending.
	 */
	public final void refreshLinkLayout() {
		LinkTextView lnkTiles = (LinkTextView)findViewById(R.id.lnkTiles);
		LinkTextView lnkList = (LinkTextView)findViewById(R.id.lnkList);
		LinkTextView lnkMap = (LinkTextView)findViewById(R.id.lnkMap);

		// The non-short-circuit | updates every link in this pass.
		if (MiscUtil.setTextIfChanged(lnkTiles, ViewMode.Tiles.toString()) |
				MiscUtil.setTextIfChanged(lnkList, ViewMode.List.toString()) |
				MiscUtil.setTextIfChanged(lnkMap, ViewMode.Map.toString())) {
			if (!isLayoutRequested())
				requestLayout();
		}
	}
	/* ==============
	   = Interfaces =
	   ============== */

	@Override
	public final void localize() {
		// Localizing only reapplies the enum names through refreshLinkLayout. Any translation must
		// happen in ViewMode.toString or in setTextIfChanged.
		refreshLinkLayout();
	}

	/* =================
	   = IMPLEMENTATIONS
	   ================= */

	@NonNull
	public ViewMode getViewMode() {
		return viewMode;
	}

	/* =========================
	   = BINDINGS AND LISTENER =
	   ========================= */

	@Override
	public final void onAttachedToWindow() {
		super.onAttachedToWindow();

		// A new listener is made on every attach and disposed in onDetachedFromWindow, so each
		// attach and detach pair owns exactly one listener.
		onClickListener = new ViewModeSelectionViewOnClickListener(this);

		LinkTextView lnkTiles = (LinkTextView)findViewById(R.id.lnkTiles);
		if (lnkTiles != null)
			lnkTiles.setOnClickListener(onClickListener);

		LinkTextView lnkList = (LinkTextView)findViewById(R.id.lnkList);
		if (lnkList != null)
			lnkList.setOnClickListener(onClickListener);

		LinkTextView lnkMap = (LinkTextView)findViewById(R.id.lnkMap);
		if (lnkMap != null)
			lnkMap.setOnClickListener(onClickListener);

		// As in refreshLinkLayout, every link's text is updated here.
		if (MiscUtil.setTextIfChanged(lnkTiles, ViewMode.Tiles.toString()) |
				MiscUtil.setTextIfChanged(lnkList, ViewMode.List.toString()) |
				MiscUtil.setTextIfChanged(lnkMap, ViewMode.Map.toString())) {
			// Unlike refreshLinkLayout, this path requests layout without first checking
			// isLayoutRequested.
			requestLayout();
		}
	}

	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		refreshLinkLayout();
	}

	@Override
	public final void onDetachedFromWindow() {
		// Disposing before super.onDetachedFromWindow releases the listener that the matching
		// onAttachedToWindow created.
		if (onClickListener != null) {
			onClickListener.dispose();
			onClickListener = null;
		}

		super.onDetachedFromWindow();
	}

	public void setOnViewModeChangedListener(@Nullable OnViewModeChangedListener listener) {
		onViewModeChangedListener = listener;
	}

	public void setViewMode(ViewMode viewMode) {
		// A null mode is ignored, and the same mode triggers no listeners, so two-way
		// binding does not loop.
		if (this.viewMode != viewMode && viewMode != null) {
			this.viewMode = viewMode;

			// no usable width yet: a full layout pass is needed instead of a redraw
			boolean requestLayout = getWidth() <= getPaddingLeft() + getPaddingRight();
			if (requestLayout)
				requestLayout();
			else
				postInvalidate();

			// The view is refreshed first, then the change listener gets the new mode, and the
			// inverse binding listener is told last.
			if (onViewModeChangedListener != null)
				onViewModeChangedListener.onViewModeChanged(this.viewMode);

			if (inverseBindingListener != null) {
				inverseBindingListener.onChange();
			}
		}
	}

	/**
	 * The flag is set and a redraw posted only when the value differs, so repeated bindings of the
	 * same value do nothing.
	 */
	private void setCanSelectList(boolean canSelectList) {
		if (this.canSelectList.get() != canSelectList) {
			this.canSelectList.set(canSelectList);
			postInvalidate();
		}
	}

	private void setCanSelectMap(boolean canSelectMap) {
		if (this.canSelectMap.get() != canSelectMap) {
			this.canSelectMap.set(canSelectMap);
			postInvalidate();
		}
	}

	/* =======================
	   = INNER TYPES & ENUMS =
	   ======================= */

	public interface OnViewModeChangedListener {
		void onViewModeChanged(@NonNull ViewMode newViewMode);
	}

	public static final class ViewModeSelectionViewOnClickListener extends WeakOnClickListener {
		public ViewModeSelectionViewOnClickListener(ViewModeSelectionView referent) {
			super(referent);
		}

		@Override
		public final void onViewClicked(@NonNull final View view, @Nullable Object referent) {
			// The referent comes from the superclass and may be null, and then the click is
			// ignored.
			ViewModeSelectionView instance = (ViewModeSelectionView)referent;
			if (instance != null) {
				int id = view.getId();
				ViewModel viewModel = ViewModel.instance;
				if (viewModel != null) {
					// The view's own mode is not set here. A clicked id other than the three links
					// is ignored, as is a click while ViewModel.instance is null.
					if (id == R.id.lnkTiles)
						viewModel.setViewMode(ViewMode.Tiles);
					else if (id == R.id.lnkList)
						viewModel.setViewMode(ViewMode.List);
					else if (id == R.id.lnkMap)
						viewModel.setViewMode(ViewMode.Map);
				}
			}
		}
	}
}
