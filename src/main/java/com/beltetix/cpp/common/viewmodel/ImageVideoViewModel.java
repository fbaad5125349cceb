package com.beltetix.cpp.common.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.beltetix.common.base.mvvm.BaseViewModel;
import com.beltetix.common.database.entities.VFile;

import java.util.List;

public final class ImageVideoViewModel extends BaseViewModel {

    public final MutableLiveData<List<VFile>> files;

    public final MutableLiveData<Boolean> overlayVisible;

    /**
     * Both LiveData start with no value, so observers receive nothing until a list or an overlay
     * flag is first set or posted.
     */
    public ImageVideoViewModel() {
        files = new MutableLiveData<>();
        overlayVisible = new MutableLiveData<>();
    }

    public final MutableLiveData<List<VFile>> getFiles() {
        return files;
    }

    public final MutableLiveData<Boolean> getOverlayVisible() {
        return overlayVisible;
    }
}
