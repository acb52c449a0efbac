/*
 * Full-width dialog anchored to the bottom of the screen, with block, report and cancel actions
 * for one user id. Block and report first check login and send the user to the login screen if not
 * logged in. Otherwise, block sends an async request and shows a toast on success, and report
 * hands off to ReportUtils. Every action dismisses the dialog, whichever branch ran.
 */
package com.pelbenor.forum.wedgit.dialog

import account.UserDataManager
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import api.UserService
import callback.BaseCallback
import com.pelbenor.forum.R
import com.pelbenor.forum.util.LoginUtils
import com.qianfanyun.base.entity.BaseEntity
import com.qianfanyun.base.util.ReportUtils
import com.wangjing.utilslibrary.ScreenUtils
import network.RetrofitManager
import retrofit2.Call

class ReportShieldDialog(context: Context,userid:Int) : Dialog(context, R.style.transparent_dialog) {

    lateinit var shieldTv: TextView
    lateinit var cancelTv: TextView
    lateinit var reportTv: TextView
    /**
     * Kept apart from the dialog's own context so the toast and report still use it after the
     * dialog is dismissed.
     */
    var hostContext: Context = context
    var userId:Int = userid

    private fun  onShieldClick(view: View) {
        if (!UserDataManager.getInstance().isLogin) {
            LoginUtils.jumpToLogin()
        } else {
            blockUser()
        }
        // Runs right after the request is queued; the request goes on after the dialog closes.
        dismiss()
    }

    private fun onReportClick(view: View) {
        if (!UserDataManager.getInstance().isLogin) {
            LoginUtils.jumpToLogin()
        } else {
            /**
             * 举报，传参（context）
             */
            ReportUtils.report(hostContext, userId)
        }
        dismiss()
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    /**
     * If shieldUser returns null, nothing is sent. Only a success shows feedback; other return
     * codes and failures are ignored.
     */
    fun blockUser() {
        RetrofitManager.getInstance().create(UserService::class.java)
                .shieldUser(userId)
                ?.enqueue(object : BaseCallback<BaseEntity<Any>>() {
                    override fun onSuc(response: BaseEntity<Any>?) {
                        Toast.makeText(hostContext, hostContext.getString(R.string.block_success), Toast.LENGTH_SHORT).show()
                    }

                    override fun onOtherRet(response: BaseEntity<Any>?, ret: Int) {}
                    override fun onFail(call: Call<BaseEntity<Any>>?, e: Throwable?, httpCode: Int) {}
                    override fun onAfter() {}
                })
    }

    private fun initView() {
        setContentView(R.layout.dialog_report_shield)
        shieldTv = findViewById(R.id.tv_shield_dialog)
        reportTv = findViewById(R.id.tv_report_dialog)
        cancelTv = findViewById(R.id.tv_dialog_report_shield)
        setCanceledOnTouchOutside(false)
        // Sets the width to the screen width and lets the height wrap the content; with bottom
        // gravity this gives a sheet along the lower edge.
        window?.setLayout(ScreenUtils.getScreenWidth(hostContext), WindowManager.LayoutParams.WRAP_CONTENT)
        window?.setGravity(Gravity.BOTTOM)
        shieldTv.setOnClickListener { onShieldClick(it) }
        reportTv.setOnClickListener { onReportClick(it) }
        cancelTv.setOnClickListener { onCancelClick(it) }
    }

    /**
     * Init blocks run in declaration order after the property initializers above, so hostContext
     * and userId are set before initView wires the listeners.
     */
    init {
        initView()
    }
}
