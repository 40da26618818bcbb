/*
 * Holds one language choice: a non-null id and name plus a mutable selected flag, with value
 * equality over all three fields.
 */
package app.language.model;

import k.p.c.g_2;

public final class Language {

    public final  String id;
    public final  String name;
    /**
     * Unlike id and name, this is not final, because the click listener rewrites it on every tap.
     */
    public boolean selected;

    public final boolean isSelected() {
        return this.selected;
    }


    public Language(String id, String name, boolean isSelected) {

        if (id == null) {
            g_2.a("id");
            throw null;
        }

        if (name == null) {
            g_2.a("name");
            throw null;
        }

        this.id = id;
        this.name = name;
        this.selected = isSelected;
    }


    @Override
    public boolean equals(Object other) {

        // The same reference is equal at once; otherwise the other object must be a Language
        // matching id, name and selected.
        if (this != other) {

            if (other instanceof Language) {

                Language language = (Language)other;

                if (g_2.a((Object) id, (Object) language.id)
                        && g_2.a((Object) name, (Object) language.name)
                        && (selected == language.selected)
                ) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {


        String value = id;


        int hash = (value != null) ? value.hashCode() : 0;

        String code = name;

        int nameHash = (code != null) ? code.hashCode() : 0;

        int selectedHash = selected ? 1 : 0;

        // Uses the usual 31-multiplier mix. An id hash of 5, a name hash of 7 and selected true
        // give (5*31+7)*31+1 = 5023. Because selected is included, the hash changes whenever
        // selection changes.
        return (((hash * 31) + nameHash) * 31) + selectedHash;


    }


    @Override
    public String toString() {
        return "Language(id=" + id + ", name=" + name + ", isSelected=" + selected + ")";
    }
}
