/*
 * Click handler for the tenant editor that makes the fragment's data select its current tenant.
 * Both branches act the same, so the type value does not change the outcome.
 */
package unnamed;

import android.view.View;

import de.quadato.smokerapp.fragments.edittenant.EditTenantFragment;
import de.quadato.smokerapp.fragments.edittenant.EditTenantFragmentData;

public final class EditTenantClickListener implements View.OnClickListener {
    public final int type;
    public final EditTenantFragment fragment;

    public EditTenantClickListener(EditTenantFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        EditTenantFragmentData editTenantFragmentData;
        switch (this.type) {
            case 0:
                // tenantData is read from the fragment at click time, so a replaced data object is
                // picked up. Its own tenant field is passed back to selectTenant.
                editTenantFragmentData = this.fragment.tenantData;
                editTenantFragmentData.selectTenant(editTenantFragmentData.tenant);
                return;
            default:
                editTenantFragmentData = this.fragment.tenantData;
                editTenantFragmentData.selectTenant(editTenantFragmentData.tenant);
                return;
        }
    }
}
