package unnamed;

import android.content.Context;

/**
 * Fluent task configuration interface. Most setters return the builder for chaining, while
 * removeOption, setEnabled and reset return nothing. Options are keyed by int and checked with
 * hasOption, and the sequence ends with execute.
 */
public interface TaskBuilder {
    TaskBuilder withContext(Context context);

    TaskBuilder setNotifier(TaskSettings notifier);

    TaskBuilder setFilter(TaskFilter filter);

    TaskBuilder setOption(int option, OptionValue value);

    void removeOption(int option);

    boolean hasOption(int option);

    TaskBuilder setPolicy(TaskPolicy policy);

    TaskBuilder setCallback(TaskCallback callback);

    TaskBuilder setHandler(TaskHandler handler);

    TaskBuilder setTimeout(long timeout);

    void setEnabled(boolean isEnabled);

    void reset();

    boolean isRunning();

    void execute();

    long getElapsedTime();
}
