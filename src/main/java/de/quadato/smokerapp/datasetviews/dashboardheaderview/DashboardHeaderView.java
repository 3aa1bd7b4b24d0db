/*
 * Header bar view that inflates its data-bound layout, binds the shared ViewModel and gives the
 * binding a callback object that turns button clicks into EventBus fragment events. The callback
 * holds the view through DisposableCallback. It is created during construction or on attach, and
 * it is disposed and cleared on detach. onMeasure takes a header height from a dimension resource,
 * picked by the tablet and portrait flags, instead of the content's height. The profile button
 * opens a list popup, and its selection listener posts one event for each chosen action.
 */
package de.quadato.smokerapp.datasetviews.dashboardheaderview;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import de.quadato.common.application.ApplicationContextProvider;
import de.quadato.common.types.DisposableCallback;
import de.quadato.common.util.MiscUtil;
import de.quadato.common.util.StringUtil;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.BackStackList;
import de.quadato.smokerapp.core.FragmentInteraction;
import de.quadato.smokerapp.core.api.events.FragmentInteractionEvent;
import de.quadato.smokerapp.core.model.ProfileAction;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.databinding.DashboardHeaderViewBinding;
import de.quadato.views.popup.Popup;
import de.quadato.views.popup.PopupFactory;
import de.quadato.views.popup.PopupTextAlignment;

import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

import unnamed.CoreUtils;

public final class DashboardHeaderView extends RelativeLayout {

	public static final int defaultState = 0;
	public final DashboardHeaderViewBinding binding;
	/**
	 * The binding's click handler; set to null on detach and recreated on the next attach.
	 */
	public DashboardHeaderViewCallback callback;
	/**
	 * Popup list text color, read once from resources during construction.
	 */
	@ColorInt
	public final int textColor;

	public DashboardHeaderView(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@SuppressWarnings({"DataFlowIssue", "RedundantSuppression"})
	public DashboardHeaderView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		// Passing true attaches the inflated layout to this view, so its views become this
		// header's children.
		final DashboardHeaderViewBinding binding = DataBindingUtil
				.inflate(LayoutInflater.from(context), R.layout.dashboard_header_view, this, true);
		// When isNotTestFairy is true the second text view is removed from the layout; otherwise
		// it shows a fixed label.
		if (MiscUtil.isNotTestFairy()) {
			((ViewGroup) binding.secondTextView.getParent()).removeView(binding.secondTextView);
		} else {
			MiscUtil.setTextIfChanged(binding.secondTextView, "v1.6.4");
		}
		binding.setViewModel(ViewModel.instance);
		// The binding needs a callback before it is first evaluated, so one is created here.
		if (callback == null) {
			callback = new DashboardHeaderViewCallback(this);
		}
		binding.setCallbacks(callback);
		// Applies the bound values now rather than on the next frame, so the header is filled in
		// before its first layout.
		binding.executePendingBindings();
		this.binding = binding;
		textColor = ContextCompat.getColor(context, R.color.text_default);
		ContextCompat.getColor(context, R.color.separator_default);
	}

	/**
	 * Treats the second button's enabled state as the notifications flag; false when there is no
	 * binding.
	 */
	public boolean getNotificationsEnabled() {
		return binding != null && binding.secondButton.isEnabled();
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Detaching disposes the old callback and clears the field, so a re-attached view needs a
		// new callback and must bind it again.
		if (callback == null) {
			callback = new DashboardHeaderViewCallback(this);
		}
		binding.setCallbacks(callback);
	}

	@Override
	public void onDetachedFromWindow() {
		// Disposing releases the callback's hold on this view, so a click arriving later cannot
		// act on a detached header.
		if (callback != null) {
			callback.dispose();
			callback = null;
		}
		super.onDetachedFromWindow();
	}

	@Override
	public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		// Measures the children first, which sets the measured width used below.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
		final int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
		final int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
		final int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
		final Resources res = getResources();
		// Tablets and portrait use the default header height; a phone in landscape uses the
		// smaller one.
		final int heightResId = binding.mViewModel.isTablet() || binding.mViewModel.isPortrait()
		                        ? R.dimen.header_height_default
		                        : R.dimen.header_height_small;
		final int height = res.getDimensionPixelOffset(heightResId);
		final int measuredWidth = getMeasuredWidth();
		int finalHeight = heightSize;
		int finalWidth = widthSize;
		// An EXACTLY width keeps the given size. AT_MOST with max 1080, measured 800 and minimum 0
		// gives min(max(0, 800), 1080) = 800. UNSPECIFIED uses max(minimum, measured).
		if (widthMode != View.MeasureSpec.EXACTLY) {
			if (widthMode == View.MeasureSpec.AT_MOST) {
				finalWidth = Math.min(Math.max(getMinimumWidth(), measuredWidth), widthSize);
			} else {
				finalWidth = Math.max(getMinimumWidth(), measuredWidth);
			}
		}
		// The content's measured height is ignored. AT_MOST 100 px with a 150 px resource height
		// and minimum 0 gives min(150, 100) = 100.
		if (heightMode != View.MeasureSpec.EXACTLY) {
			if (heightMode == View.MeasureSpec.AT_MOST) {
				finalHeight = Math.min(Math.max(getMinimumHeight(), height), heightSize);
			} else {
				finalHeight = Math.max(getMinimumHeight(), height);
			}
		}
		setMeasuredDimension(finalWidth, finalHeight);
	}

	/**
	 * Does nothing if there is no binding.
	 */
	public void setNotificationsEnabled(final boolean enabled) {
		if (binding != null) {
			binding.secondButton.setEnabled(enabled);
		}
	}

	/**
	 * Turns header clicks into fragment events. It reaches the view only through getReferent,
	 * which may return null once disposed.
	 */
	public static final class DashboardHeaderViewCallback extends DisposableCallback<DashboardHeaderView> implements
			DashboardHeaderCallbacks {

		public DashboardHeaderViewCallback(final DashboardHeaderView referent) {
			super(referent);
		}

		@Override
		public void onNotificationsClicked() {
			// A click is ignored unless the current activity exposes a back stack.
			final Activity activity = ApplicationContextProvider.getCurrentActivity();
			if (activity instanceof FragmentInteraction.BackStackHolder) {
				final BackStackList backStack = ((FragmentInteraction.BackStackHolder) activity).getBackStack();
				final boolean onNotifications = StringUtil
						.equalsNullSafe(backStack.peek().getAction(), "Notifications");
				// Works as a toggle: if Notifications is already on top and there is an entry
				// below it, the click goes back; with a single entry it posts Notifications again.
				if (onNotifications && backStack.size() > 1) {
					CoreUtils.postFragmentEvent("GoBackwards", EventBus.getDefault());
				} else {
					CoreUtils.postFragmentEvent("Notifications", EventBus.getDefault());
				}
			}
		}

		@Override
		public void onProfileClicked() {
			// A disposed callback has no view, so no popup is shown.
			final DashboardHeaderView headerView = getReferent();
			if (headerView != null) {
				final ArrayList<ProfileAction> profileActions = new ArrayList<>();
				profileActions.add(ProfileAction.ManageProfile);
				profileActions.add(ProfileAction.EditPersonalInfo);
				// A null result counts as false, so EditCompanyInfo is listed only for company
				// accounts.
				final Boolean isSupervisor = (Boolean) ViewModel.select(
						vM -> vM.isCompanyAccount());
				if (isSupervisor == null ? Boolean.FALSE : isSupervisor) {
					profileActions.add(ProfileAction.EditCompanyInfo);
				}
				profileActions.add(ProfileAction.RevokePermissions);
				// null entry acts as a separator in the popup list
				profileActions.add(null);
				profileActions.add(ProfileAction.Logout);
				final ProfileAction[] profileActionsArray = profileActions.toArray(new ProfileAction[0]);
				if (profileActionsArray.length > 0) {
					final Popup.Builder.ListBuilder builder = Popup.Builder.forList(Arrays.asList(profileActionsArray));
					builder.setOnItemSelectedListener(new OnProfileActionSelectedListener());
					builder.dismissOnSelect();
					builder.setTextFormatter(ProfileAction.AdapterTextFormatter);
					builder.setTextColor(headerView.textColor);
					builder.showSeparators();
					builder.setTextAlignment(PopupTextAlignment.START);
					builder.alignToAnchor();
					// The popup is anchored to the header's content layout.
					PopupFactory.createForView(headerView.binding.contentLayout, builder.build(), null);
				}
			}
		}

		@Override
		public void onSystemMessagesClicked() {
			final Activity activity = ApplicationContextProvider.getCurrentActivity();
			if (activity instanceof FragmentInteraction.BackStackHolder) {
				final BackStackList backStack = ((FragmentInteraction.BackStackHolder) activity).getBackStack();
				final boolean onSystemMessages = StringUtil
						.equalsNullSafe(backStack.peek().getAction(), "SystemMessages");
				// Same toggle as notifications: goes back when SystemMessages is on top with an
				// entry below it.
				if (onSystemMessages && backStack.size() > 1) {
					CoreUtils.postFragmentEvent("GoBackwards", EventBus.getDefault());
				} else {
					CoreUtils.postFragmentEvent("SystemMessages", EventBus.getDefault());
				}
			}
		}

		@Override
		public void onResetDashboardClicked() {
			// Posted with no check of the activity or the back stack, unlike the other buttons.
			EventBus.getDefault().post(FragmentInteractionEvent.of("ResetDashboard"));
		}

		@Override
		public void onTasksClicked() {
			final Activity activity = ApplicationContextProvider.getCurrentActivity();
			if (activity instanceof FragmentInteraction.BackStackHolder) {
				final BackStackList backStack = ((FragmentInteraction.BackStackHolder) activity).getBackStack();
				final boolean onTasks = StringUtil.equalsNullSafe(backStack.peek().getAction(), "Tasks");
				// Same toggle for Tasks: goes back when Tasks is on top and is not the only entry.
				if (onTasks && backStack.size() > 1) {
					CoreUtils.postFragmentEvent("GoBackwards", EventBus.getDefault());
				} else {
					CoreUtils.postFragmentEvent("Tasks", EventBus.getDefault());
				}
			}
		}
	}

	/**
	 * Maps each selected profile action to a FragmentInteractionEvent on the default EventBus.
	 */
	public static final class OnProfileActionSelectedListener implements Popup.OnItemSelectedListener {

		@Override
		public void onItemSelected(final Object item, @Nullable final Object extra) {
			final ProfileAction action = (ProfileAction) item;
			final EventBus eventBus = EventBus.getDefault();
			switch (action) {
				case ManageProfile:
					eventBus.post(FragmentInteractionEvent.of("ManageProfile"));
					break;

				case EditPersonalInfo:
					eventBus.post(FragmentInteractionEvent.of("EditPersonalInfo"));
					break;

				case EditCompanyInfo:
					eventBus.post(FragmentInteractionEvent.of("EditCompanyInfo"));
					break;

				case RevokePermissions:
					eventBus.post(FragmentInteractionEvent.of("RevokePermissions"));
					break;

				case Logout:
					// Logout is the only action posted with withArgument, and it names
					// LandingPage.
					eventBus.post(FragmentInteractionEvent.withArgument("", "LandingPage"));
					break;

				// Any other action posts nothing.
				default:
					break;
			}
		}
	}

}
