/*
 * Runs a template's action on the template's current input. BatchItemTemplate.execute posts it to
 * the main thread after filling in that input.
 */
package de.quadato.common.batch;

public final class BatchTemplateRunnable implements Runnable {
    public final BatchItemFactory.BatchItemTemplate template;

    @Override
    public void run() {
        BatchItemFactory.BatchItemTemplate template = this.template;
        template.action.handle(template.input);
    }

    public BatchTemplateRunnable(BatchItemFactory.BatchItemTemplate template) {
        this.template = template;
    }
}
