/*
 * Forwards the activity's create, start, stop and destroy callbacks into the IMvpView default
 * hooks, each one after the platform super call, so that presenters follow this activity's
 * lifecycle.
 */
package cn.melvono.base.mvp

import android.os.Bundle
import cn.allenex.base.BaseActivity

abstract class BaseMvpActivity : BaseActivity(), IMvpView<BaseMvpActivity> {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onMvpViewCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        onMvpViewStart()
    }

    override fun onStop() {
        super.onStop()
        onMvpViewStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        onMvpViewDestroy()
    }
}
