/*
 * Supplies the default lifecycle fan-out for a view. Each hook first recurses into the nested
 * views returned by getSupportMvpViews, then notifies this view's presenters. Implementers
 * override mvpPresents to use several presenters or mvpPresent to use one. getInstance supplies
 * the typed view that is passed to presenters on create. Hosts call the hooks in create, start,
 * stop, destroy order, as BaseMvpActivity does.
 */
package cn.melvono.base.mvp

import android.os.Bundle

interface IMvpView<T : IMvpView<T>> {
    val mvpPresent: IMvpPresent<T>? get() = null
    val mvpPresents: List<IMvpPresent<T>> get() = emptyList()
    fun setMvpPresent(present: IMvpPresent<T>) {}
    fun getInstance(): T

    fun onMvpViewCreate(savedInstanceState: Bundle?) {
        getSupportMvpViews().forEach {
            it.onMvpViewCreate(savedInstanceState)
        }

        val presents = mvpPresents
        // A non-empty mvpPresents always wins and mvpPresent is then ignored, so a view that
        // overrides both only drives the list.
        if (presents.isNotEmpty()) {
            presents.forEach {
                // getInstance is called once per presenter, and each presenter receives the view
                // as its concrete type T.
                it.onMvpPresentCreate(getInstance(), savedInstanceState)
            }
        } else {
            mvpPresent?.onMvpPresentCreate(getInstance(), savedInstanceState)
        }
    }

    fun onMvpViewStart() {
        getSupportMvpViews().forEach {
            it.onMvpViewStart()
        }

        val presents = mvpPresents
        if (presents.isNotEmpty()) {
            presents.forEach {
                it.onMvpPresentStart()
            }
        } else {
            mvpPresent?.onMvpPresentStart()
        }
    }

    fun onMvpViewStop() {
        getSupportMvpViews().forEach {
            it.onMvpViewStop()
        }

        val presents = mvpPresents
        if (presents.isNotEmpty()) {
            presents.forEach {
                it.onMvpPresentStop()
            }
        } else {
            mvpPresent?.onMvpPresentStop()
        }
    }

    fun onMvpViewDestroy() {
        getSupportMvpViews().forEach {
            it.onMvpViewDestroy()
        }

        val presents = mvpPresents
        if (presents.isNotEmpty()) {
            presents.forEach {
                it.onMvpPresentDestroy()
            }
        } else {
            mvpPresent?.onMvpPresentDestroy()
        }
    }

    /**
     * Nested views are always notified before this view's own presenters. The empty default means
     * no recursion happens.
     */
    fun getSupportMvpViews(): List<IMvpView<*>> {
        return emptyList()
    }
}
