/*
 * The constructor finds the chain heads, and execute starts them all and sets running to their
 * count. Each request's listener either runs the pair's next or calls chainEnded, which counts
 * chains down and reports once the last one ends. The results, the exceptions and the failed flag
 * are shared by all chains and are touched only from listener callbacks on the main looper.
 */
package com.zennotor.core.net.executor;

import com.zennotor.core.net.HttpResult;
import com.zennotor.core.net.TaskListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Runs task pairs: each pair that is no other's next starts a chain, and a pair's next runs once it
 * has succeeded. When every chain has ended, the callback gets the converted results keyed by
 * request class name, or the exceptions, or onError for an answer that failed.
 */
public class TaskExecutor {

    private final Callback callback;
    private final List<TaskPair> heads = new ArrayList<>();
    private final Map<String, Object> results = new HashMap<>();
    private final List<Exception> exceptions = new ArrayList<>();
    private boolean failed;
    private int running;

    public TaskExecutor(Callback callback, TaskPair... taskPairs) {
        this.callback = callback;
        // Example: pairs A, B and C with A.next = B give heads A and C, and B runs only after A
        // succeeds; null pairs are ignored.
        Set<TaskPair> nexts = new HashSet<>();
        for (TaskPair pair : taskPairs) {
            if (pair != null && pair.next != null) {
                nexts.add(pair.next);
            }
        }
        for (TaskPair pair : taskPairs) {
            if (pair != null && !nexts.contains(pair)) {
                heads.add(pair);
            }
        }
    }

    public void execute() {
        // With no heads, running is 0, nothing runs and the callback is never called.
        running = heads.size();
        for (TaskPair head : heads) {
            run(head);
        }
    }

    @SuppressWarnings("unchecked")
    private void run(final TaskPair pair) {
        pair.request.setTaskListener(new TaskListener<HttpResult>() {
            @Override
            public void onTaskStart(TaskListener<HttpResult> task) {
            }

            @Override
            public void onTaskComplete(TaskListener<HttpResult> task, HttpResult result, Exception e) {
                // Case order: a missing result with an exception is collected; a missing or
                // refused result, even one carrying an HQException, only sets failed; a success is
                // converted and stored.
                if (result == null && e != null) {
                    exceptions.add(e);
                } else if (result == null || !result.isSuccess()) {
                    failed = true;
                } else {
                    // Two pairs whose requests share a class leave only the later result under
                    // that key.
                    results.put(pair.request.getClass().getName(), pair.converter.convert(result));
                    if (pair.next != null) {
                        run(pair.next);
                        // The chain goes on, so chainEnded waits until this chain's last pair
                        // finishes or fails.
                        return;
                    }
                }
                chainEnded();
            }

            @Override
            public void onCancel() {
                // An intercepted answer ends its chain like a refusal, so its next never runs.
                failed = true;
                chainEnded();
            }
        });
        pair.request.execute();
    }

    private void chainEnded() {
        if (--running > 0) {
            return;
        }
        // Exceptions win over failed, and failed wins over success, so results from other chains
        // are dropped on any failure.
        if (!exceptions.isEmpty()) {
            callback.onException(exceptions);
        } else if (failed) {
            callback.onError();
        } else {
            callback.onSuccess(results);
        }
    }

    public interface Callback {

        void onSuccess(Map<String, Object> map);

        void onError();

        void onException(List<Exception> list);
    }
}
