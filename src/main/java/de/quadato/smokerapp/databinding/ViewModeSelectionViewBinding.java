/*
 * Declares the bindable variables of the view-mode selector: a ViewModel and two ObservableBoolean
 * flags for the map and list modes. Alongside them are the list, map and tiles links and a
 * description view. The setters are abstract and ViewModeSelectionViewBindingImpl implements them.
 */
package de.quadato.smokerapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import de.quadato.smokerapp.core.model.ViewModel;

public abstract class ViewModeSelectionViewBinding extends ViewDataBinding {

    @Bindable
    public ViewModel mViewModel;
    @Bindable
    public ObservableBoolean mMapEnabled;
    @Bindable
    public ObservableBoolean mListEnabled;

    @NonNull
    public final de.quadato.views.linktextview.LinkTextView listLink;
    @NonNull
    public final de.quadato.views.linktextview.LinkTextView mapLink;
    @NonNull
    public final de.quadato.views.linktextview.LinkTextView tilesLink;
    @NonNull
    public final de.quadato.views.autosizetextview.AutoSizeTextView descriptionView;

    public ViewModeSelectionViewBinding(Object _bindingComponent, View _root
        , de.quadato.views.linktextview.LinkTextView listLink
        , de.quadato.views.linktextview.LinkTextView mapLink
        , de.quadato.views.linktextview.LinkTextView tilesLink
        , de.quadato.views.autosizetextview.AutoSizeTextView descriptionView
    ) {
        // Three observable slots, one each for the view model and the two flags, which the
        // implementation registers as slots 0, 1 and 2.
        super( _bindingComponent, _root, 3);
        this.listLink = listLink;
        this.mapLink = mapLink;
        this.tilesLink = tilesLink;
        this.descriptionView = descriptionView;
    }
    public abstract void setViewModel(@Nullable ViewModel viewModel);
    public abstract void setMapEnabled(@Nullable ObservableBoolean mapEnabled);
    public abstract void setListEnabled(@Nullable ObservableBoolean listEnabled);
}
