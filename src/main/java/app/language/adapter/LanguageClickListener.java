/*
 * On a tap, marks only the tapped row's language as selected, reports that language's id to the
 * activity and redraws the list.
 */
package app.language.adapter;

import android.view.View;

import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.language.controller.LanguageActivity;

import app.language.model.Language;

import k.p.c.g_2;

public final  class LanguageClickListener implements View.OnClickListener {


     public final LanguageAdapter.LanguageViewHolder holder;

     public final int position;

    @Override
    public final void onClick(View view) {

        final LanguageAdapter adapter = holder.adapter;
        final int adapterPosition = position;


        // Every item is visited, so only the tapped one stays selected. With three items and
        // position 1, items 0 and 2 are cleared, item 1 is set, and setSelectedLanguage receives
        // item 1's id.
        int index = 0;

        for(int size = adapter.items.size(); index < size; ++index) {

             Object entry = adapter.items.get(index);

            g_2.a(entry, "items[i]");

            Language lang = ( Language) entry;

            lang.selected = index == adapterPosition;

            if (lang.isSelected()) {

              adapter.activity.setSelectedLanguage(lang.id);

            }
        }


        // notify the adapter's observers that the data changed
        adapter.notifyDataSetChanged();

    }

    public LanguageClickListener( LanguageAdapter.LanguageViewHolder holder, Language language,  LanguageActivity activity, int position) {

          this.holder = holder;
          this.position = position;
    }
}
