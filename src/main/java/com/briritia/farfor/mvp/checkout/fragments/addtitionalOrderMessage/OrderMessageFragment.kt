/*
 * Shows a dialog-style screen for editing an order comment. It hands every click and keystroke to
 * OrderMessagePresenter, which owns the text, and it renders setMessage and notifyAboutResult
 * calls coming back from it. The fragment must be created through newInstance so the "message"
 * argument exists before the presenter is built.
 */
package com.briritia.farfor.mvp.checkout.fragments.addtitionalOrderMessage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.briritia.farfor.di.DaggerUtils
import com.briritia.farfor.mvp.BaseFragment
import com.briritia.farfor.utils.TextListener

import kotlinx.android.synthetic.main.dialog_checkout_order_message.view.*

import me.pelmetia.extension.onClick

import ru.farfor.R

class OrderMessageFragment : BaseFragment(), OrderMessageView {

    /**
     * Re-reads the bundle on each access and falls back to an empty string. The !! throws if the
     * fragment was created without arguments.
     */
    private val messageArg: String
        get() = arguments!!.getString("message", "")

    /**
     * Called when the library first needs a presenter. The argument text seeds it only then; later
     * edits live in the presenter.
     */
    @ProvidePresenter
    fun providePresenter() = OrderMessagePresenter(messageArg, DaggerUtils.appComponent.provideGlobalRouter())

    @InjectPresenter
    lateinit var presenter: OrderMessagePresenter

    companion object {
        fun newInstance(message: String) = OrderMessageFragment().apply {
            arguments = Bundle().apply {
                putString("message", message)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_checkout_order_message, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListeners()
    }

    /**
     * Requires the inflated view, so it must run from onViewCreated or later. Close and cancel
     * both just exit without reporting anything.
     */
    fun initListeners() {
        view!!.closeBT.onClick {
            presenter.close()
        }
        view!!.cancelBT.onClick {
            presenter.close()
        }
        view!!.applyBT.onClick {
            presenter.onApply()
        }
        view!!.commentTV.multiline = true
        // Fills the field from the presenter's current text, so a recreated view shows what the
        // user had typed.
        view!!.commentTV.text = presenter.message
        // Each edit overwrites presenter.message, so nothing is lost if the view is destroyed
        // before Apply.
        view!!.commentTV.editText.addTextChangedListener(TextListener {
            presenter.onMessageChanged(it)
        })
    }

    override fun setMessage(message: String) {
        view!!.commentTV.text = message
    }

    override fun notifyAboutResult(message: String?) {
        // Null means the comment was cleared. The value goes out under R.id.order_comment_listener
        // through BaseFragment's notifyFragment.
        notifyFragment(R.id.order_comment_listener, message)
    }
}
