// Stand-in for the host program, which is not to be had: a piece of work, run here or in the background.
package com.selsavio.cordage.base;

import com.selsavio.ui.messageconsole.MessageConsole;

import java.util.concurrent.Callable;

public abstract class Task implements Callable<Object> {
    private final String name;
    private String workTask = "";
    protected int workDone;
    protected int totalWork;

    public Task(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public abstract Object call() throws Exception;

    public Thread asBackgroundTask() {
        return new Thread(() -> {
            try {
                call();
            } catch (Exception e) {
                MessageConsole.addLineToHeader("Errors", name, String.valueOf(e));
            }
        }, name);
    }

    public void setWorkTask(String workTask) {
        this.workTask = workTask;
    }

    public String getWorkTask() {
        return workTask;
    }

    public int getWorkDone() {
        return workDone;
    }

    public int getTotalWork() {
        return totalWork;
    }

    // The host's progress dialogs have no cancel button here.
    public boolean isCancelAllowed() {
        return false;
    }

    public boolean isCancelling() {
        return false;
    }

    public void acknowledgeCancel() {
    }
}
