/*
 * Shows a breadcrumb of links inside a FlowLayout for either a Device or a NavigationItem.
 * rebuildLinks clears the flow layout, builds LocationData from the source chosen by the effective
 * mode, and adds one link per node, with a separator before each link after the first. Each link
 * carries its node path as its tag. A click goes through GotoLinkClickListener, which asks the
 * shared ViewModel to navigate to that path. The listener is created on attach and disposed on
 * detach, the setters rebuild only while attached, and the first build after attaching is posted
 * rather than run inline.
 */
package de.quadato.smokerapp.datasetviews.locationview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.BindingAdapter;

import de.quadato.common.collections.CollectionsUtil;
import de.quadato.common.types.SelfDisposingWeakRunnable;
import de.quadato.common.types.callbacks.WeakOnClickListener;
import de.quadato.common.ui.ViewUtil;
import de.quadato.common.util.MiscUtil;
import de.quadato.iotapi.devices.Device;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.model.NavigationItem;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.views.autosizetextview.AutoSizeTextView;
import de.quadato.views.flowlayout.FlowLayout;
import de.quadato.views.linktextview.LinkTextView;

import java.util.List;
import java.util.Objects;

import unnamed.StringMatchFilter;

public class LocationView extends RelativeLayout {
	public static final int DEFAULT_MODE = LocationViewMode.MODE_AUTO;

	/**
	 * Holds every link and separator in display order; rebuildLinks removes and recreates all of
	 * them.
	 */
	public FlowLayout flowLayout;
	@Nullable
	public GotoLinkClickListener linkClickListener;
	@Nullable
	public NavigationItem navigationItem;
	@Nullable
	public Device device;
	public boolean clickable = true;
	public float textSize = 0;
	@LocationViewMode
	public int mode = DEFAULT_MODE;
	/**
	 * When non-null it overrides mode in rebuildLinks. The source setters fill it only while mode
	 * is MODE_AUTO, so in auto mode the most recently set non-null source decides what is shown.
	 */
	@SuppressWarnings("FieldCanBeLocal")
	public Integer effectiveMode = null;

	public LocationView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@SuppressWarnings("SameParameterValue")
	public LocationView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Reads styleable indices 0, 1 and 2 as text size, clickable flag and mode. An exception
		// keeps whatever was assigned before it, and the array is recycled in every case.
		final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LocationView);
		try {
			textSize = a.hasValue(0) ? a.getDimension(0, getResources().getDimensionPixelSize(R.dimen.link_textSize)) : getResources().getDimensionPixelSize(R.dimen.link_textSize);
			clickable = a.getBoolean(1, true);
			mode = a.getInt(2, DEFAULT_MODE);
		} catch (Exception ignore) {
		} finally {
			a.recycle();
		}

		flowLayout = new FlowLayout(context);
		flowLayout.setPadding(0, 0, 0, 0);
		flowLayout.setWeightDefault(1.0F);
		flowLayout.setOrientation(LinearLayout.HORIZONTAL);
		flowLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		flowLayout.setClipChildren(false);
		flowLayout.setClipToPadding(false);

		// The flow layout fills the width, wraps its height and is centred vertically in this
		// view.
		final RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

		addView(flowLayout, rlp);
	}

	/**
	 * Data-binding adapter for the "item" and "child" attributes. It shows the first child of item
	 * matched by a StringMatchFilter on child, and falls back to item itself when child is null or
	 * no child is found.
	 */
	@BindingAdapter({"item", "child"})
	public static void bindItemChild(LocationView target,
									 NavigationItem item,
									 String child) {
		if (target != null) {
			NavigationItem desiredItem = null;
			if (item != null && child != null) {
				desiredItem = CollectionsUtil.findFirst(item.getChildren(), new StringMatchFilter(child, 3));
			}
			target.setNavigationItem(desiredItem != null ? desiredItem : item);
		}
	}

	public final void rebuildLinks() {
		if (flowLayout != null) {
			// Old links are removed even when nothing new is built, for example when no ViewModel
			// instance exists.
			flowLayout.removeAllViews();
			ViewModel model = ViewModel.getInstance();
			if (model != null) {
				// Example: mode MODE_AUTO with effectiveMode MODE_DEVICE renders the device.
				// MODE_AUTO with no override reaches the empty case below and leaves the layout
				// blank.
				int effectiveMode = this.effectiveMode == null ? this.mode : this.effectiveMode;
				switch (effectiveMode) {
					case LocationViewMode.MODE_AUTO:
						break;
					case LocationViewMode.MODE_DEVICE:
						if (device != null) {
							LocationData ld = new LocationData(device);
							NodeDescriptor[] descriptors = ld.nodes;
							if (descriptors != null && descriptors.length > 0) {
								createLinksAndSeparators(descriptors);
							}
						}
						break;
					case LocationViewMode.MODE_NAVIGATION_ITEM:
						if (navigationItem != null) {
							LocationData ld = new LocationData(navigationItem);
							NodeDescriptor[] descriptors = ld.nodes;
							if (descriptors != null && descriptors.length > 0) {
								createLinksAndSeparators(descriptors);
							}
						}
						break;
				}
			}
		}
	}

	/**
	 * Needs at least one descriptor. Three descriptors give five children: link, separator, link,
	 * separator, link. Every view gets the same pixel text size, and each link gets the same
	 * enabled state and listener.
	 */
	private void createLinksAndSeparators(NodeDescriptor[] descriptors) {
		int count = descriptors.length;
		LinkTextView[] locationItems = new LinkTextView[count];
		AutoSizeTextView[] separators = new AutoSizeTextView[count];
		FlowLayout.LayoutParams defaultFlowLayoutParams = new FlowLayout.LayoutParams();
		FlowLayout.LayoutParams defaultSeparatorFlowLayoutParams;
		locationItems[0] = (LinkTextView) View.inflate(getContext(), R.layout.location_view_link, null);
		locationItems[0].setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		locationItems[0].setText(descriptors[0].name);
		locationItems[0].setTag(descriptors[0].path);
		locationItems[0].setEnabled(clickable);
		locationItems[0].setOnClickListener(linkClickListener);

		flowLayout.addView(locationItems[0], defaultFlowLayoutParams);
		for (int i = 1; i < count; ++i) {
			defaultSeparatorFlowLayoutParams = new FlowLayout.LayoutParams();
			separators[i] = (AutoSizeTextView) View.inflate(getContext(), R.layout.location_view_separator, null);
			separators[i].setPadding(0, 0, 0, 0);
			separators[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

			flowLayout.addView(separators[i], defaultSeparatorFlowLayoutParams);
			locationItems[i] = (LinkTextView) View.inflate(getContext(), R.layout.location_view_link, null);
			locationItems[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			locationItems[i].setText(descriptors[i].name);
			locationItems[i].setTag(descriptors[i].path);
			locationItems[i].setEnabled(clickable);
			locationItems[i].setOnClickListener(linkClickListener);
			defaultFlowLayoutParams = new FlowLayout.LayoutParams();
			flowLayout.addView(locationItems[i], defaultFlowLayoutParams);
		}
	}

	@Nullable
	public Device getDevice() {
		return device;
	}

	@LocationViewMode
	public int getMode() {
		return mode;
	}

	@Nullable
	public NavigationItem getNavigationItem() {
		return navigationItem;
	}

	public float getTextSize() {
		return textSize;
	}

	@Override
	public final boolean isClickable() {
		return clickable;
	}

	@Override
	public final void onAttachedToWindow() {
		super.onAttachedToWindow();

		// A fresh listener is needed after each reattach because detaching disposes the previous
		// one.
		if (linkClickListener == null) {
			linkClickListener = new GotoLinkClickListener(this);
		}

		//do this call once attached to trigger initial population
		if (device != null || navigationItem != null) {
			//noinspection AnonymousInnerClassMayBeStatic
			post(new SelfDisposingWeakRunnable<LocationView>(this) {
				@Override
				public final void runWith(@NonNull LocationView t) {
					t.rebuildLinks();
				}
			});
		}
	}

	@Override
	public final void onDetachedFromWindow() {
		// Disposing and clearing the field makes the next attach create a new listener, and its
		// posted rebuild gives that listener to new links.
		if (linkClickListener != null) {
			linkClickListener.dispose();
			linkClickListener = null;
		}
		super.onDetachedFromWindow();
	}

	@Override
	public void setClickable(boolean clickable) {
		if (this.clickable != clickable) {
			this.clickable = clickable;
			if (flowLayout != null && flowLayout.getChildCount() > 0) {
				View[] links = ViewUtil.findDescendantsOfExactClass(LinkTextView.class, flowLayout);
				for (View link : links) {
					link.setEnabled(this.clickable);
				}
			}
		}
	}

	/**
	 * Equal values are ignored, so rebuilds happen only on change. Setting null in auto mode
	 * leaves the previous override in place.
	 */
	public void setDevice(@Nullable Device device) {
		if (!Objects.equals(this.device, device)) {
			this.device = device;
			if (this.device != null && mode == LocationViewMode.MODE_AUTO) {
				effectiveMode = LocationViewMode.MODE_DEVICE;
			}
			if (isAttachedToWindow()) {
				rebuildLinks();
			}
		}
	}

	/**
	 * Switching from MODE_DEVICE to MODE_AUTO keeps MODE_DEVICE as the override, so the same
	 * source stays visible. Switching to any fixed mode clears the override so that the mode
	 * itself decides.
	 */
	public void setMode(@LocationViewMode int mode) {
		if (this.mode != mode) {
			if (mode == LocationViewMode.MODE_AUTO) {
				effectiveMode = this.mode;
			} else {
				effectiveMode = null;
			}
			this.mode = mode;
			if (isAttachedToWindow()) {
				rebuildLinks();
			}
		}
	}

	public void setNavigationItem(@Nullable NavigationItem navigationItem) {
		if (!Objects.equals(this.navigationItem, navigationItem)) {
			this.navigationItem = navigationItem;
			if (this.navigationItem != null && mode == LocationViewMode.MODE_AUTO) {
				effectiveMode = LocationViewMode.MODE_NAVIGATION_ITEM;
			}
			if (isAttachedToWindow()) {
				rebuildLinks();
			}
		}
	}

	/**
	 * Only children that are AutoSizeTextView instances are resized. Layout is requested only when
	 * setFontSize reports a change and none is already pending. Links built later read the stored
	 * size.
	 */
	public void setTextSize(int textSize) {
		if(this.textSize!=textSize) {
			this.textSize = textSize;
			if(flowLayout!=null) {
				List<View> allChildren=ViewUtil.getChildViews(flowLayout);
				for (View child : Objects.requireNonNull(allChildren)) {
					if(child instanceof AutoSizeTextView) {
						if(MiscUtil.setFontSize((TextView)child, this.textSize) && !child.isLayoutRequested()) {
							child.requestLayout();
						}
					}
				}
			}
		}
	}

	/**
	 * Receives the view back through onViewClicked, where it may be null.
	 */
	public static final class GotoLinkClickListener extends WeakOnClickListener<LocationView> {

		public GotoLinkClickListener(LocationView target) {
			super(target);
		}

		@Override
		public final void onViewClicked(@NonNull View view, @Nullable LocationView locationView) {
			ViewModel viewModel = ViewModel.getInstance();
			// Navigates only when the view still exists, is clickable, the tag is a String path
			// and a ViewModel instance exists.
			if (locationView != null && locationView.clickable && view.getTag() instanceof String && viewModel != null) {
				viewModel.navigateToItem((String) view.getTag());
			}
		}
	}
}
