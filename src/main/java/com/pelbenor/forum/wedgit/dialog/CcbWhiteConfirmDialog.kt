/*
 * Bottom sheet that asks the user to confirm, showing the logged-in user's avatar, name and masked
 * phone under an app-named label. It also has a privacy icon that toggles privacyChecked and a
 * link that opens a bundled agreement page in a web view. Text passed to setContent is only stored
 * and copied into the views in onStart, so call it before show(). Callers attach their own
 * handlers through getOkButton and getCancelButton and read privacyChecked. The constructor casts
 * context to Activity, so it fails for any other context.
 */
package com.pelbenor.forum.wedgit.dialog

import account.UserDataManager
import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import com.pelbenor.forum.R
import com.pelbenor.forum.databinding.DialogCcbWhiteConfirmBinding
import com.pelbenor.forum.webviewlibrary.SystemWebviewActivity
import com.pelbenor.forum.wedgit.Button.VariableStateButton
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.qianfanyun.base.util.ImageLoader
import com.wangjing.utilslibrary.ResourcesUtils
import com.wangjing.utilslibrary.ScreenUtils
import com.wangjing.utilslibrary.StringUtils

class CcbWhiteConfirmDialog(context: Context) : BottomSheetDialog(context) {

    /**
     * The first access inflates the layout and installs it as the dialog content; setupViews in
     * init makes that first access, so setContentView has run before the bottom sheet container is
     * looked up.
     */
    private val binding by lazy {
        DialogCcbWhiteConfirmBinding.c(layoutInflater).apply {
            setContentView(root)
        }
    }
    private val peekHeight: Int = ScreenUtils.dp2px(context, 375f)
    private val activity: Activity = context as Activity
    private var behavior: BottomSheetBehavior<FrameLayout>? = null
    private var h5Name: String = ""
    private var description: String = ""
    /**
     * Starts false and flips on each tap of the privacy icon; callers read it to decide whether to
     * go on.
     */
    var privacyChecked: Boolean = false

    init {
        setupViews()
    }

    private fun setupViews() {
        ImageLoader.load(binding.imvAvatar, UserDataManager.getInstance().faceurl)
        binding.tvUserName.text = UserDataManager.getInstance().userName
        binding.tvPhone.text = StringUtils.hidePhone(UserDataManager.getInstance().phone)
        binding.tvUserInfo.text = ResourcesUtils.getString(R.string.app_name) + "用户信息"

        // The container exists only after setContentView; if findViewById returns null, the cast
        // throws.
        val bottomSheet = delegate.findViewById<FrameLayout>(R.id.design_bottom_sheet) as FrameLayout
        // A transparent container lets the layout's own background show through.
        bottomSheet.setBackgroundColor(context.resources.getColor(R.color.transparent))
        behavior = BottomSheetBehavior.from(bottomSheet)
        setCanceledOnTouchOutside(false)

        binding.imvPrivacy.setOnClickListener {
            // The icon is chosen from the old value, and the flag is flipped afterwards.
            if (privacyChecked) {
                binding.imvPrivacy.setImageResource(R.mipmap.ic_privacy_noselected)
            } else {
                binding.imvPrivacy.setImageResource(R.mipmap.ic_privacy_selected)
            }
            privacyChecked = !privacyChecked
        }

        binding.tvAgreement.setOnClickListener {
            SystemWebviewActivity.jump(context, "file:///android_asset/ccbagreement.html","",false,false,true,0,false,"")
        }
    }

    fun getOkButton(): VariableStateButton {
        return binding.btnOk
    }

    fun getCancelButton(): VariableStateButton {
        return binding.btnCancel
    }

    /**
     * Only stores the values; they reach the views on the next onStart.
     */
    fun setContent(h5Name: String, des: String) {
        this.h5Name = h5Name
        this.description = des
    }

    /**
     * Runs when setContentView installs the binding, so the width is set once the layout exists.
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
        // Applied on each start: 375 dp is 1125 px at density 3.
        behavior?.peekHeight = peekHeight
        binding.tvH5Name.text = h5Name
        binding.tvDes.text = description
    }
}
