/*
 * Shows one URL in a BaseWebView wrapped by a pull-to-refresh layout and a LoadSir load service.
 * The fragment is its own WebCallback, so page events drive the layout: onPageError switches to
 * the error view, onPageFinished shows either the content or the CacheBitmap view and ends any
 * refresh, and titles go to the listener set by the host. Pull-to-refresh, the retry action and
 * the public reload all reload the same web view. The binding exists only between onCreateView and
 * onDestroyView, so each later access goes through a null check.
 */
package com.beltetix.common.webview

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import callback.CacheBitmap
import callback.ErrorCallback
import header.RefreshHeaderView
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.scwang.smart.refresh.layout.api.RefreshLayout
import web.WebCallback
import com.beltetix.common.databinding.FragmentCommonWebBinding
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir

/**
 * Callers create instances through newInstance, so the URL travels in arguments and survives fragment
 * re-creation.
 */
class CommonWebFragment : Fragment(), WebCallback, OnRefreshListener {

    private var binding: FragmentCommonWebBinding? = null
    private var loadService: LoadService<*>? = null
    /**
     * Set by markNeedRefresh and cleared at the end of each onPageFinished, so it affects only the
     * next finished page.
     */
    private var needRefresh = false
    private var url = ""
    private var titleListener: ((String) -> Unit)? = null

    companion object {
        fun newInstance(url: String): CommonWebFragment {
            return CommonWebFragment().apply {
                arguments = Bundle().apply {
                    putString("url", url)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        url = arguments?.getString("url") ?: ""
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentCommonWebBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        try {
            binding?.webContent?.let { webview ->
                val parent = webview.parent as ViewGroup
                // Detaches the web view from its parent before destroying it; any failure during
                // this teardown is logged, and the binding is still cleared afterwards.
                parent.removeAllViews()
                webview.removeAllViews()
                webview.clearHistory()
                webview.onPause()
                webview.destroy()
            }
        } catch (e: Throwable) {
            Log.e("CommonWebFragment","onDestroyView",e)
        }
        binding = null
    }

    override fun onPause() {
        super.onPause()
        binding?.webContent?.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding?.webContent?.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            webContent.setCallbacks(this@CommonWebFragment)
            // Callbacks are set before loadUrl so that the first page's title, error and finish
            // events reach this fragment.
            webContent.loadUrl(url)
            smartRefreshLayout.setRefreshHeader(RefreshHeaderView(requireContext()))
            smartRefreshLayout.setOnRefreshListener(this@CommonWebFragment)
            // The retry action shows the ErrorCallback callback and then reloads. loadService is read
            // inside the lambda because it is assigned only after register returns.
            loadService = LoadSir.getDefault().register(webContent) { loadService?.showCallback(
                ErrorCallback::class.java) ?: Unit
                webContent.reload()
            }
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        binding?.webContent?.reload()
    }

    override fun onTitleReceived(title: String) {
        titleListener?.invoke(title)
    }

    override fun onPageError(url: String) {
        loadService?.showCallback(ErrorCallback::class.java)
    }

    override fun onPageFinished(url: String) {
        // A marked page shows the CacheBitmap view and disables pull-to-refresh, while an unmarked
        // page shows the content and enables it. For example, markNeedRefresh followed by a finish
        // gives CacheBitmap, and the next finish, with the flag now false, shows the content.
        if (needRefresh) {
            loadService?.showCallback(CacheBitmap::class.java)
            binding?.smartRefreshLayout?.setEnableRefresh(false)
        } else {
            loadService?.showSuccess()
            binding?.smartRefreshLayout?.setEnableRefresh(true)
        }
        // Ends the pull-to-refresh animation whichever branch ran.
        binding?.smartRefreshLayout?.finishRefresh()
        needRefresh = false
    }

    fun setTitleListener(listener: ((String) -> Unit)?) {
        titleListener = listener
    }

    override fun markNeedRefresh() {
        needRefresh = true
    }

    fun reload() {
        binding?.webContent?.reload()
    }

    fun handleBackPressed(): Boolean {
        // Returns false when the view is gone or has no history, which lets the activity finish.
        return binding?.webContent?.goBackIfPossible() == true
    }
}
