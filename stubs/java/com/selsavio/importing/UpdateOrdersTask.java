// Stand-in for the host program, which is not to be had: posts the host's shipments back to a store.
package com.selsavio.importing;

import com.selsavio.cordage.base.Task;

public abstract class UpdateOrdersTask extends Task {
    public enum Input { SELECTED, ALLSHIPPED_OUTDATED }

    protected final Input input;

    public UpdateOrdersTask(Input input) {
        super("Update orders");
        this.input = input;
    }

    // Runs the task and prints its progress until it ends.
    public void startWithProgressDialog() {
        Thread thread = asBackgroundTask();
        thread.start();
        String shown = null;
        try {
            while (thread.isAlive()) {
                String workTask = getWorkTask();
                if (!workTask.equals(shown)) {
                    System.out.println(shown = workTask);
                }
                thread.join(100);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
