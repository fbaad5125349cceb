package com.beltetix.cpp.common.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.beltetix.common.base.mvvm.BaseViewModel;
import com.beltetix.common.database.entities.VFile;

import java.util.List;

public final class ImageVideoViewModel extends BaseViewModel {

    public final MutableLiveData<List<VFile>> files;

    public final MutableLiveData<Boolean> loading;

    /**
     * Both LiveData start with no value, so observers receive nothing until a list or a loading
     * flag is first set or posted.
     */
    public ImageVideoViewModel() {
        files = new MutableLiveData<>();
        loading = new MutableLiveData<>();
    }

    public final MutableLiveData<List<VFile>> getFiles() {
        return files;
    }

    public final MutableLiveData<Boolean> getLoading() {
        return loading;
    }
}
