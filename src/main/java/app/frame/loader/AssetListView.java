package app.frame.loader;

import java.util.ArrayList;

/**
 * Receiver for AssetListLoader: setItems gets the placeholders and setData gets each received
 * entry.
 */
public class AssetListView {
    public void setItems(ArrayList<Object> items) {
    throw null;
    }

    public void setData(Object data) {
    throw null;
    }
}
