/*
 * Outcomes a message dialog can report: None, plus one for each of the three buttons.
 */
package de.quadato.common.navigation.messagedialog;

public enum DialogResult
{
    None,
    Positive,
    Negative,
    Neutral
}
