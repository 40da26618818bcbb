/*
 * Hosts a SupportFragment under an action bar whose title comes from the title extra and whose Up
 * arrow finishes the activity. The data extra, when present, goes to the LanguageViewModel scoped
 * to this activity. SupportFragment reads that same view model through its activity and loads
 * content for the language it holds.
 */
package com.obnorio.base.support;

import android.os.Bundle;
import android.view.MenuItem;

import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.R;
import androidx.appcompat.app.ActionBar;
import app.locale.LocaleActivity;
import app.viewmodel.LanguageViewModel;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import k.p.c.g_2;

public final class SupportActivity extends LocaleActivity {
    public LanguageViewModel viewModel;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_support);

        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        actionBar = getSupportActionBar();
        if(actionBar != null) {
            String title = getIntent().getStringExtra("title");
            if (title == null) {
                // A missing title extra gives an empty title rather than the default label.
                title = "";
            }
            actionBar.setTitle(title);
        }

        viewModel = new ViewModelProvider(this).get(LanguageViewModel.class);
        String code = getIntent().getStringExtra("data");
        // Without the data extra, no language is set here.
        if (code != null) {
            LanguageViewModel viewModel = this.viewModel;
            if (viewModel != null) {
                viewModel.setLanguage(code);
            }
        }

        // A recreated activity gets its SupportFragment back from the saved state.
        if (bundle != null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        SupportFragment supportFragment = new SupportFragment();
        transaction.add(R.id.container, supportFragment, (String) null);
        transaction.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem == null) {
            g_2.a("item");
            throw null;
        }
        // The Up arrow enabled in onCreate finishes this activity; any other item goes to the
        // superclass.
        if(menuItem.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }
}
