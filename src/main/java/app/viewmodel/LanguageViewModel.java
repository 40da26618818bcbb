package app.viewmodel;

import f.o.q;
import f.o.w;

public final class LanguageViewModel extends w {
    public final q<String> language = new q<>();

    /**
     * Always returns the same holder, created with the view model.
     */
    public final q<String> getLanguage() {
        return language;
    }

    public final void setLanguage(String param) {
        this.language.b(param);
    }
}
