/*
 * Classifies a process name against the package name from AppContext2.context. A null name counts
 * as PROCESS_MAIN, just like the package name itself; any other name is PROCESS_OTHER.
 */
package unnamed;

/**
 * Tells the app's processes apart by name: the main process (the package name) and the others, named
 * "package:suffix".
 */
public class ProcessConfig {
    public static final int PROCESS_MAIN = 0;
    public static final int PROCESS_OTHER = 1;

    public static int getProcessType(String processName) {
        String packageName = AppContext2.context.getPackageName();
        return processName == null || processName.equals(packageName) ? PROCESS_MAIN : PROCESS_OTHER;
    }
}
