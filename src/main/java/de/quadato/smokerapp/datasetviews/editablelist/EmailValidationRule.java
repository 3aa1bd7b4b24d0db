package de.quadato.smokerapp.datasetviews.editablelist;

/**
 * Passes null as the pattern to the regex rule.
 */
public class EmailValidationRule extends RegexValidationRule {


    protected EmailValidationRule() {
        super(null);
    }
}
