/*
 * Shows one shared location on a Google map inside a fragment, built from the latitude and
 * longitude stored in its argument bundle. onViewCreated reads those arguments into the location
 * field, wires the back and open-in-maps buttons, and asks the child map fragment for its map.
 * onMapReady then moves the camera, drops a pin and looks up an address on a background thread.
 * Location permission is checked when the map is ready; if it is missing, a callback is parked in
 * the shared LocationPermissions holder and handled in onRequestPermissionsResult under request
 * code 25.
 */
package app.chat.location

import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.MarkerOptions
import timber.log.Timber
import app.sync.ViewIds
import app.ui.base.BaseFragment
import app.ui.base.BaseViewModel
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.evterex.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.extensions.onClick
import app.ui.util.toCameraUpdate
import permissions.dispatcher.PermissionUtils

class MapViewerFragment : BaseFragment(), OnMapReadyCallback {

    companion object {

        /**
         * The bundle keys must match the ones onViewCreated reads, or the fragment fails when its
         * view is created.
         */
        fun newInstance(latitude: Double, longitude: Double): Fragment {
            val fragment = MapViewerFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            bundle.putDouble("LATITUDE_EXTRA", latitude)
            bundle.putDouble("LONGITUDE_EXTRA", longitude)
            return fragment
        }
    }

    /**
     * Navigation screen that builds this fragment for the given coordinates through newInstance.
     */
    class MapFragmentFactory(val latitude: Double, val longitude: Double) : ru.terrakok.cicerone.android.support.SupportAppScreen() {

        override fun getFragment(): Fragment = MapViewerFragment.newInstance(latitude, longitude)
    }

    private val viewModelLazy = viewModel<LocationViewModel>()

    override val viewModel: BaseViewModel get() = viewModelLazy.value

    override fun getLayoutId(): Int = R.layout.fragment_map_viewer

    private lateinit var location: LatLng

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing or non-Double argument throws IllegalStateException through error, so the
        // fragment must be created with newInstance.
        val latitude = arguments?.get("LATITUDE_EXTRA") as? Double
            ?: error("Arg LATITUDE_EXTRA is missing")
        val longitude = arguments?.get("LONGITUDE_EXTRA") as? Double
            ?: error("Arg LONGITUDE_EXTRA is missing")
        // Must be set before the map fragment gets this callback, because onMapReady and the open-maps
        // button read the lateinit location.
        location = LatLng(latitude, longitude)

        view.findViewById<ImageButton>(ViewIds.btnBack).onClick {
            viewModelLazy.value.router.exit()
        }

        view.findViewById<ImageButton>(ViewIds.btnOpenMaps).onClick {
            // Opens the point as a search query; for example, latitude 48.85 and longitude 2.35
            // give query=48.85,2.35, handled by whatever app accepts the view intent.
            val uri = Uri.parse("https://www.google.com/maps/search/?api=1&query=${location.latitude},${location.longitude}")
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        }

        // If the child fragment is absent or of another type, getMapAsync is skipped and
        // onMapReady never runs.
        val mapFragment = childFragmentManager.findFragmentById(R.id.map) as? SupportMapFragment
        mapFragment?.getMapAsync(this)
    }

    override fun onMapReady(map: GoogleMap?) {
        // A null map leaves the screen without a camera move, marker or address.
        if (map == null) return

        if (permissions.dispatcher.PermissionUtils.hasSelfPermissions(requireActivity(), *LocationPermissions.permissions)) {
            enableMyLocation(map)
        } else {
            // The callback keeps this fragment and map so a later grant can act on them; it is
            // cleared once a result with code 25 arrives.
            LocationPermissions.callback = LocationPermissionCallback(this, map)
            requestPermissions(LocationPermissions.permissions, 25)
        }

        map.setOnMapClickListener(LocationCameraListener(map))
        // The camera is moved before the lookup below, which reads the camera target rather than
        // location.
        map.moveCamera(location.toCameraUpdate(17f))

        // Marker at the shared location, drawn with the pin icon
        val locationMarker = MarkerOptions()
        locationMarker.position(location)
        val icon = BitmapDescriptorFactory.fromResource(R.drawable.pin_location)
        locationMarker.icon(icon)
        map.addMarker(locationMarker)

        // Shows the address of the camera target, falling back to the country name
        val latLng = map.cameraPosition.target
        // getFromLocation blocks, so it runs on a plain thread, and the result is posted back with
        // runOnUiThread.
        val geocoder = Geocoder(requireContext())
        Thread {
            try {
                // Asks for at most one result; an empty list ends the thread without touching the
                // view.
                val fromLocation: List<Address> = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1)
                if (fromLocation.isEmpty()) return@Thread
                val address = fromLocation[0]
                val addressLine: String? = address.getAddressLine(0)
                // A null or empty first address line falls back to the country name; if the chosen
                // text is empty, nothing is shown.
                val locationString: String = if (addressLine.isNullOrEmpty()) address.countryName else addressLine
                // activity and view are checked again before the update, so a fragment that lost
                // its view during the lookup is left alone.
                if (locationString.isNotEmpty()) activity?.runOnUiThread {
                    view?.findViewById<TextView>(ViewIds.tvAddress)?.text = locationString
                }
            } catch (e: Exception) {
                // Lookup failures, such as an unavailable geocoding service, are only logged, and
                // the address stays unchanged.
                Timber.e(e)
            }
        }.start()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Called directly from onMapReady when the location permission is already held.
     */
    fun enableMyLocation(map: GoogleMap) {
        map.isMyLocationEnabled = true
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // 25 matches the request code used in onMapReady; results with other codes are ignored
        // here.
        if (requestCode == 25) {
            // The callback runs only when every requested permission was granted, and it is
            // dropped either way.
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                LocationPermissions.callback?.grant()
            }
            LocationPermissions.callback = null
        }
    }
}
