/*
 * Album fragment backed by a RoiAlbumViewModel that is created lazily in this fragment's own
 * ViewModelStore and turns off multiple selection. One function object returns the fragment, and
 * another asks it for its store. The first getValue creates the view model, and later calls return
 * the same instance. getViewModel, the AlbumFragment override, reads through that lazy.
 */
package com.beltetix.cpp.me.album;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import com.beltetix.cpp.me.album.viewmodel.RoiAlbumViewModel;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import kotlin.Lazy;

public final class RoiAlbumFragment extends AlbumFragment {

  /**
   * Passing null as the factory producer leaves creation to the fragment's default view model
   * factory.
   */
  public final Lazy<RoiAlbumViewModel> viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(
      RoiAlbumFragment.this,
      Reflection.getOrCreateKotlinClass(RoiAlbumViewModel.class),
      new ViewModelStoreProvider(new FragmentProvider(this)),
      null);

  @Override
  public boolean isMultiSelectable() {
    // Returning false limits this album to single selection, whatever the base class allows by
    // default.
    return false;
  }

  @Override
  public RoiAlbumViewModel getViewModel() {
    return getRoiViewModel();
  }

  public final RoiAlbumViewModel getRoiViewModel() {
    return viewModelLazy.getValue();
  }

  private static final class ViewModelStoreProvider extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {

    ViewModelStoreProvider(final Function0 ownerProducer) {
      super(0);
      this.ownerProducer = ownerProducer;
    }

    public ViewModelStore invoke() {
      // The owner is resolved at each invoke rather than at construction, so the field initializer
      // above can run before the fragment has a ViewModelStore.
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
