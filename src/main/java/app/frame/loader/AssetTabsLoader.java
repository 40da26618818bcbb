/*
 * Produces the editor's categories. loadTabs builds one category from each key in the
 * asset_category_key resource, takes its priority from asset_category_priority and hands each to
 * the listener's onCategoryLoaded before it starts listening at assetUrl. Each child the database
 * then reports is converted to a FrameInfo, given its snapshot key and passed to onCategoryLoaded
 * as well. Other child events and cancellation only check their argument.
 */
package app.frame.loader;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import app.asset.download.AssetListFragment;
import app.frame.adapter.TabPagerAdapter;
import app.frame.model.FrameInfo;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;

import com.google.android.material.tabs.TabLayout;
import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.R;

import java.util.ArrayList;
import java.util.Iterator;

import k.p.c.g_2;

/**
 * Builds one tab and one AssetListFragment per category key, then listens at assetUrl for
 * categories delivered through onChildAdded().
 */
public final class AssetTabsLoader implements ChildEventListener {
    /**
     * Reference listened on by loadTabs; each call with a non-empty assetUrl replaces it.
     */
    public DatabaseReference loader;
    /**
     * Database path of the category children; when it is null or empty, listening is skipped.
     */
    public String assetUrl;
    /**
     * Receives every category, from the resources and from the database; while it is null,
     * onChildAdded drops each child.
     */
    public EditorCallback listener;

    // The callers read and clear the listened reference as query.
    public DatabaseReference getQuery() {
        return loader;
    }

    public void setQuery(DatabaseReference query) {
        loader = query;
    }

    /**
     * pContext must be non-null, because it supplies the two resource arrays read below.
     */
    public final void loadTabs(Context pContext) {
        if (pContext == null) {
            g_2.a("pContext");
            throw null;
        }
        ArrayList categories = new ArrayList();
        String[] stringArray = pContext.getResources().getStringArray(R.array.asset_category_key);
        // priorities is read at the same index as each key, so it needs at least as many entries
        // as there are keys, or the loop throws ArrayIndexOutOfBoundsException.
        int[] priorities = pContext.getResources().getIntArray(R.array.asset_category_priority);
        g_2.a(stringArray, "key");
        int i = 0;
        for (String value : stringArray) {
            g_2.a(value, "value");
            // For example, key abc with priority 5 gives FrameInfo("abc", "", "", "", "abc8", 5,
            // 0, -1, 8).
            String suffixedKey = value + "8";
            int priority = priorities[i];
            categories.add(new FrameInfo(value, "", "", "", suffixedKey, priority, 0, -1, 8));
            i++;
        }
        // Without a listener, no tabs or fragments are created, but listening below still starts.
        EditorCallback editorCallback = this.listener;
        if (editorCallback != null) {
            Iterator it = categories.iterator();
            // Resource categories reach the listener in array order, and this happens before the
            // listener is set up below.
            while (it.hasNext()) {
                FrameInfo frameInfo = (FrameInfo) it.next();
                editorCallback.onCategoryLoaded(frameInfo);
            }
        }
        // listen for the child entries stored under assetUrl
        if (!TextUtils.isEmpty(this.assetUrl)) {
            FirebaseDatabase instance = FirebaseDatabase.getInstance();
            String url = this.assetUrl;
            if (url != null) {
                // Calling loadTabs again creates a new reference and adds this object as a
                // listener on it too.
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
        // Children that arrive while listener is null are dropped, not queued.
        if (this.listener != null) {
            // Exceptions from conversion or from the callback are caught and dropped, so later
            // children still arrive.
            try {
                if (snapshot.exists()) {
                    // converts the stored value into a FrameInfo
                    FrameInfo frameInfo = snapshot.getValue(FrameInfo.class);
                    // A value that converts to null, or a child with no key, is skipped; otherwise
                    // the snapshot key goes to setK before the callback.
                    if (frameInfo != null) {
                        if (snapshot.getKey() != null) {
                            String key = snapshot.getKey();
                            if (key != null) {
                                frameInfo.setK(key);
                                EditorCallback editorCallback = this.listener;
                                if (editorCallback != null) {
                                    editorCallback.onCategoryLoaded(frameInfo);
                                } else {
                                    g_2.a();
                                    throw null;
                                }
                            } else {
                                g_2.a();
                                throw null;
                            }
                        } else {
                            return;
                        }
                    }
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

    @Override
    public void onCancelled(DatabaseError error) {
        if (error == null) {
            g_2.a("p0");
            throw null;
        }
    }
}
