/*
 * Declares one rootLayout view and three bindable variables: a view model, a Template and an
 * observable TreeNode holder. BuildingTreeViewBindingImpl stores them.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import de.quadato.iotapi.location.Template;
import de.quadato.smokerapp.core.model.ViewModel;
import de.quadato.views.treeview.TreeNode;

public abstract class BuildingTreeViewBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @Bindable
  public ViewModel mViewModel;

  @Bindable
  public Template mTemplate;

  @Bindable
  public ObservableField<TreeNode> mTreeNode;

  public BuildingTreeViewBinding(Object _bindingComponent, View _root,
      RelativeLayout rootLayout) {
    // Two observable slots, matching the local field ids 0 and 1 handled in the implementation.
    super(_bindingComponent, _root, 2);
    this.rootLayout = rootLayout;
  }

  public abstract void setViewModel(@Nullable ViewModel viewModel);

  public abstract void setTemplate(@Nullable Template template);

  public abstract void setTreeNode(@Nullable ObservableField<TreeNode> treeNode);
}
