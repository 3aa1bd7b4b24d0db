/*
 * Runnable that calls updateViewState on the held TextBox each time it runs.
 */
package unnamed;

import de.quadato.views.textbox.TextBox;

public final class TextBoxRunnable implements Runnable {
    public final TextBox textBox;
    public TextBoxRunnable(TextBox textBox) {
        this.textBox = textBox;
    }

    @Override
    public final void run() {
        this.textBox.updateViewState();
    }
}
