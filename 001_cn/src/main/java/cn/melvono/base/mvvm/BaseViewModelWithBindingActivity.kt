/*
 * Adds nothing to BaseViewModelActivity beyond giving subclasses this type.
 */
package cn.melvono.base.mvvm

abstract class BaseViewModelWithBindingActivity<T : BaseMvvmViewModel> :
    BaseViewModelActivity<T>() {


}
