/*
 * Shows a map legend dialog whose building image comes from a MapView found in the view hierarchy.
 * onCreateView inflates the legend layout. onViewCreated then searches for the first MapView,
 * copies its icon generator's bitmap into the building image and widens the dialog's root layout
 * to 80 percent of the screen width. When no MapView is found, the legend keeps its layout
 * defaults.
 */
package de.quadato.smokerapp.datasetviews.mapsview;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import de.quadato.common.application.ApplicationContextProvider;
import de.quadato.common.ui.ViewUtil;
import de.quadato.smokerapp.R;
import de.quadato.smokerapp.core.customdialog.CustomDialogFragment;
import de.quadato.views.maps.IconGenerator;
import de.quadato.views.maps.MapView;

public class LegendDialog extends CustomDialogFragment {

    /**
     * Sets the inherited cancelOnTouchOutside flag when the dialog is built, before any view
     * exists.
     */
    public LegendDialog() {
        cancelOnTouchOutside = true;
    }

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater,
                                   @Nullable ViewGroup container,
                                   @Nullable Bundle savedInstanceState) {
        // The view is inflated without a parent and is not attached. The binding object is dropped
        // and only its root view is returned.
        final View rootView = DataBindingUtil.inflate(
                LayoutInflater.from(this.getContext()),
                R.layout.buildingmapview_legend,
                null,
                false
        ).getRoot();
        return rootView;
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final View[] mapView;
        // The search starts at the top of this view's hierarchy rather than at the legend layout.
        // Only the first MapView found is used.
        if ((mapView = ViewUtil.findDescendantsOfExactClass(
                MapView.class,
                (ViewGroup)view.getRootView()
        )).length > 0) {
            if (mapView[0] instanceof MapView) {
                AppCompatImageView imageView = view.findViewById(R.id.imgBuilding);
                IconGenerator iconGenerator = ((MapView)mapView[0]).getIconGenerator();
                // If either the image view or the icon generator is missing, the image keeps
                // whatever the layout sets.
                if (imageView != null && iconGenerator != null) {
                    imageView.setImageBitmap(iconGenerator.getBitmap());
                }

                ConstraintLayout rootLayoutView = view.findViewById(R.id.legendDialogRoot);
                // The minimum width is 80 percent of the current activity's real screen width. For
                // example, 1080 px gives (int)(1080 * 0.8) = 864 px.
                rootLayoutView.setMinWidth(
                        (int)(ViewUtil.getRealScreenSize(ApplicationContextProvider.getCurrentActivity()).width * 0.8F)
                );
            }
        }
    }
}
