/*
 * Runs a four-page wizard that creates a building: name and address, a geocoded map location, a
 * template choice, and a tree of structures to create. `data.mode` holds the current page.
 * `onConfirm` posts `AdvanceRunnable`, which checks that page's input and calls `gotoPage` to move
 * forward; `onDismiss` steps one page back. Network requests run in nested retry-executor classes.
 * Each kind is held in a fragment field and the old one is cancelled before a new one is stored.
 * From the tree page, a `Batch` creates the building and then each tree node in depth-first order.
 * A chosen custom file instead goes through `CreateBuildingExecutor` and then `UploadExecutor`,
 * and dismissing the upload deletes the building again.
 */
package de.quadato.smokerapp.fragments.newlocation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import de.quadato.common.application.AppSettings;
import de.quadato.common.application.ApplicationContextProvider;
import de.quadato.common.batch.Batch;
import de.quadato.common.batch.LazyBatchItem;
import de.quadato.common.collections.observable.MergeObservableList;
import de.quadato.common.globalization.Strings;
import de.quadato.common.navigation.messagedialog.MessageDialogs;
import de.quadato.common.navigation.waitdialog.WaitDialog;
import de.quadato.common.navigation.waitdialog.WaitDialogs;
import de.quadato.common.network.controller.Callback;
import de.quadato.common.network.controller.RequestToken;
import de.quadato.common.types.Disposable;
import de.quadato.common.types.DisposableCallback;
import de.quadato.common.types.ParametrizedRunnable2;
import de.quadato.common.types.WeakRunnable;
import de.quadato.common.types.WeakRunnable2;
import de.quadato.common.ui.ViewUtil;
import de.quadato.common.ui.validation.ValidationTriggers;
import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.account.CompanyEntry;
import de.quadato.iotapi.location.AddStructureResponse;
import de.quadato.iotapi.location.Address;
import de.quadato.iotapi.location.Building;
import de.quadato.iotapi.location.BuildingEntry;
import de.quadato.iotapi.location.CreateBuildingResponse;
import de.quadato.iotapi.location.DeleteBuildingResponse;
import de.quadato.iotapi.location.GetBuildingResponse;
import de.quadato.iotapi.location.GetTemplateResponse;
import de.quadato.iotapi.location.GetTemplatesResponse;
import de.quadato.iotapi.location.IBuilding;
import de.quadato.iotapi.location.IStructure;
import de.quadato.iotapi.location.Structure;
import de.quadato.iotapi.location.Template;
import de.quadato.iotapi.location.TemplateEntry;
import de.quadato.iotapi.location.UploadExcelResponse;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.AddressFinder;
import de.quadato.smokerapp.core.BaseFragment;
import de.quadato.smokerapp.core.FragmentRetryExecutor;
import de.quadato.smokerapp.core.RetryExecutor;
import de.quadato.smokerapp.core.api.ControllerManager;
import de.quadato.smokerapp.core.api.events.UpdateBuildingsEvent;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.databinding.NewLocationPage1Binding;
import de.quadato.smokerapp.databinding.NewLocationPage3Binding;
import de.quadato.smokerapp.databinding.NewLocationScreenBinding;
import de.quadato.smokerapp.datasetviews.adressview.AddressView;
import de.quadato.smokerapp.datasetviews.buildingtreeview.AbstractBuildingTree;
import de.quadato.smokerapp.datasetviews.buildingtreeview.AbstractBuildingTreeNode;
import de.quadato.smokerapp.datasetviews.buildingtreeview.BuildingTreeView;
import de.quadato.smokerapp.dialog.choosefiledialog.ChooserDialog;
import de.quadato.smokerapp.dialog.choosefiledialog.internals.FileUtil;
import de.quadato.smokerapp.dialog.choosefiledialog.internals.RegexFileFilter;
import de.quadato.smokerapp.types.CustomLocationEntry;
import de.quadato.smokerapp.types.LocationEntry;
import de.quadato.views.autosizetextview.AutoSizeTextView;
import de.quadato.views.maps.ClusterManager;
import de.quadato.views.maps.ClusterManagerFactory;
import de.quadato.views.maps.MapView;
import de.quadato.views.staticviewpager.StaticViewPager;
import de.quadato.views.textbox.TextBox;
import de.quadato.views.textbox.TextBoxValidationRule;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

import unnamed.BatchProgressRunnable;
import unnamed.CommonHelpers;
import unnamed.TouchConsumer;
import unnamed.ViewModelSelector;

/**
 * The fragment serves as its own page callback, file chooser hooks, pager listener, dialog cancel
 * listener, batch progress callback and map drag listener, so all wizard events meet in this one
 * instance.
 */
public class NewLocationFragment extends BaseFragment implements PageCallback, ChooserDialog.CanNavigateUp, ChooserDialog.CanNavigateTo, ChooserDialog.Result, ViewPager.OnPageChangeListener, DialogInterface.OnCancelListener, Batch.BatchProgressCallback, MapView.OnItemDragListener
{
	public static final int INITIAL_VALUE = 0;

	/**
	 * Filled from the "ADD_TO_COMPANY" argument in `onCreate` and passed to the `NewLocationData`
	 * constructor; when true, `onStart` insists on a company uuid before the wizard can be used.
	 */
	@NonNull
	public final ObservableBoolean addToCompany = new ObservableBoolean();

	/**
	 * Created only once in `onCreateView` and reused after that, so page state outlives view
	 * recreation of this retained fragment; `mode` is the current page index, 0 to 3.
	 */
	@Nullable
	public NewLocationData data;
	/**
	 * This and the following view fields are taken from the bindings in `onCreateView` and refer
	 * to the most recently inflated view.
	 */
	@Nullable
	public TextBox nameBox;
	@Nullable
	public StaticViewPager pager;
	@Nullable
	public HorizontalScrollView tabScroll;
	@Nullable
	public AutoSizeTextView firstTab;
	@Nullable
	public AutoSizeTextView secondTab;
	@Nullable
	public AutoSizeTextView thirdTab;
	@Nullable
	public AddressView addressView;
	@Nullable
	public MapView mapView;
	@Nullable
	public AutoSizeTextView selectionLabel;
	@Nullable
	public RecyclerView templateList;
	@Nullable
	public BuildingTreeView buildingTreeView;
	/**
	 * Values from the "CITY" and "COUNTRY" arguments, used in `onViewCreated` to prefill the
	 * address view when not null.
	 */
	@Nullable
	public String city;
	@Nullable
	public String country;
	/**
	 * Each executor field holds the latest request of its kind; the callers cancel the old one
	 * before storing a new one, so two requests of the same kind never both report back here.
	 */
	@Nullable
	public RetrieveAvailableTemplatesExecutor templatesExecutor;
	@Nullable
	public DownloadTemplateExecutor templateExecutor;
	@Nullable
	public CreateBuildingExecutor createExecutor;
	@Nullable
	public DownloadBuildingExecutor downloadExecutor;
	@Nullable
	public UploadExecutor uploadExecutor;
	@Nullable
	public DeleteBuildingExecutor deleteExecutor;
	/**
	 * Created lazily in `onStart` as the dialog button action when no company is known, and
	 * disposed in `onDestroyView`.
	 */
	@Nullable
	public GoBackRunnable goBackRunnable;
	/**
	 * Set to false while a file pick or the structure batch is running; while false, the back key
	 * is swallowed and `GoBackRunnable` does nothing. `onCancel`, `onFinished`, `onComplete` and a
	 * non-OK picker result set it back to true.
	 */
	public boolean navigationEnabled = true;

	public final ViewModel viewModel = ViewModel.instance;
	/**
	 * Captured from the first successful batch result in `onProgress`; `onComplete` needs its uuid
	 * to download the created building.
	 */
	@Nullable
	public IBuilding building;

	public NewLocationFragment()
	{
		// A retained instance keeps `data` and the running executors across a configuration
		// change, which is why `onCreateView` reuses an existing `data`.
		setRetainInstance(true);
		waitDialogEnabled = false;
	}

	public void onMapClicked(@NonNull final LatLng latLng)
	{
		// A map tap passes false as the second argument, whereas a marker drag in `onItemDragged`
		// passes true.
		if (data != null) data.setCustomLocation(latLng, false);
	}

	@Override
	public void onViewClick(final View view)
	{
		// Views in the template list are tagged with their `TemplateEntry`, so `findViewWithTag`
		// finds the row for an entry in `data.items`.
		if (templateList != null)
		{
			// A null view flips the selected state of the row at `pendingIndex`.
			// `RetrieveAvailableTemplatesExecutor` calls this once before reloading, to clear the
			// old highlight, and once after, to set the new one.
			if (view == null)
			{
				final View previousSelection = templateList.findViewWithTag(data.items.get(data.pendingIndex));
				if (previousSelection != null)
				{
					previousSelection.setSelected(!previousSelection.isSelected());
				}
			}
			else
			{
				// For a real tap, the old row is cleared, the tapped entry's index is stored and
				// the tapped row is marked. For example, with `pendingIndex` 2, tapping row 0
				// deselects row 2, sets `pendingIndex` to 0 and selects row 0.
				if (data.pendingIndex != -1)
				{
					final View previousSelection = templateList.findViewWithTag(data.items.get(data.pendingIndex));
					if (previousSelection != null)
					{
						previousSelection.setSelected(false);
					}
				}
				final Object tag = view.getTag();
				if (tag instanceof TemplateEntry)
				{
					data.pendingIndex = data.items.indexOf(tag);
					data.notifyPropertyChanged(333);
				}
				view.setSelected(true);
			}
		}
	}

	public void gotoPage(@IntRange(from = 0, to = 3) final int pageIndex)
	{
		// Paging touches views, so it is posted to the UI thread; the index range 0 to 3 matches
		// the four pages.
		runOnUiThread(new GotoPageRunnable(this, pageIndex));
	}

	@Override
	public boolean canNavigateBack()
	{
		return navigationEnabled;
	}

	@Override
	public boolean onBackKeyPressed()
	{
		// While navigation is disabled, returning true consumes the key so a running upload or
		// batch is not left behind.
		if (!navigationEnabled) return true;
		// On the first page, or without data, the base class handles back; on later pages
		// `data.dismiss()` takes over and the key is consumed.
		if (data == null || data.mode <= 0) return super.onBackKeyPressed();
		data.dismiss();
		return true;
	}

	@Override
	public void onDismiss()
	{
		if (data == null) return;
		switch (data.mode)
		{
			case 0:
				onBackKeyPressed();
				break;
			case 1:
				gotoPage(0);
				break;
			case 2:
				// Clearing the custom path means that returning to the template page and
				// confirming the custom entry opens the file picker again.
				data.customTemplateEntry.setFullPath("");
				gotoPage(1);
				break;
			case 3:
				gotoPage(2);
				break;
		}
	}

	@Override
	public void onConfirm()
	{
		// Posted to the main thread because `AdvanceRunnable` reads views and may show dialogs.
		ApplicationContextProvider.runOnMainThread(new AdvanceRunnable(this));
	}

	@Override
	public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels)
	{
	}

	@Override
	public void onPageSelected(final int position)
	{
		switch (data.mode)
		{
			case 0:
				data.name = nameBox.getText();
				data.notifyPropertyChanged(233);
				data.street = addressView.getStreetAddress();
				data.notifyPropertyChanged(326);
				data.houseNumber = addressView.getStreetNumber();
				data.notifyPropertyChanged(256);
				data.zipCode = addressView.getZipCode();
				data.notifyPropertyChanged(389);
				data.city = addressView.getCity();
				data.notifyPropertyChanged(55);
				data.country = addressView.getCountry();
				data.notifyPropertyChanged(63);
				break;
			case 2:
				break;
			// Pages 1 and 3 need no copying or template preselection, so only the mode is updated.
			default:
				data.mode = position;
				data.notifyPropertyChanged(264);
				return;
		}
		// When the page left is 0 or 2 and no template is chosen yet, the first entry is
		// preselected and its row highlighted. For example, swiping from page 0 to 1 with
		// templates loaded sets `pendingIndex` to 0, then `mode` to 1.
		if (data.pendingIndex == -1 && !data.items.isEmpty())
		{
			data.pendingIndex = 0;
			data.notifyPropertyChanged(333);
			final View selection = templateList.findViewWithTag(data.items.get(data.pendingIndex));
			if (selection != null) selection.setSelected(true);
		}
		data.mode = position;
		data.notifyPropertyChanged(264);
	}

	@Override
	public void onPageScrollStateChanged(final int state)
	{
	}

	@Override
	public void onCancel(final DialogInterface dialog)
	{
		navigationEnabled = true;
	}

	@Override
	public boolean isReadable(final File file)
	{
		return true;
	}

	@Override
	public void onFinished()
	{
		navigationEnabled = true;
		dismissWaitDialog();
	}

	@Override
	public void onCreate(@Nullable final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		final Bundle bundle = getArguments();
		if (bundle != null)
		{
			// Without arguments, the defaults stay: not for a company, with no city or country.
			addToCompany.set(bundle.getBoolean("ADD_TO_COMPANY", false));
			city = bundle.getString("CITY");
			country = bundle.getString("COUNTRY");
		}
		if (mapView != null)
		{
			final com.google.android.gms.maps.MapView googleMapView = mapView.googleMapView;
			// The `created` flag keeps the Google map's `onCreate` from running twice on the same
			// map view.
			if (googleMapView != null && !mapView.created)
			{
				googleMapView.onCreate(null);
				mapView.created = true;
			}
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		// Sets the flag on the tree view before the other setup; the tree it shows is read back in
		// `AdvanceRunnable` mode 3.
		buildingTreeView.setSaveFromParentEnabled(true);
		if (nameBox != null)
		{
			TextBoxValidationRule.Builder builder = new TextBoxValidationRule.Builder();
			// The name must not be empty, checked when the box loses focus and when `validate()`
			// is called from `AdvanceRunnable`.
			builder.nonEmpty(R.string.new_location_page1_txbName_nonEmpty_validation, ValidationTriggers.Trigger.FocusLost, ValidationTriggers.Trigger.Explicit);
			nameBox.addValidations(builder.rules);
		}
		if (addressView != null)
		{
			if (country != null) addressView.setCountry(country);
			if (city != null) addressView.setCity(city);
		}
		if (mapView != null)
		{
			// Markers are grouped by a default cluster manager; selection is off, but dragged
			// markers report to `onItemDragged`.
			final ClusterManager clusterManager = ClusterManagerFactory.createDefaultClusterManager(mapView);
			mapView.setClusterManager(clusterManager);
			mapView.setOnItemDragListener(this);
			mapView.setAllowSelection(false);
		}
		if (tabScroll != null) tabScroll.setOnTouchListener(new TouchConsumer(3));
		// Page changes reach `onPageSelected`, which keeps `data.mode` in step with the pager.
		if (pager != null) pager.setOnPageChangeListener(this);
		ViewUtil.assignViewIds(view);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Nullable
	@Override
	public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState)
	{
		final NewLocationScreenBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.new_location_screen, container, false);
		binding.setViewModel(viewModel);
		// The existing `data` is kept so a recreated view shows the same input; the callback is
		// reset to this instance on every inflation.
		if (data == null) data = new NewLocationData(addToCompany);
		data.callback = this;
		binding.setLocationData(data);
		tabScroll = binding.tabScroll;
		pager = binding.pager;
		firstTab = binding.firstTab;
		secondTab = binding.secondTab;
		thirdTab = binding.thirdTab;
		final NewLocationPage1Binding firstPage = binding.page1Binding;
		nameBox = firstPage.nameBox;
		addressView = firstPage.addressView;
		mapView = binding.page2Binding.mapView;
		final NewLocationPage3Binding thirdPage = binding.page3Binding;
		selectionLabel = thirdPage.selectionLabel;
		templateList = thirdPage.templateList;
		buildingTreeView = binding.page4Binding.buildingTreeView;
		return binding.getRoot();
	}

	@Override
	public void onPause()
	{
		if (mapView != null)
		{
			final com.google.android.gms.maps.MapView googleMapView = mapView.googleMapView;
			// The map is paused only when its `resumed` flag says it was resumed, and the flag is
			// cleared so a second pause does nothing.
			if (googleMapView != null && mapView.resumed)
			{
				googleMapView.onPause();
				mapView.resumed = false;
			}
		}
		super.onPause();
	}

	@Override
	public void onStart()
	{
		super.onStart();
		if (mapView != null) mapView.onStart();
		// When adding to a company whose uuid is not set yet, it is taken from the view model's
		// company, but only if an account is present.
		if (addToCompany.get())
		{
			final String companyUuid = data.companyUuid;
			if (StringUtil.isNullOrEmpty(companyUuid == null ? "" : companyUuid) && viewModel.getAccount() != null)
			{
				final CompanyEntry company = viewModel.getCompany();
				if (company != null)
				{
					final String uuid = company.getUuid();
					if (uuid != null && !uuid.equals(data.companyUuid))
					{
						data.companyUuid = uuid;
						data.notifyPropertyChanged(59);
					}
				}
			}
			final String currentCompanyUuid = data.companyUuid;
			// Still no company uuid: a message dialog is shown whose action runs `goBackRunnable`,
			// and the template request is skipped.
			if (StringUtil.isNullOrEmpty(currentCompanyUuid != null ? currentCompanyUuid : ""))
			{
				if (goBackRunnable == null) goBackRunnable = new GoBackRunnable(this);
				MessageDialogs.showMessageDialog(getString(R.string.new_location_init_dialog_title), getString(R.string.new_location_init_dialog_body), null, goBackRunnable, null);
				return;
			}
		}
		// The template list is requested only while `items` holds a single entry; after a
		// non-empty server list is merged in, a restart does not fetch it again.
		if (data.items.size() == 1)
		{
			if (templatesExecutor != null) templatesExecutor.cancel();
			(templatesExecutor = new RetrieveAvailableTemplatesExecutor(this)).retry();
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		if (mapView != null) mapView.onResume();
	}

	@Override
	public void onSaveInstanceState(@NonNull final Bundle outState)
	{
		// Stores the form fields, the page index and the company flag. The template uuid is stored
		// only after a template has been downloaded.
		outState.putString("NAME", data.name);
		outState.putString("STREET", data.street);
		outState.putString("NR", data.houseNumber);
		outState.putString("ZIP", data.zipCode);
		outState.putString("CITY", data.city);
		outState.putString("COUNTRY", data.country);
		outState.putInt("PAGEINDEX", data.mode);
		outState.putBoolean("FORCOMPANY", addToCompany.get());
		final Template template = data.template;
		if (template != null) outState.putString("SELECTED_TEMPLATE", template.getUuid());
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onStop()
	{
		if (mapView != null) mapView.onStop();
		// Disposing these executors on stop keeps their callbacks from reaching a stopped
		// fragment; each field is nulled so the next start creates a new request.
		if (templatesExecutor != null)
		{
			templatesExecutor.dispose();
			templatesExecutor = null;
		}
		if (templateExecutor != null)
		{
			templateExecutor.dispose();
			templateExecutor = null;
		}
		if (createExecutor != null)
		{
			createExecutor.dispose();
			createExecutor = null;
		}
		if (deleteExecutor != null)
		{
			deleteExecutor.dispose();
			deleteExecutor = null;
		}
		if (uploadExecutor != null)
		{
			uploadExecutor.dispose();
			uploadExecutor = null;
		}
		super.onStop();
	}

	@Override
	public void onDestroyView()
	{
		// The map is destroyed along with the view, and the pending dialog action is disposed so
		// it no longer holds this fragment.
		if (mapView != null) mapView.onDestroy();
		if (goBackRunnable != null)
		{
			goBackRunnable.dispose();
			goBackRunnable = null;
		}
		super.onDestroyView();
	}

	@Override
	public void onItemDragStarted()
	{
	}

	@Override
	public void onItemDragEnded()
	{
	}

	@Override
	public void onItemDragged(@NonNull final LatLng latLng)
	{
		if (data != null) data.setCustomLocation(latLng, true);
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 2 is the system document picker started in `AdvanceRunnable`; any result
		// other than OK unlocks navigation again.
		if (requestCode == 2 && resultCode != Activity.RESULT_OK) navigationEnabled = true;
		if (requestCode == 2 && data != null && resultCode == Activity.RESULT_OK && this.data != null)
		{
			final Uri uri = data.getData();
			if (uri != null)
			{
				final Context context = ApplicationContextProvider.getAppContext();
				// The picked document is copied into app storage under a name made from the
				// current time in milliseconds, because the upload takes a `File` and the picker
				// returns only a content `Uri`.
				final File tempFile = context.getFileStreamPath(String.valueOf(System.currentTimeMillis()));
				// copy the picked document into a private file
				try (FileOutputStream output = new FileOutputStream(tempFile);
					 InputStream input = context.getContentResolver().openInputStream(uri))
				{
					if (input != null)
					{
						final byte[] buffer = new byte[8192];
						// Copies in 8192-byte chunks until `read` returns -1; a null stream leaves
						// the file empty.
						for (int read = input.read(buffer); read != -1; read = input.read(buffer))
						{
							output.write(buffer, 0, read);
						}
					}
				}
				catch (Exception ignored) {}
				// Errors while copying are swallowed, so the path is still stored and building
				// creation still starts.
				this.data.customTemplateEntry.setFullPath(tempFile.getAbsolutePath());
				if (createExecutor != null) createExecutor.cancel();
				(createExecutor = new CreateBuildingExecutor(this)).retry();
			}
		}
	}

	@Override
	public void onComplete(@NonNull final Batch batch)
	{
		// The wait dialog shows count of count, for example "5"/"5" when the batch had five items.
		int count = batch.getItemCount();
		showWaitDialog(Strings.getFormattedString(R.string.new_location_batch_dialog_body, String.valueOf(count), String.valueOf(count)));
		// The event asks listeners to reload buildings, and the view model is told that alarms
		// changed.
		EventBus.getDefault().post(new UpdateBuildingsEvent());
		if (viewModel != null) viewModel.notifyAlarmsChanged();
		// Downloads the new building so `GotoFirstCreatedRoomRunnable` can navigate into its first
		// room.
		if (downloadExecutor != null) downloadExecutor.cancel();
		(downloadExecutor = new DownloadBuildingExecutor(this, building.getUuid(), new GotoFirstCreatedRoomRunnable(this, data.template))).retry();
		// Separately from that download, after 500 ms the dialog is closed, navigation is unlocked
		// and the wizard goes back.
		runOnUiThreadDelayed(500, new WeakRunnable<NewLocationFragment>(this)
		{
			@Override
			public void runWith(@NonNull final NewLocationFragment fragment)
			{
				fragment.dismissWaitDialog();
				fragment.navigationEnabled = true;
				fragment.goBackwards();
			}
		});
	}

	@Override
	public void onProgress(@NonNull final Batch.BatchProgressContinuation continuation)
	{
		// The first item in the batch creates the building, so the first successful result is kept
		// as the `IBuilding`; later results are structures and leave it unchanged.
		if (continuation.getResult().isSuccess())
		{
			if (building == null) building = (IBuilding) continuation.getResult().getResult();
			// Progress reads finished of total, for example "2"/"5", and the batch then goes on to
			// its next item.
			WaitDialogs.showWaitDialog(Strings.getFormattedString(R.string.new_location_batch_dialog_body, String.valueOf(continuation.getProgress().getFinished()), String.valueOf(continuation.getBatch().getItemCount())));
			continuation.continueBatch();
		}
		else
		{
			// On failure, the error's text, or a default string, goes into a dialog whose two
			// actions are given back to the continuation, and the progress dialog is closed.
			final Throwable error = continuation.getResult().getError();
			final String message = error != null ? error.toString() : null;
			final String defaultMessage = Strings.getString(R.string.new_location_batch_default_error);
			MessageDialogs.showMessageDialog(getString(R.string.manage_permissions_batch_error_title),
											 message == null ? defaultMessage : message,
											 getString(R.string.manage_permissions_batch_error_button_text),
											 new BatchProgressRunnable(continuation, 2),
											 new BatchProgressRunnable(continuation, 3));
			WaitDialogs.dismissWaitDialog();
		}
	}

	@Override
	public void onResult(final String name)
	{
		// The chooser's chosen path becomes the custom template path, and building creation starts
		// with it.
		if (data != null)
		{
			data.customTemplateEntry.setFullPath(name);
			if (createExecutor != null) createExecutor.cancel();
			(createExecutor = new CreateBuildingExecutor(this)).retry();
		}
	}

	/**
	 * Walks the structure tree depth first and chains each node after the item for its parent. For
	 * example, a tree with floor F holding rooms A and B adds F after the building item, then A
	 * and B after F.
	 */
	public static void addBatchItems(Batch.Builder parent, List<AbstractBuildingTreeNode> children, int depth)
	{
		for (AbstractBuildingTreeNode treeNode : children)
		{
			LazyBatchItem builder;
			// Top-level nodes use `IBuilding` and `AddStructureBatchRunnable`; deeper nodes use
			// `IStructure` and `AddStructureInBuildingBatchRunnable`.
			if (depth == 0)
			{
				builder = de.quadato.common.batch.BatchItemFactory.create(IBuilding.class, Structure.class, AddStructureResponse.class);
				builder.setAction(new AddStructureBatchRunnable(treeNode.getName(), treeNode.getTemplateUuid(), builder));
			}
			else
			{
				builder = de.quadato.common.batch.BatchItemFactory.create(IStructure.class, Structure.class, AddStructureResponse.class);
				builder.setAction(new AddStructureInBuildingBatchRunnable(treeNode.getName(), treeNode.getTemplateUuid(), builder));
			}
			// `then` returns the builder that children of this node are chained to; recursion
			// stops at nodes without children.
			final Batch.Builder grandChild = parent.then(builder);
			if (!treeNode.getChildren().isEmpty()) addBatchItems(grandChild, treeNode.getChildren(), depth + 1);
		}
	}

	/**
	 * Fetches the full template for the chosen entry, stores it in `data.template` and opens the
	 * tree page.
	 */
	public static final class DownloadTemplateExecutor extends FragmentRetryExecutor<NewLocationFragment, GetTemplateResponse>
	{
		public final String templateUuid;

		public DownloadTemplateExecutor(@Nullable final NewLocationFragment instance, @NonNull final String templateUuid)
		{
			super(instance, CommonHelpers.createDismissContinuation());
			setErrorTextId(R.string.request_error_dialog_title);
			setDefaultRetryText();
			this.templateUuid = templateUuid;
		}

		@Override
		public void initialize(final NewLocationFragment instance)
		{
			super.initialize(instance);
			// The executor cannot work without a fragment, so a null instance fails at once.
			if (instance == null) throw new IllegalStateException("instance is null");
		}

		@Nullable
		@Override
		public RequestToken startRequest(@NonNull final WaitDialog waitDialog, @NonNull final Callback callback)
		{
			final ControllerManager controllerManager = (ControllerManager) ViewModel.select(new ViewModelSelector(20));
			if (controllerManager != null)
			{
				// The helper may show the dialog with the given text; if it returns false, the
				// dialog is shown directly.
				if (!CommonHelpers.showWaitDialog(waitDialog, null, R.string.new_location_downloading_template)) waitDialog.show();
				return controllerManager.getTemplates().getTemplate(templateUuid, callback);
			}
			// Without a controller manager no request starts and null is returned.
			return null;
		}

		@Override
		public void onResponse(final int code, @Nullable final GetTemplateResponse response, @Nullable final NewLocationFragment instance, @Nullable final WaitDialog dialog)
		{
			if (dialog != null) dialog.dismiss();
			if (instance != null)
			{
				// The response is stored even when null, and page 3 opens either way.
				instance.data.template = response;
				instance.data.notifyPropertyChanged(332);
				instance.gotoPage(3);
			}
		}
	}

	/**
	 * Fetches a building by uuid and passes the response to the `onDownloaded` action.
	 */
	public static final class DownloadBuildingExecutor extends FragmentRetryExecutor<NewLocationFragment, GetBuildingResponse>
	{
		public final String buildingUuid;
		public final ParametrizedRunnable2<NewLocationFragment, GetBuildingResponse> onDownloaded;

		public DownloadBuildingExecutor(@Nullable final NewLocationFragment instance, @NonNull final String buildingUuid, @Nullable final ParametrizedRunnable2<NewLocationFragment, GetBuildingResponse> onDownloaded)
		{
			super(instance, CommonHelpers.createDismissContinuation());
			setErrorTextId(R.string.request_error_dialog_title);
			setDefaultRetryText();
			this.buildingUuid = buildingUuid;
			this.onDownloaded = onDownloaded;
		}

		@Override
		public void initialize(final NewLocationFragment instance)
		{
			super.initialize(instance);
			if (instance == null) throw new IllegalStateException("instance is null");
		}

		@Nullable
		@Override
		public RequestToken startRequest(@NonNull final WaitDialog waitDialog, @NonNull final Callback callback)
		{
			final ControllerManager controllerManager = (ControllerManager) ViewModel.select(new ViewModelSelector(19));
			if (controllerManager != null)
			{
				return controllerManager.getBuildingController().getBuilding(buildingUuid, callback);
			}
			return null;
		}

		@Override
		public void onResponse(final int code, @Nullable final GetBuildingResponse response, @Nullable final NewLocationFragment instance, @Nullable final WaitDialog dialog)
		{
			if (dialog != null) dialog.dismiss();
			// The action runs for every response, including null, and handles that case itself.
			if (instance != null) onDownloaded.apply(instance, response);
		}

		@Override
		public void dispose()
		{
			// The action is disposed together with the executor when it implements `Disposable`.
			Object r = onDownloaded;
			if (r instanceof Disposable) ((Disposable) r).dispose();
			super.dispose();
		}
	}

	/**
	 * After the batch, looks for the first room created under the new building and navigates to
	 * it; otherwise it only goes back after a delay.
	 */
	public static final class GotoFirstCreatedRoomRunnable extends WeakRunnable2<NewLocationFragment, GetBuildingResponse>
	{
		public final Template template;

		public GotoFirstCreatedRoomRunnable(final NewLocationFragment instance, final Template template)
		{
			super(instance);
			this.template = template;
		}

		@Override
		public void runWithArgs(@Nullable final NewLocationFragment instance, @Nullable final GetBuildingResponse response)
		{
			if (instance == null || instance.viewModel == null) return;
			if (response != null)
			{
				final String fullPath = response.getFullPath();
				// The tree is rebuilt from the template and the downloaded building, and is used
				// only when the building's `fullPath` ends with the tree's uuid.
				final AbstractBuildingTree tree = AbstractBuildingTree.AbstractBuildingTreeConverter.fromBuildingTree(template, response);
				if (fullPath.endsWith(tree.getUuid()))
				{
					String roomPath = null;
					for (AbstractBuildingTreeNode node : tree.getChildren())
					{
						// Searches each top-level node in order and stops at the first match.
						if ((roomPath = findFirstCreatedRoom(node, new ArrayList<String>())) != null) break;
					}
					if (roomPath != null)
					{
						// Paths are joined with backslashes. For example, `fullPath` "X\B" with
						// floor uuid "f" and room uuid "r" gives "X\B\f\r".
						final String fullRoomPath = fullPath + "\\" + roomPath;
						instance.runOnUiThread(new WeakRunnable<NewLocationFragment>(instance)
						{
							@Override
							public void runWith(@NonNull final NewLocationFragment fragment)
							{
								if (fragment.viewModel != null)
								{
									fragment.navigationEnabled = true;
									fragment.dismissWaitDialog();
									fragment.viewModel.getNavigation().navigateToFullPath(fullRoomPath);
									fragment.goBackwards();
								}
							}
						});
						return;
					}
				}
			}
			// Reached when the response is null, the path does not match or no room was found:
			// after 500 ms it unlocks, refreshes alarms and goes back.
			instance.runOnUiThreadDelayed(500, new WeakRunnable<NewLocationFragment>(instance)
			{
				@Override
				public void runWith(@NonNull final NewLocationFragment fragment)
				{
					if (fragment.viewModel != null)
					{
						fragment.navigationEnabled = true;
						fragment.dismissWaitDialog();
						fragment.viewModel.notifyAlarmsChanged();
						fragment.goBackwards();
					}
				}
			});
		}

		@Nullable
		public String findFirstCreatedRoom(AbstractBuildingTreeNode node, ArrayList<String> chain)
		{
			chain.add(node.getUuid());
			final Template nodeTemplate = template.getByUuid(node.getTemplateUuid());
			if (nodeTemplate != null && nodeTemplate.isEmpty()) return StringUtil.joinCollection(chain, "\\");
			String result = null;
			// For example, floor "f" with children "a" (no match) and "r" (match): the chain goes
			// [f,a], "a" is removed, then [f,r] returns "f\r".
			for (final AbstractBuildingTreeNode child : node.getChildren())
			{
				if ((result = findFirstCreatedRoom(child, chain)) != null) break;
			}
			// this node is not part of the path if no room was found below it
			if (result == null) chain.remove(chain.size() - 1);
			return result;
		}
	}

	/**
	 * Loads the template list for the app locale, replaces the server part of `data.items` and
	 * keeps the earlier choice if it is still present.
	 */
	public static final class RetrieveAvailableTemplatesExecutor extends FragmentRetryExecutor<NewLocationFragment, GetTemplatesResponse>
	{
		public RetrieveAvailableTemplatesExecutor(@Nullable final NewLocationFragment instance)
		{
			// Passes null as the dismiss continuation, unlike the other executors.
			super(instance, null);
			setErrorTextId(R.string.request_error_dialog_title);
			setDefaultRetryText();
		}

		@Override
		public void initialize(final NewLocationFragment instance)
		{
			super.initialize(instance);
			if (instance == null) throw new IllegalStateException("instance is null");
		}

		@Nullable
		@Override
		public RequestToken startRequest(@NonNull final WaitDialog waitDialog, @NonNull final Callback callback)
		{
			final ControllerManager controllerManager = (ControllerManager) ViewModel.select(new ViewModelSelector(21));
			if (controllerManager != null)
			{
				return controllerManager.getTemplates().getTemplates(AppSettings.getLocale(), callback);
			}
			return null;
		}

		@Override
		public void onResponse(final int code, @Nullable final GetTemplatesResponse response, @Nullable final NewLocationFragment instance, @Nullable final WaitDialog waitDialog)
		{
			if (instance != null)
			{
				NewLocationData data = instance.data;
				final MergeObservableList<TemplateEntry> entries = data.items;
				TemplateEntry originallySelected = null;
				// Remembers the chosen entry and removes its highlight before the list changes,
				// since its index may shift.
				if (data.pendingIndex != -1)
				{
					if (data.callback != null) data.callback.onViewClick(null);
					originallySelected = entries.get(data.pendingIndex);
					data.pendingIndex = -1;
					data.notifyPropertyChanged(333);
				}
				final List items = data.templateItems;
				items.clear();
				if (response != null && !response.isEmpty()) items.addAll(response);
				// Finds the remembered entry again. For example, an entry that moves from index 3
				// to 1 keeps the choice at 1; if it is gone or nothing was chosen, index 0 is
				// chosen.
				int selectedIndex = entries.indexOf(originallySelected);
				if (selectedIndex == -1)
				{
					data.pendingIndex = 0;
					data.notifyPropertyChanged(333);
				}
				else
				{
					data.pendingIndex = selectedIndex;
					data.notifyPropertyChanged(333);
				}
				// The second toggle highlights the row at the new `pendingIndex`.
				if (data.callback != null) data.callback.onViewClick(null);
			}
		}
	}

	/**
	 * Creates a building without a template; it is used when a custom file is chosen, before that
	 * file is uploaded.
	 */
	public static final class CreateBuildingExecutor extends FragmentRetryExecutor<NewLocationFragment, CreateBuildingResponse>
	{
		@Nullable
		public Building building;

		public CreateBuildingExecutor(@Nullable final NewLocationFragment instance)
		{
			super(instance, CommonHelpers.createDismissContinuation());
			setErrorTextId(R.string.request_error_dialog_title);
			setDefaultRetryText();
		}

		@Override
		public void initialize(final NewLocationFragment instance)
		{
			super.initialize(instance);
			if (instance == null) throw new IllegalStateException("instance is null");
			NewLocationData data = instance.data;
			final String name = data.name;
			String companyUuid = data.companyUuid;
			if (companyUuid == null) companyUuid = "";
			final String country = data.country;
			final String zipCode = data.zipCode;
			final String city = data.city;
			final String street = data.street;
			final String number = data.houseNumber;
			// Every field, including the company uuid, must have text, or initialization throws
			// and no request is made.
			if (StringUtil.hasText(name) && StringUtil.hasText(companyUuid) && StringUtil.hasText(country) && StringUtil.hasText(zipCode) && StringUtil.hasText(city) && StringUtil.hasText(street) && StringUtil.hasText(number))
			{
				building = new Building();
				building.setName(name);
				building.setCompanyUuid(companyUuid);
				building.getAddress().setCountry(country);
				building.getAddress().setZipCode(zipCode);
				building.getAddress().setCity(city);
				building.getAddress().setStreetAddress(street);
				building.getAddress().setNumber(number);
				building.setTemplateUuid(null);
			}
			else throw new IllegalStateException("address is incomplete");
		}

		@Nullable
		@Override
		public RequestToken startRequest(@NonNull final WaitDialog waitDialog, @NonNull final Callback callback)
		{
			final ControllerManager controllerManager = (ControllerManager) ViewModel.select(new ViewModelSelector(17));
			if (controllerManager != null)
			{
				if (!CommonHelpers.showWaitDialog(waitDialog, null, R.string.new_location_creating_building)) waitDialog.show();
				return controllerManager.getBuildingController().createBuilding(building, callback);
			}
			return null;
		}

		@Override
		public void onResponse(final int code, @Nullable final CreateBuildingResponse response, @Nullable final NewLocationFragment instance, @Nullable final WaitDialog waitDialog)
		{
			if (instance != null && response != null)
			{
				NewLocationData data = instance.data;
				if (data != null)
				{
					// The custom entry's uuid is read as the file path; only that entry leads to
					// an upload.
					final TemplateEntry pendingTemplate = data.items.get(data.pendingIndex);
					if (pendingTemplate instanceof CustomTemplateEntry)
					{
						final File resourceFile = new File(pendingTemplate.getUuid());
						if (resourceFile.exists())
						{
							if (instance.uploadExecutor != null) instance.uploadExecutor.cancel();
							(instance.uploadExecutor = new NewLocationFragment.UploadExecutor(instance, response, resourceFile)).retry();
						}
						else
						{
							// A missing file produces a message naming the path, and the created
							// building stays.
							MessageDialogs.showMessageDialog(Strings.getString(R.string.new_location_upload_failed_title), Strings.getFormattedString(R.string.new_location_upload_failed_body_fmt, resourceFile.getAbsolutePath()), null, null, null);
						}
					}
					else
					{
						instance.dismissWaitDialog();
					}
				}
			}
		}
	}

	/**
	 * Uploads the chosen file into the new building; its dismiss continuation deletes that
	 * building again.
	 */
	public static final class UploadExecutor extends FragmentRetryExecutor<NewLocationFragment, UploadExcelResponse>
	{
		public final String buildingUuid;
		@Nullable
		public File resourceFile;

		public UploadExecutor(@Nullable final NewLocationFragment instance, @NonNull final IBuilding building, @NonNull File resourceFile)
		{
			// The continuation captures the building uuid before the upload starts, so the
			// building can still be deleted after this executor is disposed.
			super(instance, new DeleteBuildingContinuation(building.getUuid()));
			setErrorTextId(R.string.request_error_dialog_title);
			setDefaultRetryText();
			buildingUuid = building.getUuid();
			this.resourceFile = resourceFile;
		}

		@Override
		public void dispose()
		{
			// Clears the file reference on dispose; a later `startRequest` would pass null.
			resourceFile = null;
			super.dispose();
		}

		@Override
		public void initialize(final NewLocationFragment instance)
		{
			super.initialize(instance);
			if (instance == null) throw new IllegalStateException("instance is null");
		}

		@Nullable
		@Override
		public RequestToken startRequest(@NonNull final WaitDialog waitDialog, @NonNull final Callback callback)
		{
			final ControllerManager controllerManager = (ControllerManager) ViewModel.select(new ViewModelSelector(22));
			if (controllerManager != null)
			{
				if (!CommonHelpers.showWaitDialog(waitDialog, null, R.string.new_location_uploading_excelfile)) waitDialog.show();
				return controllerManager.getBuildingController().uploadExcel(buildingUuid, resourceFile, callback);
			}
			return null;
		}

		@Override
		public void onResponse(final int code, @Nullable final UploadExcelResponse response, @Nullable final NewLocationFragment instance, @Nullable final WaitDialog waitDialog)
		{
			if (instance != null)
			{
				// Goes back whenever a response arrives, whatever the code; the buildings are reloaded,
				// as after the template path, so the new building shows under its city.
				EventBus.getDefault().post(new UpdateBuildingsEvent());
				instance.dismissWaitDialog();
				instance.goBackwards();
			}
		}

		/**
		 * Dismiss handler that starts a `DeleteBuildingExecutor` for the uuid, replacing any
		 * earlier one, and always reports the dismiss as handled.
		 */
		public static final class DeleteBuildingContinuation implements RetryExecutor.DismissContinuation<NewLocationFragment>
		{
			public final String buildingUuid;

			public DeleteBuildingContinuation(@NonNull final String buildingUuid)
			{
				this.buildingUuid = buildingUuid;
			}

			@Override
			public boolean handleDismiss(@NonNull final NewLocationFragment instance, @NonNull final WaitDialog waitDialog)
			{
				String uuid = buildingUuid;
				if (StringUtil.hasText(uuid))
				{
					if (StringUtil.hasText(uuid))
					{
						if (instance.deleteExecutor != null) instance.deleteExecutor.cancel();
						(instance.deleteExecutor = new DeleteBuildingExecutor(instance, uuid)).retry();
					}
				}
				return true;
			}
		}
	}

	/**
	 * Deletes a building by uuid and, on response, only closes its wait dialog.
	 */
	public static final class DeleteBuildingExecutor extends FragmentRetryExecutor<NewLocationFragment, DeleteBuildingResponse>
	{
		public final String buildingUuid;

		public DeleteBuildingExecutor(@Nullable final NewLocationFragment instance, @NonNull final String buildingUuid)
		{
			super(instance, CommonHelpers.createDismissContinuation());
			setErrorTextId(R.string.request_error_dialog_title);
			setDefaultRetryText();
			this.buildingUuid = buildingUuid;
		}

		@Override
		public void initialize(final NewLocationFragment instance)
		{
			super.initialize(instance);
			if (instance == null) throw new IllegalStateException("instance is null");
		}

		@Nullable
		@Override
		public RequestToken startRequest(@NonNull final WaitDialog waitDialog, @NonNull final Callback callback)
		{
			final ControllerManager controllerManager = (ControllerManager) ViewModel.select(new ViewModelSelector(18));
			if (controllerManager != null)
			{
				if (!CommonHelpers.showWaitDialog(waitDialog, null, R.string.new_location_reverting_building)) waitDialog.show();
				return controllerManager.getBuildingController().deleteBuilding(buildingUuid, callback);
			}
			return null;
		}

		@Override
		public void onResponse(final int code, @Nullable final DeleteBuildingResponse response, @Nullable final NewLocationFragment instance, @Nullable final WaitDialog waitDialog)
		{
			if (waitDialog != null) waitDialog.dismiss();
		}
	}

	/**
	 * Changes the pager page with animation and scrolls the tab strip to match.
	 */
	public static final class GotoPageRunnable extends WeakRunnable<NewLocationFragment>
	{
		public final int pageIndex;

		public GotoPageRunnable(@Nullable final NewLocationFragment instance, final int pageIndex)
		{
			super(instance);
			this.pageIndex = pageIndex;
		}

		@Override
		public void runWith(@NonNull final NewLocationFragment instance)
		{
			if (instance.pager != null && instance.tabScroll != null)
			{
				// Page 1 scrolls to `firstTab`'s left edge, page 2 to `secondTab`'s, page 3 to
				// `thirdTab`'s, and page 0 back to 0; the `getLeft` values are only useful once
				// layout is done.
				int offset = 0;
				switch (pageIndex)
				{
					case 1:
						offset = instance.firstTab.getLeft();
						break;
					case 2:
						offset = instance.secondTab.getLeft();
						break;
					case 3:
						offset = instance.thirdTab.getLeft();
						break;
				}
				instance.pager.setCurrentItem(pageIndex, true);
				instance.tabScroll.smoothScrollTo(offset, 0);
			}
		}
	}

	/**
	 * Checks the current page's input and moves forward; each case either starts work that later
	 * calls `gotoPage`, or does nothing when input is missing.
	 */
	public static final class AdvanceRunnable extends WeakRunnable<NewLocationFragment>
	{
		public AdvanceRunnable(@Nullable final NewLocationFragment instance)
		{
			super(instance);
		}

		@Override
		public void runWith(@NonNull final NewLocationFragment instance)
		{
			NewLocationData data = instance.data;
			if (data != null)
				switch (data.mode)
				{
					case 0:
						if (instance.templateList != null)
						{
							// With more than one entry, every visible template row is marked
							// selected only if its index equals `pendingIndex`.
							int count = data.items.size();
							if (count > 1)
							{
								View item;
								for (int i = 0; i < count; i++)
								{
									item = instance.templateList.findViewWithTag(instance.data.items.get(i));
									if (item != null) item.setSelected(instance.data.pendingIndex == i);
								}
							}
						}
						if (instance.nameBox != null)
						{
							// The name error is set or cleared from the validation result;
							// geocoding starts only when the address fields and the name both
							// pass.
							String error = instance.nameBox.validate();
							if (error != null) instance.nameBox.setError(error);
							else instance.nameBox.setError(null);
							if (instance.addressView.validateFields() && !instance.nameBox.hasError())
							{
								instance.showWaitDialog(Strings.getString(R.string.new_location_validating));
								// `AddressValidationCallback` fills the location list and opens
								// page 1.
								AddressFinder.validateAddress(instance.getContext(), instance.addressView.getAddress(), new AddressValidationCallback(instance));
							}
						}
						break;
					case 1:
						// A location must be chosen; its coordinates are copied into
						// `data.latLng`, and change notification fires only if they differ.
						LocationEntry entry = data.getSelectedLocation();
						if (data.selectedIndex != -1 && entry != null)
						{
							final LatLng location = entry.location;
							if (!Objects.equals(location, data.latLng))
							{
								data.latLng = location;
								data.notifyPropertyChanged(273);
							}
							instance.gotoPage(2);
						}
						break;
					case 2:
						// Nothing happens until a template is chosen.
						if (data.pendingIndex != -1)
						{
							if (instance.selectionLabel != null)
								instance.selectionLabel.setTextColor(instance.selectionLabel.getResources().getColor(R.color.text_default));
							TemplateEntry pendingTemplate = data.items.get(data.pendingIndex);
							// A custom entry without a path opens a file picker; navigation stays
							// locked until it is cancelled or returns a result.
							if (pendingTemplate instanceof CustomTemplateEntry && StringUtil.isBlank(pendingTemplate.getUuid()))
							{
								instance.navigationEnabled = false;
								// Below Android Q, the in-app chooser opens at the public
								// Documents folder. It falls back to the parent folder when that
								// is not a directory, and to the storage path when there is no
								// parent.
								if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
								{
									final ChooserDialog dialog = new ChooserDialog(instance);
									dialog.directoryOnly = false;
									dialog.allowHidden = false;
									dialog.enableOptions = false;
									dialog.fileFilter = new RegexFileFilter(0);
									final String prompt = Strings.getString(R.string.new_location_choose_template_prompt);
									final String select = Strings.getString(R.string.new_location_choose_template_select);
									final String cancel = Strings.getString(R.string.new_location_choose_template_cancel);
									dialog.titleText = prompt;
									dialog.selectText = select;
									dialog.cancelText = cancel;
									final String documentsPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath();
									if (documentsPath != null)
									{
										dialog.startFile = new File(documentsPath);
									}
									else
									{
										dialog.startFile = new File(FileUtil.getStoragePath(dialog.context, false));
									}
									if (!dialog.startFile.isDirectory())
									{
										dialog.startFile = dialog.startFile.getParentFile();
									}
									if (dialog.startFile == null)
									{
										dialog.startFile = new File(FileUtil.getStoragePath(dialog.context, false));
									}
									dialog.resultCallback = instance;
									dialog.canNavigateUp = instance;
									dialog.canNavigateTo = instance;
									dialog.cancelListener = instance;
									dialog.show();
								}
								else
								{
									// From Android Q on, the system picker is used instead; its
									// result comes back to `onActivityResult` under request code
									// 2.
									Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
									intent.addCategory(Intent.CATEGORY_OPENABLE);
									intent.setType("*/*");
									instance.startActivityForResult(intent, 2);
								}
							}
							else
							{
								// A server template is downloaded before the tree page can open.
								String templateUuid = pendingTemplate.getUuid();
								if (instance.templateExecutor != null) instance.templateExecutor.cancel();
								(instance.templateExecutor = new DownloadTemplateExecutor(instance, templateUuid)).retry();
							}
						}
						break;
					case 3:
						// Builds the building from the form, the chosen template and the map
						// location from page 1, then chains the tree's structures after it.
						final AbstractBuildingTree tree = instance.buildingTreeView.getBuildingTree();
						if (tree != null)
						{
							final Batch.Builder parent = new Batch.Builder();
							NewLocationData loc = instance.data;
							final Building building = new Building();
							building.setName(loc.name);
							building.setTemplateUuid(loc.template.getUuid());
							final String companyUuid = loc.companyUuid;
							building.setCompanyUuid(companyUuid == null ? "" : companyUuid);
							building.getAddress().setCity(loc.city);
							building.getAddress().setCountry(loc.country);
							building.getAddress().setZipCode(loc.zipCode);
							building.getAddress().setStreetAddress(loc.street);
							building.getAddress().setNumber(loc.houseNumber);
							building.getAddress().setLatitude((float) loc.latLng.latitude);
							building.getAddress().setLongitude((float) loc.latLng.longitude);
							final LazyBatchItem createBuildingBatchItem = de.quadato.common.batch.BatchItemFactory.createWithInput(BuildingEntry.class, CreateBuildingResponse.class, building);
							createBuildingBatchItem.setAction(new CreateBuildingBatchRunnable(createBuildingBatchItem));
							final Batch.Builder children = parent.then(createBuildingBatchItem);
							NewLocationFragment.addBatchItems(children, tree.getChildren(), 0);
							// Locks navigation and shows progress "0" of the item count; results
							// then come to `onProgress` and `onComplete`.
							instance.navigationEnabled = false;
							final Batch batch = parent.batch;
							instance.showWaitDialog(Strings.getFormattedString(R.string.new_location_batch_dialog_body, "0", String.valueOf(batch.getItemCount())));
							batch.execute(instance);
						}
						break;
				}
		}
	}

	/**
	 * One-shot receiver of geocoding results. It fills `data.locations`, moves the map camera,
	 * selects the first entry and opens page 1.
	 */
	public static final class AddressValidationCallback extends DisposableCallback<NewLocationFragment> implements AddressFinder.ValidationCallback
	{
		/**
		 * Map center used when neither candidates nor bounds for the typed address are returned.
		 */
		public static final LatLng GERMANY_CENTER = new LatLng(51.163361, 10.447683);

		public AddressValidationCallback(@Nullable final NewLocationFragment instance)
		{
			super(instance);
		}

		@Override
		public void onValidated(@NonNull final Address originalAddress, @NonNull final HashMap<Address, LatLngBounds> candidates, @Nullable final LatLngBounds thisAddressLatLngBounds)
		{
			NewLocationFragment instance = getReferent();
			if (instance != null)
			{
				instance.dismissWaitDialog();
				final ArrayList<LocationEntry> adapter = new ArrayList<>();
				for (Map.Entry<Address, LatLngBounds> address : candidates.entrySet())
				{
					adapter.add(new LocationEntry(address.getKey(), address.getValue()));
				}
				// Without candidates, the typed address becomes a custom entry: placed in its own
				// bounds if known, or else at `GERMANY_CENTER` with zoom 5.5.
				if (adapter.isEmpty())
				{
					if (thisAddressLatLngBounds != null)
					{
						adapter.add(new CustomLocationEntry(originalAddress, thisAddressLatLngBounds));
						instance.mapView.zoomToBounds(thisAddressLatLngBounds);
					}
					else
					{
						originalAddress.setLatitude((float) GERMANY_CENTER.latitude);
						originalAddress.setLongitude((float) GERMANY_CENTER.longitude);
						adapter.add(new CustomLocationEntry(originalAddress));
						if (instance.mapView != null)
						{
							instance.mapView.cameraUpdate = CameraUpdateFactory.newLatLngZoom(GERMANY_CENTER, 5.5f);
							instance.mapView.updateCamera();
						}
					}
				}
				else
				{
					// With candidates, the camera frames the first entry's bounds.
					if (instance.mapView != null) instance.mapView.zoomToBounds(adapter.get(0).bounds);
				}
				NewLocationData data = instance.data;
				ArrayList<LocationEntry> locations = data.locations;
				locations.clear();
				locations.addAll(adapter);
				if (locations.isEmpty()) locations.add(new CustomLocationEntry(Address.Clone(originalAddress)));
				// The first location is preselected, so page 1 can confirm at once.
				data.selectedIndex = 0;
				data.notifyPropertyChanged(204);
				data.notifyPropertyChanged(203);
				data.notifyPropertyChanged(232);
				instance.gotoPage(1);
			}
			// Disposed after one use even when the fragment is already gone.
			dispose();
		}
	}

	/**
	 * Leaves the wizard only when navigation is enabled, so a dialog action cannot close the
	 * screen during an upload or batch.
	 */
	public static final class GoBackRunnable extends WeakRunnable<NewLocationFragment>
	{
		public GoBackRunnable(@Nullable final NewLocationFragment instance) { super(instance); }

		@Override
		public void runWith(@NonNull final NewLocationFragment instance) { if (instance.navigationEnabled) instance.goBackwards(); }
	}
}
