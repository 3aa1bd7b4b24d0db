package de.quadato.smokerapp.datasetviews.editablelist;

import de.quadato.common.ui.validation.ValidationTriggers;

/**
 * Fails text that is no e-mail address (the platform's e-mail pattern).
 */
public class EmailValidationRule extends RegexValidationRule {


    public EmailValidationRule(ValidationTriggers.Trigger... triggers) {
        super(android.util.Patterns.EMAIL_ADDRESS, triggers);
    }
}
