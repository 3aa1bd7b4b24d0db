/*
 * The rules here fail only on the empty string, each with its own message, so which messages come
 * back shows which rules ran and in what order.
 */
package de.quadato.common.ui.validation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import de.quadato.common.ui.validation.ValidationTriggers.Trigger;

import org.junit.Test;

/** How a field's rule collection decides which rules run and which messages the field shows. */
public class CommonValidationTest {

    static CustomValidationRule<String> rule(String message, Trigger... triggers) {
        // With no triggers, null is passed instead of an empty array, and such a rule runs on
        // every trigger used below.
        return new CustomValidationRule<>(value -> value.isEmpty() ? message : null, triggers.length == 0 ? null : triggers);
    }

    static ValidationRuleCollection<String> collection(Validation<String>... rules) {
        ValidationRuleCollection<String> collection = new ValidationRuleCollection<String>() { };
        for (Validation<String> rule : rules)
            collection.add(rule);
        return collection;
    }

    @Test
    public void onlyEnabledRulesOfTheTriggerRunAndTheFirstMessageWins() throws ValidationException {
        CustomValidationRule<String> disabled = rule("disabled");
        disabled.setEnabled(false);
        ValidationRuleCollection<String> rules = collection(disabled, rule("on focus lost", Trigger.FocusLost), rule("required"), rule("second"));
        // ValueChanged: the disabled rule is skipped and the FocusLost rule does not match, so
        // "required" comes first.
        assertEquals("required", rules.firstError("", Trigger.ValueChanged));
        // FocusLost: the trigger-limited rule now runs and, being earlier in the list, wins over
        // "required".
        assertEquals("on focus lost", rules.firstError("", Trigger.FocusLost));
        assertNull(rules.firstError("text", Trigger.FocusLost));
    }

    @Test
    public void validateAllGivesOneMessagePerFailingRule() {
        // A rule that throws ValidationException yields the message "value is null" in validateAll
        // instead of escaping.
        Validation<String> throwing = value -> { throw new ValidationException(); };
        ValidationRuleCollection<String> rules = collection(rule("required"), rule("on go", Trigger.EditorActionGo), rule("again"), throwing);
        assertArrayEquals(new String[]{"required", "again", "value is null"}, rules.validateAll("", Trigger.Explicit));
        // Non-empty text passes every message rule, but the throwing one still reports, even with
        // a null trigger.
        assertArrayEquals(new String[]{"value is null"}, rules.validateAll("text", null));
    }
}
