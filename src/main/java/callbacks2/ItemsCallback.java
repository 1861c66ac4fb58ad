/*
 * Notified with a raw List of items added or removed.
 */
package callbacks2;

import java.util.List;

public interface ItemsCallback
{
    public void onItemsAdded(List items);
    public void onItemsRemoved(List items);

}
