package com.beltetix.cpp.widget.popup

import android.content.Context
import androidx.fragment.app.FragmentManager
import app.res.LayoutIds
import app.res.ViewIds
import com.beltetix.cpp.pet.videoedit.MoreMusicFragment
import com.lxj.xpopup.impl.FullScreenPopupView

class MoreMusicPopup(context: Context) : FullScreenPopupView(context) {

    private var fragmentManager: FragmentManager? = null

    private var musicFragment: MoreMusicFragment? = null

    /**
     * Without a fragment manager, onCreate() adds nothing and removeMusicFragment does nothing.
     */
    constructor(context: Context, fragmentManager: FragmentManager):this(context){
        this.fragmentManager = fragmentManager
    }

    override fun onCreate() {
        super.onCreate()
        val fragmentManager = this.fragmentManager ?: return

        val transaction = fragmentManager.beginTransaction()
        // Reuses the fragment from an earlier onCreate() unless removeMusicFragment cleared it. commit()
        // is asynchronous, so the fragment attaches later.
        val fragment = musicFragment ?: MoreMusicFragment()
        transaction.add(ViewIds.fl_more_music, fragment, "more_music_fragment")
        transaction.commit()

        musicFragment = fragment
    }

    fun removeMusicFragment(){
        val fragmentManager = this.fragmentManager ?: return
        val fragment = this.musicFragment ?: return
        val transaction = fragmentManager.beginTransaction()
        transaction.remove(fragment)
        transaction.commit()

        // Cleared so the next onCreate() creates a fresh fragment.
        this.musicFragment = null
    }

    override fun getImplLayoutId(): Int = LayoutIds.popup_more_music

}
