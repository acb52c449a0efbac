/*
 * Bottom sheet that asks the user to confirm, showing the logged-in user's avatar, name, masked
 * phone and an app-named label. Title and description from setContent are stored and copied into
 * the views in onStart, so set them before show(). Callers wire the actions through getOkButton
 * and getCancelButton. The context must be an Activity, since the constructor casts it.
 */
package com.pelbenor.forum.wedgit.dialog

import account.UserDataManager
import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import com.pelbenor.forum.R
import com.pelbenor.forum.databinding.DialogWhiteConfirmBinding
import com.pelbenor.forum.wedgit.Button.VariableStateButton
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.qianfanyun.base.util.ImageLoader
import com.wangjing.utilslibrary.ResourcesUtils
import com.wangjing.utilslibrary.ScreenUtils
import com.wangjing.utilslibrary.StringUtils

class WhiteConfirmDialog(context: Context) : BottomSheetDialog(context) {

    /**
     * Lazy inflation also calls setContentView; setupViews in init makes the first access, so the
     * content exists before the bottom sheet lookup.
     */
    private val binding by lazy {
        DialogWhiteConfirmBinding.c(layoutInflater).apply {
            setContentView(root)
        }
    }
    private val peekHeight: Int = ScreenUtils.dp2px(context, 375f)
    /**
     * Throws ClassCastException if the dialog is built with a context that is not an Activity.
     */
    private val activity: Activity = context as Activity
    private var behavior: BottomSheetBehavior<FrameLayout>? = null
    private var h5Name: String = ""
    private var description: String = ""

    init {
        setupViews()
    }

    private fun setupViews() {
        ImageLoader.load(binding.imvAvatar, UserDataManager.getInstance().faceurl)
        binding.tvUserName.text = UserDataManager.getInstance().userName
        binding.tvPhone.text = StringUtils.hidePhone(UserDataManager.getInstance().phone)
        binding.tvUserInfo.text = ResourcesUtils.getString(R.string.app_name) + "用户信息"

        // The container exists only after setContentView; the cast throws if it is not found.
        val bottomSheet = delegate.findViewById<FrameLayout>(R.id.design_bottom_sheet) as FrameLayout
        bottomSheet.setBackgroundColor(context.resources.getColor(R.color.transparent))
        behavior = BottomSheetBehavior.from(bottomSheet)
        setCanceledOnTouchOutside(false)
    }

    fun getOkButton(): VariableStateButton {
        return binding.btnOk
    }

    fun getCancelButton(): VariableStateButton {
        return binding.btnCancel
    }

    /**
     * Only stores the values; they appear when onStart next runs.
     */
    fun setContent(h5Name: String, des: String) {
        this.h5Name = h5Name
        this.description = des
    }

    /**
     * Runs when the binding installs the content view, so the full display width is applied to the
     * window.
     */
    override fun onContentChanged() {
        super.onContentChanged()
        // Stretch the dialog window to the full display width
        val dm = activity.windowManager.defaultDisplay
        val lp = window?.attributes
        lp?.width = dm.width
        window?.attributes = lp
    }

    override fun onStart() {
        super.onStart()
        // Reapplied on each start: 375 dp is 1125 px at density 3.
        behavior?.peekHeight = peekHeight
        binding.tvH5Name.text = h5Name
        binding.tvDes.text = description
    }
}
