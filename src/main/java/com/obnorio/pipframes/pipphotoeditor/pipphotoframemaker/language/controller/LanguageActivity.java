/*
 * Lets the user pick an app language from a two-column grid built from two parallel resource
 * arrays, then moves on to MainActivity. onCreate pairs each id with the name at the same index
 * and hands the list to LanguageAdapter. selectedLanguage holds whatever was last passed to
 * setSelectedLanguage, because this class never sets it itself. On Continue the stored language is
 * reset to English, then replaced by the chosen id unless that id is empty or "device". The
 * language screen is then marked done in AppPrefs, MainActivity starts and this activity finishes.
 */
package com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.language.controller;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.config.AppPrefs;
import app.resources.ViewIds;
import app.language.adapter.LanguageAdapter;
import app.language.model.Language;

import com.obnorio.base.appads.AppDb;
import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.R;
import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.main.MainActivity;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import k.p.c.g_2;

public final class LanguageActivity extends AppCompatActivity {
    /**
     * View lookup cache keyed by boxed view id, created lazily by _$_findCachedViewById.
     */
    public HashMap _$_findViewCache;
    /**
     * Id meaning keep the device language; choosing it leaves the English default in place.
     */
    public final String DEFAULT_LANGUAGE = "device";
    /**
     * Chosen language id; null until setSelectedLanguage runs, and the Continue handler treats
     * null like an empty choice.
     */
    public String selectedLanguage;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_language);
        String[] stringArray = getResources().getStringArray(R.array.language_id);
        String[] stringArray2 = getResources().getStringArray(R.array.language_name);
        ArrayList<Language> list = new ArrayList<>();
        g_2.a((Object) stringArray, "id");
        // The loop runs over the id array, so the name array needs at least as many entries or the
        // name lookup throws ArrayIndexOutOfBoundsException.
        int length = stringArray.length;
        for (int i = 0; i < length; i++) {
            String id = stringArray[i];
            g_2.a((Object) id, "id[i]");
            String name = stringArray2[i];
            g_2.a((Object) name, "name[i]");
            // The first entry starts out selected.
            list.add(new Language(id, name, i == 0));
        }
        LanguageAdapter languageAdapter = new LanguageAdapter(this, list);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        // The span lookup turns position 0 into a full-width row and puts the other entries two
        // per row.
        gridLayoutManager.setSpanSizeLookup(new LanguageSpanSizeLookup());
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(ViewIds.listLanguage);
        g_2.a((Object) recyclerView, "listLanguage");
        recyclerView.setLayoutManager(gridLayoutManager);
        ((RecyclerView) _$_findCachedViewById(ViewIds.listLanguage)).setHasFixedSize(true);
        RecyclerView recyclerView2 = (RecyclerView) _$_findCachedViewById(ViewIds.listLanguage);
        g_2.a((Object) recyclerView2, "listLanguage");
        recyclerView2.setAdapter(languageAdapter);
        ((Button) _$_findCachedViewById(ViewIds.buttonContinue)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AppPrefs appPrefs = AppPrefs.instance;
                Locale locale = Locale.ENGLISH;
                g_2.a((Object) locale, "Locale.ENGLISH");
                String language = locale.getLanguage();
                g_2.a((Object) language, "Locale.ENGLISH.language");
                // English is stored first so that an empty or "device" choice still leaves a
                // defined language; for example, a choice of "fr" ends with "fr" stored, while
                // "device" ends with "en".
                appPrefs.setLanguage(language);
                if (!TextUtils.isEmpty(LanguageActivity.this.getSelectedLanguage())) {
                    String selectedLanguage2 = LanguageActivity.this.getSelectedLanguage();
                    if (selectedLanguage2 == null) {
                        g_2.a();
                        throw null;
                    }
                    if (!g_2.a((Object) selectedLanguage2, (Object) DEFAULT_LANGUAGE)) {
                        AppPrefs appPrefs2 = AppPrefs.instance;
                        String selectedLanguage3 = LanguageActivity.this.getSelectedLanguage();
                        if (selectedLanguage3 == null) {
                            g_2.a();
                            throw null;
                        }
                        appPrefs2.setLanguage(selectedLanguage3);
                        LanguageActivity activity = LanguageActivity.this;
                        String selectedLanguage4 = activity.getSelectedLanguage();
                        if (activity == null) {
                            g_2.a("context");
                            throw null;
                        }
                        // The id is also written to the default shared preferences, and commit()
                        // writes synchronously, so the value is saved before MainActivity starts.
                        SharedPreferences.Editor edit = androidx.preference.PreferenceManager.getDefaultSharedPreferences(activity).edit();
                        edit.putString("Locale.Helper.Selected.Language", selectedLanguage4);
                        edit.commit();
                    }
                }
                // Marks the language screen as done; onBackPressed reads this flag to decide
                // whether to open MainActivity.
                AppPrefs.instance.setLangEnabled(false);
                // AppDb is initialised only when the launching intent carried the extra "data"
                // with the value "data".
                if (g_2.a((Object) LanguageActivity.this.getIntent().getStringExtra("data"), (Object) "data")) {
                    AppDb.Companion.init(LanguageActivity.this);
                }
                LanguageActivity languageActivity = LanguageActivity.this;
                languageActivity.startActivity(new Intent(languageActivity, MainActivity.class));
                LanguageActivity.this.finish();
            }
        });
    }

    /**
     * Looks a view up once and reuses it; a null from findViewById is stored too, but because get
     * then returns null, the lookup is repeated on the next call.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            this._$_findViewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onBackPressed() {
        // With the flag cleared, leaving this screen still lands on MainActivity; with it set,
        // back only closes the activity.
        if (!AppPrefs.instance.isLangEnabled()) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    public final void setSelectedLanguage(String str) {
        this.selectedLanguage = str;
    }

    public final String getSelectedLanguage() {
        return this.selectedLanguage;
    }
}
