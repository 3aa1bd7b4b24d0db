/*
 * Declares the first edit-tenant page binding: the same six variables the screen binding passes
 * down, plus references to the page's scroll view, location view, two recyclers, container and
 * four text views. A concrete subclass implements the setters that store these variables and
 * rebind the page.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.quadato.common.collections.observable.ItemBinding;
import de.quadato.iotapi.location.TenantInfo;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.datasetviews.locationview.LocationView;
import de.quadato.smokerapp.fragments.edittenant.EditTenantFragmentData;
import de.quadato.views.autosizetextview.AutoSizeTextView;
import de.quadato.views.customscrollview.CustomScrollView;

public abstract class EditTenantScreenPage1Binding extends ViewDataBinding {
  /**
   * Each field keeps the last value given to its setter, and the concrete binding reads it when it
   * rebinds.
   */
  @Bindable
  public EditTenantFragmentData mFragmentData;
  @Bindable
  public ItemBinding<TenantInfo> mTenantItemBinding;
  @Bindable
  public ObservableArrayList<TenantInfo> mTenantList;
  @Bindable
  public ItemBinding<TenantInfo> mListItemBinding;
  @Bindable
  public ObservableArrayList<TenantInfo> mListItems;
  @Bindable
  public ViewModel mViewModel;

  @NonNull
  public final CustomScrollView scrollView;

  @NonNull
  public final LocationView locationView;

  @NonNull
  public final RecyclerView tenantRecycler;

  @NonNull
  public final RecyclerView listRecycler;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final AutoSizeTextView titleText;

  @NonNull
  public final AutoSizeTextView subtitleText;

  @NonNull
  public final AutoSizeTextView hintText;

  @NonNull
  public final AutoSizeTextView footerText;

  public EditTenantScreenPage1Binding(Object _bindingComponent, View root, CustomScrollView scrollView,
        LocationView locationView, RecyclerView tenantRecycler,
        RecyclerView listRecycler, RelativeLayout container,
        AutoSizeTextView titleText, AutoSizeTextView subtitleText,
        AutoSizeTextView hintText, AutoSizeTextView footerText) {
    // 5 is the number of local observation slots the concrete page binding can register observed
    // values under.
    super(_bindingComponent, root, 5);
    this.scrollView = scrollView;
    this.locationView = locationView;
    this.tenantRecycler = tenantRecycler;
    this.listRecycler = listRecycler;
    this.container = container;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.hintText = hintText;
    this.footerText = footerText;
  }

  /**
   * The screen binding calls all six setters on this page, but only the view model and fragment
   * data setters on the other two pages.
   */
  public abstract void setViewModel(@Nullable ViewModel viewModel);

  public abstract void setTenantItemBinding(@Nullable ItemBinding<TenantInfo> tenantItemBinding);

  public abstract void setTenantList(@Nullable ObservableArrayList<TenantInfo> tenantList);

  public abstract void setListItemBinding(@Nullable ItemBinding<TenantInfo> listItemBinding);

  public abstract void setListItems(@Nullable ObservableArrayList<TenantInfo> listItems);

  public abstract void setFragmentData(@Nullable EditTenantFragmentData fragmentData);
}
