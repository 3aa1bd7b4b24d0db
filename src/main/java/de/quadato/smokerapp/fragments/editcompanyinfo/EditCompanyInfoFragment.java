/*
 * Screen for editing the name and address of the current account's company. onStart reads the
 * account from the shared ViewModel, keeps its uuid and starts GetCompanyExecutor. That executor's
 * response stores the company in infoData, records the loaded name and address as a baseline, and
 * fills and enables the fields. save validates the fields, goes back without a request when
 * nothing differs from the baseline, and otherwise starts SetCompanyExecutor, whose response
 * stores the updated company in the ViewModel and goes back. onStop cancels and clears whichever
 * executor is still held.
 */
package de.quadato.smokerapp.fragments.editcompanyinfo;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import de.quadato.common.navigation.waitdialog.WaitDialog;
import de.quadato.common.network.controller.Callback;
import de.quadato.common.network.controller.RequestToken;
import de.quadato.common.network.controller.Response;
import de.quadato.common.ui.validation.ValidationTriggers;
import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.UuidOwner;
import de.quadato.iotapi.account.CompanyEntry;
import de.quadato.iotapi.account.GetCompanyByAccountResponse;
import de.quadato.iotapi.account.UpdateCompanyResponse;
import de.quadato.iotapi.location.Address;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.BaseFragment;
import de.quadato.smokerapp.core.FragmentRetryExecutor;
import de.quadato.smokerapp.core.RetryExecutor;
import de.quadato.smokerapp.core.api.ControllerManager;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.databinding.EditCompanyInfoScreenBinding;
import de.quadato.smokerapp.datasetviews.adressview.AddressView;
import de.quadato.views.textbox.TextBox;
import de.quadato.views.textbox.TextBoxValidationRule;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

import unnamed.CommonHelpers;
import unnamed.CoreUtils;
import unnamed.TypeSwitchAdapter;

public class EditCompanyInfoFragment
		extends BaseFragment
		implements PageCallback {
	public static final int DEFAULT_REQUEST_CODE = 0;
	/**
	 * Binding object for the layout; passing this fragment routes its confirm action to save and
	 * its cancel action to onCancel.
	 */
	public final CompanyInfoData infoData = new CompanyInfoData(this);
	/**
	 * Name and address as last loaded; save compares the fields against them to decide whether
	 * anything changed.
	 */
	public String companyName;
	public Address companyAddress;
	public TextBox nameBox;

	@Override
	public final void save() {
		// non-short-circuit: the address view is validated even if the name is invalid
		boolean validation =
				(nameBox != null && addressView != null) &&
				(nameBox.validate() == null) &
				addressView.isValid();
		if (!validation)
			return;

		// Before the load has delivered, companyName or companyAddress is null and this is true,
		// but the check below then returns at the null companyAddress, so nothing is sent.
		boolean dataHasChanged =
				(companyName == null || companyAddress == null) ||
				!StringUtil.equalsNullSafe(companyName,
						                          nameBox.getText()) ||
				!Objects.equals(companyAddress,
						addressView.getAddress());

		if (!dataHasChanged) {
			goBackwards();
			return;
		}

		final ControllerManager controllerManager = (ControllerManager) ViewModel.select(new TypeSwitchAdapter(19));
		// Returns silently when no controller manager is available or any needed view or loaded
		// value is missing.
		if (controllerManager == null ||
			    companyAddress == null || nameBox      == null ||
				addressView    == null
		)
			return;

		final CompanyEntry company = infoData.company;
		if (company == null)
			return;

		final String companyUuid = company.getUuid();
		final String name        = nameBox.getText();
		// The companyUuid field holds the account's uuid set in onStart, so it is sent as
		// accountUuid, while the company's own uuid goes first.
		final String accountUuid =  this.companyUuid;
		final Address address    = addressView.getAddress();
		// The VAT id comes from the loaded company, not from vatIdBox, so it is sent unchanged.
		final String  vatId      = infoData.company.getVatId();

		// The executor is kept in saveExecutor so onStop can cancel it; retry() is called to send
		// the request.
		saveExecutor = new SetCompanyExecutor(this, companyUuid, name, accountUuid, address, vatId);
		saveExecutor.retry();
	}

	@Override @Nullable
	public final View onCreateView(@NonNull final LayoutInflater inflater,
	                               @Nullable final ViewGroup group,
	                               @Nullable final Bundle savedInstanceState) {
		Context context =
				getContext();
		LayoutInflater layoutInflater =
				LayoutInflater.from(context);

		// attachToRoot is false because the fragment framework attaches the view returned from
		// onCreateView to the container.
		EditCompanyInfoScreenBinding binding =
				DataBindingUtil.inflate(layoutInflater,
						R.layout.edit_company_info_screen,
						group,
						/*attachToRoot*/false);

		binding.setViewModel   (ViewModel.instance);
		binding.setCompanyInfo (infoData);

		// Views are kept in fields so save, onViewCreated and the executor responses can reach
		// them; vatIdBox is the layout's phoneBox view.
		nameBox     = binding.nameBox;
		vatIdBox    = binding.phoneBox;
		addressView = binding.addressView;

		return binding.getRoot();
	}

	@Override
	public final void onStart() {
		super.onStart();

		final ViewModel viewModel = ViewModel.instance;
		final UuidOwner account = (viewModel != null) ? viewModel.getAccount() : null;
		// Without a ViewModel or an account there is no company to load, so the screen goes back
		// at once.
		if (account == null) {
			goBackwards();
			return;
		}

		final String companyUuid = account.getUuid();
		this.companyUuid = companyUuid;
		loadExecutor = new GetCompanyExecutor(this, companyUuid);
		loadExecutor.retry();
	}

	@Override
	public final void onStop() {
		// Pending requests are cancelled when the screen stops, and the fields are nulled so they
		// are not cancelled twice.
		if (loadExecutor != null) {
			loadExecutor.cancel();
			loadExecutor = null;
		}

		if (saveExecutor != null) {
			saveExecutor.cancel();

			saveExecutor = null;
		}

		super.onStop();
	}

	public GetCompanyExecutor loadExecutor;
	public TextBox vatIdBox;

	@Override
	public final void onViewCreated(@NonNull final View v,
	                                @Nullable final Bundle savedInstanceState) {
		super.onViewCreated(v, savedInstanceState);
		if (nameBox != null) {
			TextBoxValidationRule.Builder builder =
					new TextBoxValidationRule.Builder();

			// The name must not be empty; the check runs when focus leaves the box and on explicit
			// validation, showing the given message.
			builder.nonEmpty(R.string.edit_company_info_txbCompanyName_nonNull_validation,
					ValidationTriggers.Trigger.FocusLost,
					ValidationTriggers.Trigger.Explicit);

			nameBox.addValidations(builder.rules);
		}
		// The VAT id box is shown but cannot be edited.
		if(vatIdBox != null)
			vatIdBox.setEnabled(false);
	}

	public AddressView addressView;
	public SetCompanyExecutor saveExecutor;
	public String companyUuid;

	/**
	 * Loads the company for the given uuid; on dismissal of the wait dialog, DismissContinuation
	 * closes it and posts a Dashboard fragment event.
	 */
	public static final class GetCompanyExecutor
		extends FragmentRetryExecutor {
		public GetCompanyExecutor(final EditCompanyInfoFragment fragment,final String companyUuid) {
			super(fragment, new GetCompanyExecutor.DismissContinuation());
			this.companyUuid = companyUuid;
		}

		public final String companyUuid;

		/**
		 * Sends the lookup only when a controller manager exists and the uuid is non-null, and
		 * returns null in every case, so no request token is handed back.
		 */
		@Override
		@SuppressWarnings("SameReturnValue")
		public final RequestToken startRequest(@NonNull final WaitDialog waitDialog, @NonNull final Callback callback) {

			final ControllerManager controllerManager = (ControllerManager) ViewModel.select(new TypeSwitchAdapter(20));
			if (controllerManager != null) {
				if (companyUuid != null)
					controllerManager.getCompany().getCompanyByAccount(companyUuid, callback);
			}

			return null;
		}

		@Override
		public final void onResponse(@SuppressWarnings("unused") final int requestId,
		                                 @Nullable final Response response,
		                                 @Nullable final BaseFragment baseFragment,
		                                 @Nullable final WaitDialog waitDialog) {
			// The response is cast to GetCompanyByAccountResponse and used directly as the
			// CompanyEntry; a null fragment or response ends the handler.
			GetCompanyByAccountResponse companyResponse = (GetCompanyByAccountResponse)response;
			EditCompanyInfoFragment infoFragment = ((EditCompanyInfoFragment)baseFragment);
			if (infoFragment == null || companyResponse == null)
				return;

			final CompanyEntry company = companyResponse;

			final CompanyInfoData infoData = infoFragment.infoData;
			// The company is replaced and the change notified only when it differs, so an
			// identical reload triggers no rebinding.
			if (!Objects.equals(infoData.company, company)) {
				infoData.company = company;
				infoData.notifyPropertyChanged(57);
			}

			// Name and address are stored as the baseline that save compares against.
			String companyName = company.getName();
			infoFragment.companyName = companyName;

			Address address = company.getAddress();
			infoFragment.companyAddress = address;

			{
				final TextBox nameBox = infoFragment.nameBox;
				if (nameBox != null) {
					// Each field is filled and enabled only when its view exists.
					nameBox.setText(companyName);
					nameBox.setEnabled(true);
				}
			}

			{
				final AddressView addressView = infoFragment.addressView;
				if (addressView != null) {
					addressView.setAddress(company.getAddress());
					addressView.setEnabled(true);
				}
			}
		}

		public static final class DismissContinuation
			implements RetryExecutor.DismissContinuation<EditCompanyInfoFragment> {

			@Override
			public final boolean handleDismiss(@NonNull final EditCompanyInfoFragment fragment, @NonNull final WaitDialog waitDialog) {
				// Returns true to the retry executor after dismissing the dialog and posting the
				// event on the default EventBus.
				waitDialog.dismiss();

				CoreUtils.postFragmentEvent("Dashboard", EventBus.getDefault());

				return true;
			}
		}
	}

	/**
	 * Sends the collected company values as one update; on a response it makes the result the
	 * ViewModel's company and goes back.
	 */
	public static final class SetCompanyExecutor
		extends FragmentRetryExecutor {
		public final String  companyUuid;
		public final String  name;
		public final String  accountUuid;
		public final Address address;
		public final String  vatId;

		public SetCompanyExecutor(final EditCompanyInfoFragment fragment,
		                          final String                  companyUuid,
		                          final String                  name,
		                          final String                  accountUuid,
		                          final Address                 address,
		                          final String                  vatId) {
			super(fragment, CommonHelpers.createDismissContinuation());
			this.companyUuid = companyUuid;
			this.name        = name;
			this.accountUuid = accountUuid;
			this.address     = address;
			this.vatId       = vatId;
		}

		@Override
		public final RequestToken startRequest(@NonNull final WaitDialog waitDialog,
		                                       @NonNull final Callback   callback) {
			final ControllerManager controllerManager = (ControllerManager) ViewModel.select(new TypeSwitchAdapter(21));

			if (controllerManager != null) {
				// The request is skipped when name, accountUuid, address or vatId is null;
				// companyUuid is passed without a check, and null is returned either way.
				if ((name != null) && (accountUuid != null) && (address     != null) && (vatId != null))
					controllerManager.getCompany().updateCompany(companyUuid, name, accountUuid, address, vatId, callback);
			}

			return null;
		}

		@Override
		public final void onResponse(final int                           requestId,
		                                 @Nullable final Response            response,
		                                 @Nullable final BaseFragment baseFragment,
		                                 @Nullable final WaitDialog   waitDialog) {
			UpdateCompanyResponse companyResponse =
					(UpdateCompanyResponse)response;
			EditCompanyInfoFragment editCompanyInfoFragment =
					(EditCompanyInfoFragment)baseFragment;

			if (editCompanyInfoFragment == null || companyResponse == null)
				return;

			ViewModel.getInstance().setCompany(companyResponse);
			editCompanyInfoFragment.goBackwards();
		}
	}
}
