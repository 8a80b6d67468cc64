/*
 * Runs the phone-code check screen. It uses the delivery policy to choose whether the next code
 * comes by SMS or by call, runs a 15-second countdown that keeps the resend button off, and checks
 * the entered code. onFirstViewAttach must run first, because it sets the policy that the resend
 * logic reads. Each resend switches between SMS and call unless the policy allows only one method.
 * Server results arrive through launchUI coroutines and go to the view.
 */
package com.briritia.farfor.mvp.authorisation.checkCode

import android.os.CountDownTimer
import pelmetia.errors.showMessage
import com.arellomobile.mvp.InjectViewState
import com.arellomobile.mvp.MvpPresenter
import com.briritia.farfor.data.repository.exception.ServerSideException
import com.briritia.farfor.models.DeliveryPolicy
import com.briritia.farfor.models.authorisation.CheckCodeModel
import com.briritia.farfor.mvp.Screens
import com.github.kittinunf.result.Result
import me.pelmetia.extension.launchUI
import ru.terrakok.cicerone.Router

@InjectViewState
class CheckCodePresenter(val router: Router
                         , val from: From
                         , val phone: String) : MvpPresenter<CheckCodeFragmentView>() {

    /**
     * Set in onFirstViewAttach; reading it earlier throws, so resendCodeClicked needs the first
     * view attach to have happened.
     */
    lateinit var typeDeliveryPolice: DeliveryPolicy
    /**
     * The entered code that onSendButtonClicked sends for checking; it starts empty.
     */
    var code = ""
    /**
     * The method that the next resend will use, not the one already used.
     */
    var currentMethod : CheckCodePresenter.CurrentMethod = CheckCodePresenter.CurrentMethod.SMS

    enum class CurrentMethod { CALL, SMS }

    val interactor = CheckCodeIntercator()

    /**
     * Counts down 15000 ms in 1000 ms ticks; the resend button stays off until onFinish.
     */
    val countDownTimer = object : CountDownTimer(15000, 1000) {

        override fun onFinish() {
            viewState.enableResendButtin(true)
            viewState.setTimer(0)
        }

        override fun onTick(ms: Long) {
            // Integer division truncates, so 14999 ms shows as 14.
            viewState.setTimer((ms / 1000).toInt())
        }

    }

    override fun onDestroy() {
        // Cancelled before destruction so that no tick or finish call reaches the view afterwards.
        countDownTimer.cancel()
        super.onDestroy()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        typeDeliveryPolice = interactor.getDeliveryPolicy()

        // No policy given: behave as SMS first
        if (typeDeliveryPolice == DeliveryPolicy.WITHOUT) {
            typeDeliveryPolice = DeliveryPolicy.SMS_FIRST
        }

        // SMS_FIRST and ONLY_CALL make a call the next resend method; CALL_FIRST and ONLY_SMS make
        // it an SMS.
        when (typeDeliveryPolice) {
            DeliveryPolicy.SMS_FIRST -> startTimerTaskWaitCall()
            DeliveryPolicy.WITHOUT -> startTimerTaskWaitCall()
            DeliveryPolicy.CALL_FIRST -> startTimerTaskWaitSMS()
            DeliveryPolicy.ONLY_SMS -> startTimerTaskWaitSMS()
            DeliveryPolicy.ONLY_CALL -> startTimerTaskWaitCall()
            else -> {}
        }

    }

    private fun startTimerTaskWaitSMS() {
        currentMethod = CheckCodePresenter.CurrentMethod.SMS
        viewState.setSms()
        restartTimer()
    }

    private fun startTimerTaskWaitCall() {
        currentMethod = CheckCodePresenter.CurrentMethod.CALL
        viewState.setCallPhone()
        restartTimer()
    }

    /**
     * Turns resend off before the countdown starts, so only onFinish turns it back on.
     */
    private fun restartTimer() {
        viewState.enableResendButtin(false)
        countDownTimer.start()
    }

    fun onSendButtonClicked() {
        // Clears any earlier incorrect-code hint before the new check runs.
        viewState.showIncorrectCode(false)
        launchUI {
            val call = interactor.checkCode(phone, code).await()
            when (call) {
                is Result.Success -> {
                    onPoneValidationSuccess(phone, code)
                    // The success metric is recorded only after the flow-specific navigation has
                    // run.
                    interactor.metric.smsCodeEntered(true)
                }
                is Result.Failure -> {
                    val exception = call.error
                    // Only ServerSideException shows the incorrect-code hint and records a failed
                    // entry; other failures show an error message.
                    when (exception) {
                        is ServerSideException -> {
                            interactor.metric.smsCodeEntered(false)
                            viewState.showIncorrectCode(true)
                        }
                        else -> viewState.showMessage(exception)
                    }
                }
            }
        }
    }

    fun onPoneValidationSuccess(phone: String, code: String) {
        // These are two separate checks, and a From value matches at most one of them.
        if (from == From.AUTHORIZATION)
            redirectToRecoverPassword(phone, code)

        if (from == From.REGISTRATION) {
            interactor.saveCheckCodeResult(CheckCodeModel(phone, code))
            router.exit()
        }
    }

    /**
     * Sends a code by the current method, then sets the next one. For example, with CALL_FIRST the
     * first resend sends an SMS and sets CALL; the second orders a call and sets SMS again. With
     * ONLY_SMS the method stays SMS.
     */
    fun resendCodeClicked() {
        when (currentMethod) {
            CurrentMethod.SMS -> {
                requestCodeBySms()
                if (typeDeliveryPolice == DeliveryPolicy.ONLY_SMS) startTimerTaskWaitSMS()
                else startTimerTaskWaitCall()
            }
            CurrentMethod.CALL -> {
                // The call request depends on the flow: password recovery or sign-up. The timer
                // restarts in both cases.
                if (from == From.AUTHORIZATION) requestCallForAuthorization()
                else if (from == From.REGISTRATION) requestCallForRegistration()

                if (typeDeliveryPolice == DeliveryPolicy.ONLY_CALL) startTimerTaskWaitCall()
                else startTimerTaskWaitSMS()
            }
        }
    }

    private fun requestCallForRegistration() {
        launchUI {
            // Success needs no action; only a failure reaches the view, as a message.
            val call = interactor.orderCallForSignup(phone).await()
            when (call) {
                is Result.Success -> {}
                is Result.Failure -> {
                    val error = call.error
                    viewState.showMessage(error)
                }
            }
        }
    }

    private fun requestCallForAuthorization() {
        launchUI {
            val call = interactor.orderCallForRecoverPassword(phone).await()
            when (call) {
                is Result.Success -> {}
                is Result.Failure -> {
                    val error = call.error
                    viewState.showMessage(error)
                }
            }
        }
    }

    private fun requestCodeBySms() {
        launchUI {
            // The SMS resend uses this one request for both flows.
            val call = interactor.recoverPasswordSignUp(phone).await()
            when (call) {
                is Result.Success -> {}
                is Result.Failure -> {
                    val error = call.error
                    viewState.showMessage(error)
                }
            }
        }
    }

    fun redirectToRecoverPassword(phone: String, code: String) {
        // replaceScreen swaps out this screen, so going back does not return to the code check.
        router.replaceScreen(Screens.RecoverPasswordScreen(phone, code))
    }

}
