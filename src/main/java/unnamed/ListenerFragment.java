/*
 * Fragment base that keeps its selection listeners in insertion order, dropping duplicates.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import java.util.LinkedHashSet;

public abstract class ListenerFragment<S> extends Fragment {
  public final LinkedHashSet<SelectionListener<S>> listeners = new LinkedHashSet<>();
}
