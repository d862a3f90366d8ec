/*
 * This is the presenter side of the lifecycle contract: every hook is a no-op by default except
 * destroy, which ends by calling detachView.
 */
package cn.melvono.base.mvp

import android.os.Bundle

interface IMvpPresent<View : IMvpView<View>> {
    fun onMvpPresentCreate(view: View? = null, savedInstanceState: Bundle? = null) {}
    fun onMvpPresentStart() {}
    fun onMvpPresentStop() {}
    fun onMvpPresentDestroy() {
        detachView()
    }

    fun updateView(view: View) {}

    fun detachView() {}
}
