package de.quadato.iotapi.automation;

import de.quadato.common.types.Selector;

/**
 * Selector creating plain payloads from {@link Automation} objects (mode 0)
 * or numeric values from {@link WeekDay} values (any other mode).
 */
@SuppressWarnings("NullableProblems")
public final class AutomationPayloadSelector implements Selector {
    public final int mode;

    /**
     * Creates a new instance of the {@link AutomationPayloadSelector} class.
     */
    public AutomationPayloadSelector(final int mode) {
        this.mode = mode;
    }

    @Override
    public final Object select(final Object sourceItem) {
        // Mode 0 expects Automation items and every other mode expects WeekDay items; a different
        // item type throws ClassCastException.
        switch (this.mode) {
            case 0:
                return new DiffAutomationsRequest.AutomationPayload((Automation) sourceItem);
            default:
                return ((WeekDay) sourceItem).getValue();
        }
    }
}
