/*
 * Shows extracted music in a list fed by the activity-scoped VideoEditViewModel. LoadSir wraps the
 * RecyclerView and switches between the list and an empty view each time musicResult changes.
 * onResume calls scanExtractMusic(false) on every resume, and the result arrives through the same
 * observer.
 */
package com.beltetix.cpp.pet.videoedit

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.beltetix.common.base.ui.BaseFragment
import com.beltetix.common.widget.SwipeItemLayout
import com.beltetix.cpp.databinding.FragmentExtractMusicBinding
import com.beltetix.cpp.pet.adapter.LocalMusicAdapter
import com.beltetix.cpp.pet.viewmodel.VideoEditViewModel
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import emptystate.EmptyExtractMusicCallback
import app.protocol.startIntent
import callback.LoadingCallback
import route.IntentRoutes

class ExtractMusicFragment : BaseFragment<FragmentExtractMusicBinding>() {
    /**
     * The view model is scoped to the activity, so this fragment shares its state with the
     * activity's other users of it.
     */
    private val viewModel by viewModels<VideoEditViewModel>({ requireActivity() })
    private val musicAdapter by lazy {
        LocalMusicAdapter(this, viewModel, showMore = true, showEdit = true)
    }

    private var loadService: LoadService<*>? = null

    override fun initData() {
        val context = context ?: return
        loadService = LoadSir.Builder()
            .addCallback(LoadingCallback())
            .addCallback(EmptyExtractMusicCallback())
            .build()
            .register(binding.rvExtractMusic)

        // A null or empty result shows the empty view, while any items replace the adapter's whole
        // list.
        viewModel.musicResult.observe(this) {
            if (!it.isNullOrEmpty()) {
                loadService?.showSuccess()
                musicAdapter.setList(it)
            } else {
                loadService?.showCallback(EmptyExtractMusicCallback::class.java)
            }
        }

        // Lets rows built with SwipeItemLayout respond to swipe gestures inside this list.
        binding.rvExtractMusic.addOnItemTouchListener(
            SwipeItemLayout.OnSwipeItemTouchListener(context)
        )
        binding.rvExtractMusic.layoutManager = LinearLayoutManager(context)
        binding.rvExtractMusic.adapter = musicAdapter
        // Tapping the container opens the Help route.
        binding.rlExtractContainer.setOnClickListener {
            context.startIntent(IntentRoutes.Help.route)
        }
    }

    override fun onResume() {
        super.onResume()
        // Rescanning here refreshes the list whenever this screen comes back to the front.
        viewModel.scanExtractMusic(false)
    }
}
