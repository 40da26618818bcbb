/*
 * Loads one category's entries. loadAssets shows numbered placeholder labels and then starts
 * listening at the database path in assetUrl. Each child reported through onChildAdded becomes an
 * ItemInfo for the "g" key or a LabelInfo otherwise, takes the snapshot key and goes to the list
 * view's setData. category and listView must be set before loadAssets is called; other child
 * events and cancellation do nothing beyond checking their argument.
 */
package app.frame.loader;

import android.content.Context;
import android.text.TextUtils;

import app.frame.model.FrameInfo;
import app.frame.model.ItemInfo;
import app.frame.model.LabelInfo;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;

import java.util.ArrayList;

import k.p.c.g_2;

/**
 * Fills an AssetListView for one category. Placeholders come first from loadAssets, then one entry
 * per snapshot received through onChildAdded().
 */
public final class AssetListLoader implements ChildEventListener {
    /**
     * Reference this object listens on; each loadAssets call with a non-empty assetUrl replaces
     * it.
     */
    public DatabaseReference loader;
    /**
     * Database path to read; when it is null or empty, loadAssets shows placeholders only.
     */
    public String assetUrl;
    /**
     * Receives the placeholders and then each converted child; while it is null, onChildAdded
     * ignores every child.
     */
    public AssetListView listView;
    /**
     * Its getK() selects the entry type and the placeholder names, and its getL() sets the
     * placeholder count.
     */
    public FrameInfo category;
    public Context context;

    // The callers read and clear the listened reference as query.
    public DatabaseReference getQuery() {
        return loader;
    }

    public void setQuery(DatabaseReference query) {
        loader = query;
    }

    @Override
    public void onCancelled(DatabaseError error) {
        if (error == null) {
            g_2.a("p0");
            throw null;
        }
    }

    @Override
    public void onChildMoved(DataSnapshot snapshot, String previousKey) {
        if (snapshot == null) {
            g_2.a("p0");
            throw null;
        }
    }

    @Override
    public void onChildAdded(DataSnapshot snapshot, String previousKey) {
        if (snapshot == null) {
            g_2.a("p0");
            throw null;
        }
        // Children that arrive before category and listView are both set are dropped, not queued.
        if (this.category != null && this.listView != null) {
            // Any exception from conversion or setData is caught and dropped, so one bad child
            // does not stop later ones.
            try {
                if (snapshot.exists()) {
                    FrameInfo frameInfo = this.category;
                    if (frameInfo != null) {
                        String categoryKey = frameInfo.getK();
                        // gradient categories ("g") hold ItemInfo entries, the others LabelInfo
                        if (categoryKey.hashCode() == 103 && categoryKey.equals("g")) {
                            ItemInfo itemInfo = snapshot.getValue(ItemInfo.class);
                            // A null conversion result or a null key skips this child; otherwise
                            // the snapshot key is passed to setK before the entry reaches setData.
                            if (itemInfo == null || snapshot.getKey() == null) {
                                return;
                            }
                            String key;
                            key = snapshot.getKey();
                            if (key != null) {
                                itemInfo.setK(key);
                                AssetListView assetListView = this.listView;
                                if (assetListView != null) {
                                    assetListView.setData(itemInfo);
                                    return;
                                } else {
                                    g_2.a();
                                    throw null;
                                }
                            } else {
                                g_2.a();
                                throw null;
                            }
                        }
                        // Every key other than "g", including a hash match that fails equals, is
                        // read as a LabelInfo.
                        LabelInfo labelInfo = snapshot.getValue(LabelInfo.class);
                        if (labelInfo == null || snapshot.getKey() == null) {
                            return;
                        }
                        String key;
                        key = snapshot.getKey();
                        if (key != null) {
                            labelInfo.setK(key);
                            AssetListView assetListView;
                            assetListView = this.listView;
                            if (assetListView != null) {
                                assetListView.setData(labelInfo);
                                return;
                            } else {
                                g_2.a();
                                throw null;
                            }
                        } else {
                            g_2.a();
                            throw null;
                        }
                    }
                    g_2.a();
                    throw null;

                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onChildChanged(DataSnapshot snapshot, String previousKey) {
        if (snapshot == null) {
            g_2.a("p0");
            throw null;
        }
    }

    @Override
    public void onChildRemoved(DataSnapshot snapshot) {
        if (snapshot == null) {
            g_2.a("p0");
            throw null;
        }
    }

    /**
     * Must run after category and listView are set; with a null category it does nothing.
     */
    public final void loadAssets() {
        if (this.category != null) {
            ArrayList<Object> placeholders = new ArrayList<>();
            FrameInfo frameInfo = this.category;
            if (frameInfo != null) {
                String categoryKey = frameInfo.getK();
                // gradient categories ("g") start without placeholder items
                if (categoryKey.hashCode() != 103 || !categoryKey.equals("g")) {
                    // For example, key abc with getL() 3 adds abc1, abc2 and abc3, each built as
                    // LabelInfo(name, name, name, -1, 1); a getL() of zero or less adds none.
                    int l = frameInfo.getL();
                    for (int i = 1; i <= l; i++) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(frameInfo.getK());
                        sb.append(i);
                        String name = sb.toString();
                        placeholders.add(new LabelInfo(name, name, name, -1, 1));
                    }
                }
                AssetListView assetListView = this.listView;
                if (assetListView != null) {
                    // The placeholders replace the list before listening starts; without a
                    // listView they are dropped, but listening still begins.
                    assetListView.setItems(placeholders);
                }
                // TextUtils.isEmpty is true for both null and empty strings, so a missing path
                // means no listener is added.
                if (!TextUtils.isEmpty(this.assetUrl)) {
                    FirebaseDatabase instance = FirebaseDatabase.getInstance();
                    String url = this.assetUrl;
                    if (url != null) {
                        this.loader = instance.getReference(url);
                        Query reference = this.loader;
                        if (reference != null) {
                            reference.addChildEventListener(this);
                        } else {
                            g_2.a();
                            throw null;
                        }
                    } else {
                        g_2.a();
                        throw null;
                    }
                }
            } else {
                g_2.a();
                throw null;
            }
        }
    }

}
