/*
 * A header view that inflates its data-bound layout, connects it to the shared ViewModel instance
 * and its Navigation, and lets a spinner switch the navigation's account type. The constructor
 * reads an optional transparency flag from XML into the observable transparent field, which the
 * layout receives as its expanded value. onMeasure keeps the width the RelativeLayout computed but
 * takes the height from a header dimension chosen by device shape. localize passes through to the
 * spinner.
 */
package de.quadato.smokerapp.datasetviews.navigationview;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;

import de.quadato.common.globalization.localizable.Localizable;
import de.quadato.common.ui.ViewUtil;
import de.quadato.common.util.MiscUtil;
import de.quadato.iotapi.account.AccountType;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.model.Navigation;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.databinding.NavigationViewBinding;
import de.quadato.smokerapp.databinding.NavigationViewBindingImpl;
import de.quadato.views.customspinner.CustomSpinner;
import de.quadato.views.customspinner.OnSpinnerItemSelectedListener;

public class NavigationView extends RelativeLayout implements Localizable {

	/**
	 * Assigned as the last step of the constructor; onMeasure and localize read it, so both rely
	 * on construction having finished.
	 */
	public final NavigationViewBinding binding;

	public NavigationView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		final LayoutInflater inflater = LayoutInflater.from(context);
		// Inflating with attachToRoot true adds the inflated layout as a child of this view.
		final NavigationViewBinding binding = DataBindingUtil.inflate(inflater, R.layout.navigation_view, this, true);

		final ViewModel viewModel = ViewModel.instance;
		// Instance field initializers for transparent and spinnerListener run right after super(),
		// so both are already non-null when they are used here.
		binding.setExpanded(transparent);
		binding.setViewModel(viewModel);
		binding.setNavigation((Navigation) ViewModel.select(ViewModel::getNavigation));
		binding.spinner.setOnSpinnerItemSelectedListener(spinnerListener);

		final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NavigationView);
		// Any failure while reading the attribute is printed and ignored, which leaves transparent
		// at false; the finally block always recycles the TypedArray.
		try {
			setTransparent(typedArray.getBoolean(36, false));
		} catch (final Throwable e) {
			e.printStackTrace();
		} finally {
			typedArray.recycle();
		}

		// Applies the pending bound values now rather than on the next frame.
		binding.executePendingBindings();
		if (MiscUtil.isNotTestFairy()) {
			// the full path of the current item is shown in TestFairy builds only
			ViewUtil.removeFromParent(((NavigationViewBindingImpl) binding).mboundView16);
		}

		this.binding = binding;
	}

	public static final class NavigationSpinnerItemSelectedListener implements OnSpinnerItemSelectedListener {

		@Override
		public final void onItemSelected(final CustomSpinner spinner, final int position) {
			final AccountType accountType;
			// Spinner positions map as 0 to Company and 1 to Personal; any other position, such as
			// 2 or -1, maps to Unknown.
			switch (position) {
				case 0:
					accountType = AccountType.Company;
					break;
				case 1:
					accountType = AccountType.Personal;
					break;
				default:
					accountType = AccountType.Unknown;
					break;
			}

			final Navigation navigation = (Navigation) ViewModel.select(ViewModel::getNavigation);
			// The navigation may be null. The setter runs only when the chosen type differs from
			// the current one, so selecting the same entry again changes nothing.
			if (navigation != null && accountType != navigation.accountType) {
				navigation.setAccountType(accountType);
			}
		}
	}

	@Override
	public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		final int widthRequired = MeasureSpec.getSize(widthMeasureSpec);

		final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		final int heightRequired = MeasureSpec.getSize(heightMeasureSpec);

		final Resources resources = getResources();

		final NavigationViewBinding binding = this.binding;
		final ViewModel viewModel = binding.mViewModel;
		// The width is whatever super.onMeasure computed for the RelativeLayout and its children.
		final int desiredWidth = getMeasuredWidth();
		// A phone in landscape gets the small header height. Tablets, and phones in portrait, get
		// the default height.
		final int desiredHeight = resources.getDimensionPixelOffset(!viewModel.isTablet() && !viewModel.isPortrait()
				? R.dimen.header_height_small : R.dimen.header_height_default);

		final int widthMeasured;
		switch (widthMode) {
			case MeasureSpec.EXACTLY:
				widthMeasured = widthRequired;
				break;
			case MeasureSpec.AT_MOST:
				// Example: the parent allows at most 400 px, the minimum width is 0 and the layout
				// measured 500 px, so the result is min(max(0, 500), 400) = 400.
				widthMeasured = Math.min(Math.max(getMinimumWidth(), desiredWidth), widthRequired);
				break;
			default:
				// MeasureSpec.UNSPECIFIED
				widthMeasured = Math.max(getMinimumWidth(), desiredWidth);
				break;
		}

		final int heightMeasured;
		switch (heightMode) {
			case MeasureSpec.EXACTLY:
				heightMeasured = heightRequired;
				break;
			case MeasureSpec.AT_MOST:
				// This uses the same clamping as the width: the header height is raised to the
				// minimum height and capped by the parent's limit.
				heightMeasured = Math.min(Math.max(getMinimumHeight(), desiredHeight), heightRequired);
				break;
			default:
				// MeasureSpec.UNSPECIFIED
				heightMeasured = Math.max(getMinimumHeight(), desiredHeight);
				break;
		}
		setMeasuredDimension(widthMeasured, heightMeasured);
	}


	/**
	 * The constructor binds this to the layout's expanded variable, so calling setTransparent
	 * updates the binding.
	 */
	public final ObservableBoolean transparent = new ObservableBoolean(false);

	public void setTransparent(final boolean transparent) {
		this.transparent.set(transparent);
	}

	/**
	 * A single listener instance that keeps no state of its own. It reads the Navigation from the
	 * ViewModel on each selection.
	 */
	public final OnSpinnerItemSelectedListener spinnerListener = new NavigationSpinnerItemSelectedListener();

	@Override
	@SuppressWarnings("RefusedBequest")
	public final void localize() {
		this.binding.spinner.localize();
	}
}
