/*
 * Stack of NavigationItems for one account type that never looks empty to readers. When entries
 * run out, peek and peekSecond fall back to a freshly created root item without pushing it:
 * companies for a Company account, private houses otherwise.
 */
package de.quadato.smokerapp.core.model;

import androidx.annotation.NonNull;

import de.quadato.iotapi.account.AccountType;

import java.util.Stack;

final class NavigationStack extends Stack<NavigationItem> {

    private final AccountType type;

    public NavigationStack(final AccountType type) {
        this.type = type;
    }

    @Override
    public final synchronized NavigationItem peek() {

        if(size() == 0) {
            return type == AccountType.Company ? NavigationItem.createCompaniesItem(ViewModel.getInstance().getNavigation()) :
                    NavigationItem.createPrivateHousesItem(ViewModel.getInstance().getNavigation());
        } else {
            return super.peek();
        }
    }

    @NonNull
    public final NavigationItem peekSecond() {

        final int size = size();
        // With zero or one entries, the second from the top is the implied root.
        if(size <= 1) {
            return type == AccountType.Company ? NavigationItem.createCompaniesItem(ViewModel.getInstance().getNavigation()) :
                    NavigationItem.createPrivateHousesItem(ViewModel.getInstance().getNavigation());
        } else {
            return get(size - 2);
        }
    }

    /**
     * Pops the item's last occurrence and everything above it, then pushes the item back. For
     * example, [A,B,C,D] with B gives index 1 and three pops, ending at [A,B]. An item that is not
     * on the stack changes nothing.
     */
    public final void moveToTop(final NavigationItem item) {
        if(null  != item) {
            final int index = lastIndexOf(item);
            if(-1 != index) {
                final int stackSize = this.size();
                final int itemCount = stackSize - index;
                for (int i = 0; i < itemCount; i++) {
                    this.pop();
                }
                this.push(item);
            }
        }
    }

    public final AccountType getType() {
        return type;
    }

    @NonNull
    @Override
    public final synchronized String toString() {
        return "NavigationStack (" + type.getValue() + ")";
    }
}
