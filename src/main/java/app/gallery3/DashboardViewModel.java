/*
 * Holds one fixed placeholder string in LiveData, set once in the constructor, which observers
 * read through getText.
 */
package app.gallery3;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class DashboardViewModel extends ViewModel {

    public MutableLiveData<String> text;

    public DashboardViewModel() {
        text = new MutableLiveData<>();
        text.setValue("This is dashboard fragment");
    }

    public LiveData<String> getText() {
        return text;
    }
}
