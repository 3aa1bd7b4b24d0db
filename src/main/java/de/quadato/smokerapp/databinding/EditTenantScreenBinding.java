/*
 * Declares the variables and view references of the edit-tenant screen binding: a pager and three
 * page bindings. The concrete subclass supplies the setters, which store a variable, schedule a
 * rebind and pass the values on to the pages.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ViewDataBinding;

import de.quadato.common.collections.observable.ItemBinding;
import de.quadato.iotapi.location.TenantInfo;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.smokerapp.fragments.edittenant.EditTenantFragmentData;
import de.quadato.views.staticviewpager.StaticViewPager;

public abstract class EditTenantScreenBinding extends ViewDataBinding {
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

  /**
   * Binding of the first page, which is the only page that receives the tenant and list items
   * along with the shared variables.
   */
  @NonNull
  public final EditTenantScreenPage1Binding page1Binding;

  @NonNull
  public final EditTenantScreenPage2Binding page2Binding;

  @NonNull
  public final EditTenantScreenPage3Binding page3Binding;

  @NonNull
  public final StaticViewPager pager;

  public EditTenantScreenBinding(Object _bindingComponent, View root, EditTenantScreenPage1Binding page1Binding,
        EditTenantScreenPage2Binding page2Binding, EditTenantScreenPage3Binding page3Binding,
        StaticViewPager pager) {
    // 7 is the number of local observation slots, matching the ids 0 to 6 that the concrete
    // binding's onFieldChange handles.
    super(_bindingComponent, root, 7);
    this.page1Binding = page1Binding;
    this.page2Binding = page2Binding;
    this.page3Binding = page3Binding;
    this.pager = pager;
  }

  public abstract void setViewModel(@Nullable ViewModel viewModel);

  public abstract void setTenantItemBinding(@Nullable ItemBinding<TenantInfo> tenantItemBinding);

  public abstract void setTenantList(@Nullable ObservableArrayList<TenantInfo> tenantList);

  public abstract void setListItemBinding(@Nullable ItemBinding<TenantInfo> listItemBinding);

  public abstract void setListItems(@Nullable ObservableArrayList<TenantInfo> listItems);

  public abstract void setFragmentData(@Nullable EditTenantFragmentData fragmentData);
}
