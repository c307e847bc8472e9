/*
 * Implementers report a type code and an ad key; nothing here checks the code's range.
 */
package unnamed;

/**
 * The ad task behind a lucky-money entry: its kind (1 a web page, 2 an app download) and its ad key.
 */
public interface TaskRuntime {
    int getType();

    String getKey();
}
