/*
 * Interface a list screen implements so other code can replace, add or remove its items, and ask
 * it to kill, clean or force-clean selected items.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import java.util.List;

public interface ListHost {

    void setItems(List items);

    Activity getActivity();

    void addItems(List items);

    void removeItems(List items);

    Context getContext();

    void killSelected(List items);

    void cleanSelected(List items);

    void forceCleanSelected(List items);
}
