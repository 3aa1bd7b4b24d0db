/*
 * Maps a stored integer to a hint: 1 gives Never, 2 gives Always, and any other value, including
 * 0, gives Focused.
 */
package de.quadato.views.textbox;

public enum PasswordHint {
    Focused, Never, Always;

    public static PasswordHint FromInteger(int value) {
        switch (value) {
            case 1: return PasswordHint.Never;
            case 2: return PasswordHint.Always;
            default: return PasswordHint.Focused;
        }
    }
}
