/*
 * Shows a closed-camera overlay inside the live preview, with an open button that calls the view
 * model's switchCameraEnable and has repeat taps debounced per device. Each secondary constructor
 * takes a controller, stores it and its view model, and then wires the clicks. show and hide only
 * toggle the inflated layout held inside this frame.
 */
package camera.controls

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.res.StringIds
import app.util.DebounceUtils
import app.video.controller.ChildWindow
import com.beltetix.cpp.databinding.LayoutCameraCloseBinding
import com.beltetix.cpp.device.preview.play.live.CameraLiveControllerView
import com.beltetix.cpp.device.preview.play.live.extra.CameraLiveController3To4View
import com.beltetix.cpp.device.preview.viewmodel.CameraLiveViewModel
import app.video.controller.BaseVideoWindowController
import common.ui.showShortRes
import app.video.controller.WindowStatus

internal class CameraCloseView constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ChildWindow {

    private lateinit var controller: BaseVideoWindowController
    private lateinit var viewModel: CameraLiveViewModel

    /**
     * Inflated with attachToParent true, so binding.root is the layout's own root, a child of this
     * FrameLayout, not this view.
     */
    private val binding = LayoutCameraCloseBinding.inflate(LayoutInflater.from(context), this, true)


    /**
     * Both secondary constructors assign controller and viewModel before setupView reads
     * viewModel; the primary constructor alone leaves both lateinit fields unset.
     */
    constructor(context: Context, controller: CameraLiveControllerView) : this(context) {
        this.controller = controller
        this.viewModel = controller.viewModel
        setupView()
    }

    constructor(context: Context, controller: CameraLiveController3To4View) : this(context) {
        this.controller = controller
        this.viewModel = controller.viewModel
        setupView()
    }

    private fun setupView() {
        // Registering a listener makes the root clickable, so taps on the overlay are handled here
        // instead of reaching views behind it.
        binding.root.setOnClickListener {
            onRootClick(it)
        }

        // DebounceUtils gets the device uuid as key, 16 * 1000 and two lambdas: one shows the
        // too-frequent tip, the other toggles the camera through the view model.
        var currentSn = viewModel.device?.uuid ?: ""
        with(DebounceUtils) {
            binding.tvOpenCamera.setDebouncedClick(
                currentSn, 16 * 1000,
                {
                    StringIds.tips_do_not_operate_frequently.showShortRes()
                }, {
                    viewModel.switchCameraEnable()
                }
            )
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onRootClick(v: View?) {
    }

    override fun getView(): CameraCloseView {
        return this
    }

    override fun onWindowStatusChanged(windowStatus: WindowStatus) {
    }

    override fun getPriority(): Int {
        return 99
    }

    /**
     * Hides only the inflated child; this FrameLayout itself keeps its own visibility and its
     * place in the controller.
     */
    fun hide() {
        binding.root.visibility = View.GONE
    }

    fun show(){
        binding.root.visibility = View.VISIBLE
    }

    override fun onVisibilityChanged(visible: Boolean) {
    }

}
