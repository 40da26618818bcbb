/*
 * Receives a full item list through setItems and then single entries through setData.
 */
package app.frame.loader;

import java.util.ArrayList;

public interface AssetListView {
    void setItems(ArrayList<Object> items);

    void setData(Object data);
}
