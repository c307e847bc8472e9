/*
 * Two strings that toString joins as first-second: ("a", "b") gives "a-b". A null part prints as
 * "null".
 */
package unnamed;

import androidx.annotation.NonNull;

public class StringPair {
    @NonNull
    public final String first;
    @NonNull
    public final String second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    @Override
    @NonNull
    public String toString() {
        return String.format("%s-%s", this.first, this.second);
    }
}
