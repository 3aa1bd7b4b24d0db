/*
 * Callback run with the edit-location fragment, held weakly, and a loaded building response. It
 * stores the building tree and an address from Address.Clone in the fragment's data. It then fills
 * the name box and address fields from the building, and finally starts a fresh template download
 * for the building's template uuid. Nothing happens when either the fragment or the response is
 * null.
 */
package de.quadato.smokerapp.fragments.editlocation;

import androidx.annotation.Nullable;

import de.quadato.common.types.WeakRunnable2;
import de.quadato.iotapi.location.Address;
import de.quadato.iotapi.location.BuildingTree;
import de.quadato.iotapi.location.GetBuildingResponse;
import de.quadato.smokerapp.core.FragmentRetryExecutor;

final class BuildingLoadedRunnable extends WeakRunnable2 {
    public BuildingLoadedRunnable(EditLocationFragment instance) {
        super(instance);
    }

    @Override
    public final void runWithArgs(@Nullable Object instance, @Nullable Object argument) {
        EditLocationFragment fragment = (EditLocationFragment) instance;
        // The argument must be a GetBuildingResponse; from here on it is used only through its
        // BuildingTree type.
        BuildingTree buildingTree = (GetBuildingResponse) argument;
        if (fragment != null && buildingTree != null) {
            EditLocationData data = fragment.data;
            // Notifies the bound properties only when a different building object arrived.
            if (buildingTree != data.buildingTree) {
                data.buildingTree = buildingTree;
                data.notifyPropertyChanged(24);

                final BuildingTree tree = data.buildingTree;
                data.address = tree != null ? Address.Clone(tree.getAddress()) : null;
                data.notifyPropertyChanged(12);
            }

            // The fields are refilled on every call, even when the same building object arrives
            // again, so anything typed into them is replaced.
            fragment.nameBox.setText(buildingTree.getName());
            // The building must carry an address, because each field call dereferences
            // getAddress().
            fragment.addressView.setStreetAddress(buildingTree.getAddress().getStreetAddress());
            fragment.addressView.setStreetNumber(buildingTree.getAddress().getNumber());
            fragment.addressView.setZipCode(buildingTree.getAddress().getZipCode());
            fragment.addressView.setCity(buildingTree.getAddress().getCity());
            fragment.addressView.setCountry(buildingTree.getAddress().getCountry());

            String templateUuid = buildingTree.getTemplateUuid();
            // Any running template download is cancelled and replaced, so only the download for
            // the latest building is kept.
            FragmentRetryExecutor executor = fragment.templateDownloader;
            if (executor != null) {
                executor.cancel();
            }

            fragment.templateDownloader = new EditLocationFragment.DownloadTemplateExecutor(fragment, templateUuid);
            fragment.templateDownloader.retry();
        }
    }
}
