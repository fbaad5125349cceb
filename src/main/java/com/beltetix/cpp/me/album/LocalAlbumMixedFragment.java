/*
 * Album fragment whose view model is a LocalAlbumMixedViewModel, created lazily in this fragment's
 * own ViewModelStore. The lazy is built from two function objects: one returns this fragment, and
 * the other asks that owner for its store. The view model is created on the first getValue and
 * reused afterwards, and the getViewModel override reads the same lazy.
 */
package com.beltetix.cpp.me.album;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import com.beltetix.cpp.me.album.viewmodel.LocalAlbumMixedViewModel;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import kotlin.Lazy;

public final class LocalAlbumMixedFragment extends AlbumFragment {

  /**
   * The null factory producer means the fragment's default view model factory builds the instance.
   */
  public final Lazy<LocalAlbumMixedViewModel> viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(
      LocalAlbumMixedFragment.this,
      Reflection.getOrCreateKotlinClass(LocalAlbumMixedViewModel.class),
      new ViewModelStoreProvider(new FragmentProvider(this)),
      null);

  @Override
  public LocalAlbumMixedViewModel getViewModel() {
    return getLocalViewModel();
  }

  public final LocalAlbumMixedViewModel getLocalViewModel() {
    return viewModelLazy.getValue();
  }

  private static final class ViewModelStoreProvider extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {

    ViewModelStoreProvider(final Function0 ownerProducer) {
      super(0);
      this.ownerProducer = ownerProducer;
    }

    public ViewModelStore invoke() {
      // The store is fetched only when invoke runs, not when this object is created, so the field
      // initializer can wire it up before the fragment has a store.
      ViewModelStoreOwner owner = (ViewModelStoreOwner) ownerProducer.invoke();
      return owner.getViewModelStore();
    }

    private final Function0 ownerProducer;
  }

  private static final class FragmentProvider extends Lambda<Fragment> implements Function0<Fragment> {

    FragmentProvider(final Fragment fragment) {
      super(0);
      this.fragment = fragment;
    }

    @Override
    public final Fragment invoke() {
      return fragment;
    }

    private final Fragment fragment;
  }
}
