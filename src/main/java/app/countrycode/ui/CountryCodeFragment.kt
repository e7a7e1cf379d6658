package app.countrycode.ui

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.base.BaseFragment
import app.ui.fragment.FragmentFactoryHolder
import app.ui.subnav.router.BackHandler
import com.evterex.R
import com.evterex.presentation.view.fastscroll.FastScrollRecyclerView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.extensions.onClick
import app.ui.extensions.setEditable
import app.ui.extensions.onTextChanged

/**
 * Screen for searching and picking a country; back presses are routed through router.exit().
 */
class CountryCodeFragment : BaseFragment(), BackHandler {

    override fun getLayoutId(): Int = R.layout.fragment_country_code

    override val viewModel by viewModel<CountryCodeViewModel>()

    /**
     * The selected country is stored on the io scheduler, and router.exit() runs only after it
     * completes; errors go to handleError. The subscription is held in the view model's
     * disposables, and the filtered count is ignored.
     */
    val countryCodeAdapter = CountryCodeAdapter(clickListener = {
        val model = viewModel
        model.selectCountryCodeUseCase.countriesRepository.saveCountry(it)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = ViewModelErrorHandler(model), onComplete = NavigateBackAction(model))
            .addTo(model.disposables)
    }, filterCountListener = { _ -> })

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner so updates stop when the view is destroyed.
        viewModel.countryList.observe(viewLifecycleOwner, CountryListObserver(this))
        requireView().findViewById<FastScrollRecyclerView>(R.id.rvCountryList).adapter = countryCodeAdapter
        requireView().findViewById<FastScrollRecyclerView>(R.id.rvCountryList).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<ImageView>(R.id.imvAction).onClick {
            requireView().findViewById<EditText>(R.id.edtHeader).run {
                setEditable(true)
                requestFocus()
            }
        }
        requireView().findViewById<ImageView>(R.id.imvBack).onClick {
            viewModel.router.exit()
        }
        requireView().findViewById<EditText>(R.id.edtHeader).run {
            // Search stays disabled until imvAction enables and focuses it.
            setEditable(false)
            onTextChanged(SearchTextListener(this@CountryCodeFragment))
            onFocusChangeListener = FocusChangeListener(this@CountryCodeFragment)
        }
    }

    /**
     * Returns true in every case, after calling router.exit().
     */
    override fun canGoBack(): Boolean {
        viewModel.router.exit()
        return true
    }

    class CountryCodeFragmentFactory : FragmentFactoryHolder({
        CountryCodeFragment()
    })

    override fun onDestroyView() {
        view?.findViewById<FastScrollRecyclerView>(R.id.rvCountryList)?.adapter = null
        super.onDestroyView()
    }

    /** Looks a view of this screen up by id; null before the view is created. */
    fun findCachedView(id: Int): View? = view?.findViewById(id)
}
