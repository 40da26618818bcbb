/*
 * ViewModel that exposes the selected language as LiveData; setValue must be called on the main
 * thread and notifies active observers.
 */
package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class LanguageViewModel extends ViewModel {
    public final MutableLiveData<String> language = new MutableLiveData<>();

    public final MutableLiveData<String> getLanguage() {
        return language;
    }

    public final void setLanguage(String param) {
        this.language.setValue(param);
    }
}
