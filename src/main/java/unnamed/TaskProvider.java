package unnamed;

import java.util.List;

/**
 * Supplies the current list of AdSlot2 tasks to its caller.
 */
public interface TaskProvider {
    List<AdSlot2> getTasks();
}
