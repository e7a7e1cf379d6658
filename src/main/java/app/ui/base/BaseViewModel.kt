package app.ui.base

import android.app.Application
import androidx.annotation.StringRes
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.domain.entity.AppError
import app.ui.util.SingleLiveEvent
import com.evterex.App
import com.evterex.R
import io.reactivex.disposables.CompositeDisposable

abstract class BaseViewModel(application: Application) : AndroidViewModel(application) {

	val modalError: SingleLiveEvent<String> by lazy { SingleLiveEvent<String>() }
	/**
	 * Plain LiveData gives its last value to each new observer, so progress comes back when a
	 * view is created again; snack bar messages are delivered once.
	 */
	val progress: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
	val snackBarMessage: MutableLiveData<String> by lazy { SingleLiveEvent<String>() }

	@JvmField
	val disposables = CompositeDisposable()
	val app: App
		get() = getApplication<App>()

	fun getString(@StringRes id: Int): String = app.getString(id)

	/** Same as getString; the name some view-model helpers call. */
	fun getString2(@StringRes id: Int): String = getString(id)

	/** The progress LiveData, under the getter name some helpers call. */
	fun getProgress2(): MutableLiveData<Boolean> = progress

	override fun onCleared() {
		disposables.clear()
	}

	/**
	 * Unauthorized shows the unknown-error text. Other ApiError types go to handleDomainError, and
	 * any other throwable is ignored.
	 */
	fun handleError(e: Throwable) {
		val error: String? = when (e) {
			is AppError.UnknownError -> getString(R.string.system_error)
			is AppError.NetworkError -> getString(R.string.network_error)
			is AppError.ApiError.Unauthorized -> getString(R.string.unknown_error)
			else -> null
		}
		error?.run {
			modalError.value = this
		} ?: run {
			if (e is AppError.ApiError) {
				handleDomainError(e)
			}
		}
	}

	/**
	 * Does nothing by default. Subclasses override it to react to API errors.
	 */
	open fun handleDomainError(error: AppError.ApiError) {}
}
