/*
 * Maps a ProviderInfo to a ProviderInfoWrapper whose flag records whether the provider's account
 * UUID equals the account UUID of the fragment's registrations. Both kinds build the same wrapper.
 */
package unnamed;

import de.quadato.common.types.Selector;
import de.quadato.common.util.StringUtil;
import de.quadato.iotapi.sia.ProviderInfo;
import de.quadato.smokerapp.fragments.manageregistrations.ManageRegistrationsFragment;
import de.quadato.smokerapp.fragments.manageregistrations.ProviderInfoWrapper;

public final class ProviderInfoWrapperSelector implements Selector {
    public final int kind;
    public final ManageRegistrationsFragment fragment;
    public ProviderInfoWrapperSelector(ManageRegistrationsFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object select(Object obj) {
        switch (kind) {
            case 0:
                ProviderInfo providerInfo = (ProviderInfo) obj;
                // The fragment's registrations field is read on every call, so a later change to
                // its account shows up in the wrappers built after it.
                return new ProviderInfoWrapper(providerInfo, StringUtil.equalsNullSafe(this.fragment.registrations.getAccountUuid(), providerInfo.getAccountUuid()));
            default:
                ProviderInfo info = (ProviderInfo) obj;
                return new ProviderInfoWrapper(info, StringUtil.equalsNullSafe(this.fragment.registrations.getAccountUuid(), info.getAccountUuid()));
        }
    }
}
