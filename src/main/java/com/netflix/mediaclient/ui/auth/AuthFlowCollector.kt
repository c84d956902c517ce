/*
 * Watches a stream of booleans and finishes the auth screen with a success event when a true value
 * arrives, the view model is unfinished, and its stored auth flow is WELCOME, LOGIN or PRIVACY.
 * The companion fills flowKey when the class loads, before any instance can read it in emit.
 */
package com.netflix.mediaclient.ui.auth

import kotlinx.coroutines.flow.FlowCollector

internal class AuthFlowCollector(private val model: SdkAuthViewModel) : FlowCollector<Boolean> {

    companion object {
        private lateinit var flowKey: String

        // Loads the string constants; a true flag loads them once more first.
        fun initStrings(access: Boolean) {
            if (access) {
                initStrings(false)
            }
            flowKey = SdkAuthViewModel.decodeString("")
        }

        init {
            initStrings(false)
        }
    }

    override suspend fun emit(value: Boolean) {
        val flow = model.authFlows.get<SdkAuthViewModel.AuthFlow>(flowKey)
        if (!model.finishedFlag.get() && value && flow in listOf(
                SdkAuthViewModel.AuthFlow.WELCOME,
                SdkAuthViewModel.AuthFlow.LOGIN,
                SdkAuthViewModel.AuthFlow.PRIVACY
            )
        ) {
            model.eventLiveData.postValue(SdkAuthViewModel.Event.FinishWithSuccess)
        }
    }
}
