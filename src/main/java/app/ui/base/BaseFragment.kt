package app.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.ui.main.StatusBarActivity
import com.google.android.material.snackbar.Snackbar
import com.evterex.App
import com.evterex.R
import app.util.createProgressDialog
import app.util.hideKeyboard
import app.util.showAlertDialog

abstract class BaseFragment : Fragment() {

	abstract fun getLayoutId(): Int
	abstract val viewModel: BaseViewModel?

	/** Drops the subclass's view references; called once the view is destroyed. */
	open fun unbindViews() {}

	var progressDialog: AlertDialog? = null

	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
	): View {
		// Passing false leaves attaching to the fragment manager, which adds the returned view to
		// the container itself.
		return inflater.inflate(getLayoutId(), container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// Observers are tied to the view lifecycle, so they stop at onDestroyView and are not
		// stacked up when the view is created again.
		viewModel?.modalError?.observe(viewLifecycleOwner, Observer {
			context?.showAlertDialog(
				getString(R.string.text_error),
				it,
				false,
				Pair(getString(R.string.text_ok), {}),
				null
			)
		})

		viewModel?.snackBarMessage?.observe(viewLifecycleOwner, Observer {
			Snackbar
				.make(view, it, Snackbar.LENGTH_LONG)
				.show()
		})

		viewModel?.progress?.observe(viewLifecycleOwner, Observer { progress ->
			showProgress(progress)
		}
		)

		(activity as? StatusBarActivity)
			?.applyStatusBarStyle(null)
	}

	override fun onDestroyView() {
		// The progress dialog goes with the view; the progress observer shows it again on the next view.
		showProgress(false)
		super.onDestroyView()
		// Runs after super, so subclasses drop their view references once the view is gone.
		unbindViews()
	}

	override fun onDestroy() {
		// Asks the application's leak watcher to watch this fragment; fails if it was never set up
		context?.let {
			(it.applicationContext as App).refWatcher?.watch(this)
		}
		super.onDestroy()
	}

	fun showProgress(progress: Boolean) {
		// A new dialog is made only when none is showing, so repeated true values keep the current
		// one.
		if (progress && (progressDialog == null || !progressDialog!!.isShowing)) {
			progressDialog?.dismiss()
			progressDialog =
				context?.createProgressDialog()
			progressDialog?.show()
		} else if (!progress) {
			progressDialog?.dismiss()
			// Dropping the reference lets the next true value build a fresh dialog.
			progressDialog = null
		}
	}

	fun hideKeyboard() {
		activity?.hideKeyboard()
	}
}
