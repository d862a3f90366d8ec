/*
 * Base ViewModel that receives activity lifecycle callbacks through empty open hooks. It relays
 * toast text through a shared flow that the host activity collects, and only logs when it is
 * cleared.
 */
package cn.melvono.base.mvvm

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.allenex.base.log.LogUtils
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

abstract class BaseMvvmViewModel : ViewModel() {

    companion object {
        private const val TAG = "BaseMvvmViewModel"
    }



    /**
     * The flow has no replay and no buffer. A message emitted while nothing collects is dropped,
     * and with a collector present, emit suspends until the collector takes the value.
     */
    protected val _toastMsg = MutableSharedFlow<String>()
    val toastMsg: SharedFlow<String> = _toastMsg.asSharedFlow()
    fun toast(msg: String) {
        // Launching in viewModelScope lets callers toast from non-suspending code. A pending emit
        // is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            _toastMsg.emit(msg)
        }
    }

    open fun onActivityCreate(savedInstanceState: Bundle?) {}
    open fun onActivityStart() {
    }

    open fun onActivityRestart() {
    }

    open fun onActivityResume() {
    }

    open fun onActivityStop() {
    }

    open fun onActivityDestroy() {
    }

    override fun onCleared() {
        super.onCleared()
        LogUtils.i(TAG,"$this onCleared")
    }
}
