package de.quadato.smokerapp.core.model.converter;

import androidx.annotation.NonNull;

import de.quadato.iotapi.account.AccountType;

/**
 * Represents a converter to transform a NavigationAccountType into a string or resourceId
 */
public final class NavigationAccountTypeConverter {

    /**
     * Gets the position in the available account type index (0 -> Company, 1 -> Personal)
     * @param accountType The {@link AccountType}
     * @return The index or -1
     */
    public static int getAccountTypeIndex(@NonNull AccountType accountType) {
        // Company maps to 0 and Personal to 1; any other account type yields -1.
        switch (accountType) {
            case Company:
                return 0;

            case Personal:
                return 1;

            default:
                break;
        }

        return -1;
    }
}
