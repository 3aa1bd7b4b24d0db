/*
 * Each Builder method creates one rule, appends it to a ConcurrentArrayList in call order and
 * returns the builder so calls can chain. Most methods pass their triggers to the rule's
 * constructor. add narrows the triggers of an existing rule itself, and email builds its rule
 * inline as an anonymous subclass. Rules read isEmptyAllowed and use getErrorMessage to turn a
 * resource id or a literal into the text they return.
 */
package de.quadato.views.textbox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import java.util.Collection;
import java.util.List;

import de.quadato.common.collections.concurrency.ConcurrentArrayList;
import de.quadato.common.globalization.Strings;
import de.quadato.common.network.web.Schemes;
import de.quadato.common.ui.validation.ValidationRule;
import de.quadato.common.ui.validation.ValidationTriggers;

/**
 * Base of the text box rules: says whether empty text passes, and gives the error text from a
 * string resource or, with no resource, a literal. The rules themselves are made by the
 * {@link Builder}.
 */
@SuppressWarnings("rawtypes")
public abstract class TextBoxValidationRule extends ValidationRule {
    /**
     * Fixed at construction; the email rule sets it to true.
     */
    private final boolean emptyAllowed;

    protected TextBoxValidationRule(boolean emptyAllowed) {
        this.emptyAllowed = emptyAllowed;
    }

    public final boolean isEmptyAllowed() {
        return this.emptyAllowed;
    }

    @Nullable
    protected final String getErrorMessage(@StringRes int errorStringResId, @Nullable String error) {
        // A resource id of 0 means none, so the literal is returned, which may itself be null.
        return errorStringResId != 0 ? Strings.getString(errorStringResId) : error;
    }

    /**
     * Collects rules for one text box in the order they are added; {@code TextBox.addValidations}
     * takes {@link #rules}.
     */
    public static class Builder {
        public final ConcurrentArrayList<ValidationRule> rules = new ConcurrentArrayList<>();

        public final Builder add(@NonNull TextBoxValidationRule rule, @Nullable ValidationTriggers.Trigger... triggers) {
            // With no triggers given, the rule keeps the triggers it already has. Otherwise
            // retainOnly is called on them with the given ones.
            if (triggers != null && triggers.length > 0) {
                rule.getTriggers().retainOnly(triggers);
            }
            rules.add(rule);
            return this;
        }

        public final Builder nonEmpty(@StringRes int errorStringResId, @Nullable ValidationTriggers.Trigger... triggers) {
            // nonEmpty builds the same rule as minLength(1, ...).
            rules.add(new TextLengthValidationRule(1, null, errorStringResId, triggers));
            return this;
        }

        public final Builder minLength(int min, @StringRes int errorStringResId, @Nullable ValidationTriggers.Trigger... triggers) {
            rules.add(new TextLengthValidationRule(min, null, errorStringResId, triggers));
            return this;
        }

        /**
         * Both bounds are nullable Long objects.
         */
        public final Builder range(@Nullable Long min, @Nullable Long max, @StringRes int errorStringResId, @Nullable ValidationTriggers.Trigger... triggers) {
            rules.add(new NumberValidationRule(min, max, errorStringResId, triggers));
            return this;
        }

        public final Builder minimum(double min, @Nullable ValidationTriggers.Trigger... triggers) {
            // This form takes a double minimum and no error resource.
            rules.add(new NumberValidationRule(min, triggers));
            return this;
        }

        public final Builder hostOrIp(@Nullable ValidationTriggers.Trigger... triggers) {
            rules.add(new HostOrIpValidationRule(triggers));
            return this;
        }

        public final Builder url(@StringRes int errorStringResId, @NonNull Collection<Schemes> allowed, @Nullable ValidationTriggers.Trigger... triggers) {
            rules.add(new UriValidationRule(allowed, errorStringResId, triggers));
            return this;
        }

        public final Builder email(@StringRes final int errorStringResId, @Nullable ValidationTriggers.Trigger... triggers) {
            // Created with emptyAllowed set to true, matching its own check that lets empty text
            // pass.
            return add(new TextBoxValidationRule(true) {
                @Nullable
                @Override
                public String validate(@NonNull Object value) {
                    // The cast requires the value to be a String; any other type throws
                    // ClassCastException.
                    final String s = (String) value;
                    // Empty text passes before the pattern is tried. Otherwise Android's
                    // EMAIL_ADDRESS pattern must match the whole string. No literal is given, so
                    // with a resource id of 0 getErrorMessage returns null.
                    return s.isEmpty() || android.util.Patterns.EMAIL_ADDRESS.matcher(s).matches() ? null : getErrorMessage(errorStringResId, null);
                }
            }, triggers);
        }

        public final Builder hexString(@StringRes int errorStringResId, @Nullable ValidationTriggers.Trigger... triggers) {
            rules.add(new HexStringValidationRule(errorStringResId, triggers));
            return this;
        }

        /**
         * validCharacters is a raw List, which is what the rawtypes suppression covers here.
         */
        public final Builder allowedCharacters(@NonNull List validCharacters, @Nullable ValidationTriggers.Trigger... triggers) {
            rules.add(new ValidCharactersValidationRule(validCharacters, triggers));
            return this;
        }
    }
}
