/*
 * Map screen where the user pans to a point and sends it to a chat as a location message. When the
 * map is ready, fine location is checked or requested, and the pending request is parked in
 * LocationPermissions until onRequestPermissionsResult resumes it. Once access is granted, three
 * provider listeners center the map on the first position and then unregister together. Each
 * camera stop starts a background reverse geocode for the address label, and the share button
 * sends the camera center before leaving the screen.
 */
package app.chat.location

import android.content.Context
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.fragment.app.Fragment
import app.chat.model.UserUIModel
import app.chat.model.toParticipantDomainEntityFromUi
import app.chat.model.toParticipantUiModelFromUser
import app.domain.entity.ChatMessageDTO
import app.message.options.LocationMessageOptions
import app.message.type.LocationType
import app.ui.base.BaseFragment
import app.ui.subnav.router.BackHandler
import app.ui.util.WeakLocationListener
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.evterex.R
import io.reactivex.rxkotlin.subscribeBy
import java.util.UUID
import kotlinx.android.synthetic.main.fragment_map_picker.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import permissions.dispatcher.PermissionUtils
import ru.terrakok.cicerone.android.support.SupportAppScreen
import timber.log.Timber
import app.util.rx.applySchedulers
import io.reactivex.rxkotlin.addTo
import app.ui.extensions.onClick
import app.util.showAlertDialog
import app.util.appSettingsAlert
import app.ui.util.toCameraUpdate
import app.ui.util.toLatLng
import app.util.withPermissions

class LocationPickerFragment : BaseFragment(), OnMapReadyCallback, BackHandler {

    /**
     * Koin-provided view model that holds the router, the send and chat-id use cases, chatId,
     * selectedUser and the disposables for the send.
     */
    override val viewModel: PickLocationViewModel by viewModel()
    /**
     * Stays null until onMapReady, so a share tap before then does nothing.
     */
    private var googleMap: GoogleMap? = null
    private var lastLatLng: LatLng? = null

    /**
     * Each provider gets its own listener object so removeLocationUpdates can unregister every one
     * of them, and the first reading from any provider stops all three.
     */
    private val gpsListener = createLocationListener()
    private val networkListener = createLocationListener()
    private val passiveListener = createLocationListener()

    override fun onMapReady(googleMap: GoogleMap?) {
        this.googleMap = googleMap
        // The callback's map parameter is nullable, and no listener or permission flow is wired
        // when it is null.
        if (googleMap != null) {
            // The activity's withPermissions helper gets the location rationale string, and its
            // block runs checkLocationPermission for this map.
            activity?.withPermissions(
                R.string.permission_location_rationale,
                listOf("android.permission.ACCESS_FINE_LOCATION"),
                {
                    checkLocationPermission(googleMap)
                }
            )
            // Shows the address of the point under the map center
            googleMap.setOnCameraIdleListener {
                // The camera target is read here on the main thread, because GoogleMap calls must
                // stay there, before the blocking lookup moves to a worker thread.
                val center = googleMap.cameraPosition.target
                val gcd = Geocoder(requireContext())
                // A new plain thread is started for every idle event, because
                // Geocoder.getFromLocation blocks on I/O.
                Thread {
                    try {
                        // Only one result is requested, and an empty list leaves the label
                        // unchanged.
                        val addresses: List<Address> = gcd.getFromLocation(center.latitude, center.longitude, 1)
                        if (addresses.isNotEmpty()) {
                            val address = addresses[0]
                            val addressLine = address.getAddressLine(0)
                            // The first address line is preferred. If it is null or empty, the
                            // country name is used instead, so for example a blank line with
                            // country "Spain" shows "Spain".
                            val addressName: String =
                                if (addressLine.isNullOrEmpty()) address.countryName else addressLine
                            if (addressName.isNotEmpty()) activity?.runOnUiThread {
                                // By the time this runs the fragment's view may be gone, and the
                                // synthetic tvAddress must not be touched then.
                                if (view != null) tvAddress.text = addressName
                            }
                        }
                    } catch (e: Exception) {
                        // Any lookup failure, such as no network, is only logged and the previous
                        // address text stays.
                        Timber.e(e)
                    }
                }.start()
            }
            googleMap.setOnMapClickListener {
                if (it != null) {
                    // Tapping moves the camera to the tapped point, which fires the idle listener
                    // and a new address lookup.
                    googleMap.moveCamera(it.toCameraUpdate())
                }
            }
        }
    }

    private fun checkLocationPermission(googleMap: GoogleMap) {
        if (PermissionUtils.hasSelfPermissions(requireActivity(), *LocationPermissions.locationPermissions)) {
            // If access is already granted, the prompt is skipped.
            enableUserLocation(googleMap)
        } else {
            // The callback is stored first so the result handler can resume with this map, and the
            // fragment's own requestPermissions routes the result back to this fragment.
            LocationPermissions.pendingRequest = PermissionRequestCallback(this, googleMap)
            requestPermissions(LocationPermissions.locationPermissions, LocationPermissions.REQUEST_LOCATION)
        }
    }

    fun enableUserLocation(map: GoogleMap) {
        // This is reached only after the location permission is held, which the my-location layer
        // requires.
        map.isMyLocationEnabled = true
        val mf = activity
        val lm = mf?.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        if (lm != null) {
            // When GPS is off, a dialog offers the system location settings, and updates below are
            // still requested from every provider.
            if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                activity?.let { act ->
                    act.showAlertDialog(
                        R.string.app_name,
                        R.string.screen_share_location_enable_gps_dialog,
                        true,
                        act.resources.getString(R.string.text_ok) to {
                            try {
                                // No activity may handle the settings intent, so a failure to
                                // launch is swallowed.
                                act.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                            } catch (ex: Exception) {
                            }
                        },
                        act.resources.getString(R.string.text_cancel) to null
                    )
                }
            }
            try {
                // Each provider is registered in its own try so an unavailable one does not block
                // the others. The values 1 ms and 0 m deliver every update until the listener
                // removes them.
                lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1L, 0f, gpsListener)
            } catch (ex: Exception) {
                Timber.e(ex)
            }
            try {
                lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1L, 0f, networkListener)
            } catch (ex: Exception) {
                Timber.e(ex)
            }
            try {
                lm.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 1L, 0f, passiveListener)
            } catch (ex: Exception) {
                Timber.e(ex)
            }
            // A cached position is tried immediately, GPS first and then network, so the map can
            // center before any live update arrives.
            var l = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER)
            if (l == null) {
                try {
                    lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1L, 0f, networkListener)
                    l = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
                } catch (ex: Exception) {
                    Timber.e(ex)
                }
            }
            if (l != null) {
                lastLatLng = l.toLatLng()
                // The map zooms to level 17 on the cached position, and a later live update
                // recenters it again.
                map.moveCamera(l.toLatLng().toCameraUpdate(17f))
            }
        }
    }

    override fun canGoBack(): Boolean {
        // Back always leaves through the router and reports the event as handled.
        viewModel.router.exit()
        return true
    }

    /**
     * Cicerone screen that builds the picker with its arguments, where either value may be null
     * but not both.
     */
    class FragmentCreator(
        private val chatId: String?,
        private val user: UserUIModel?
    ) : SupportAppScreen() {
        override fun getFragment(): Fragment {
            return LocationPickerFragment().apply {
                arguments = Bundle().apply {
                    if (chatId == null && user == null) {
                        // The check runs only when the router asks for the fragment, not when the
                        // creator is constructed.
                        throw IllegalArgumentException()
                    }
                    putString(CHAT_ID_EXTRA, chatId)
                    putParcelable(USER_EXTRA, user)
                }
            }
        }
    }

    companion object {
        /**
         * Bundle keys read back in onViewCreated.
         */
        const val CHAT_ID_EXTRA = "CHAT_ID_EXTRA"
        const val USER_EXTRA = "USER_EXTRA"
    }

    // Centers the map on the first received fix, then stops listening
    private fun createLocationListener(): LocationListener =
        WeakLocationListener(object : LocationListener {
            override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}
            override fun onProviderEnabled(provider: String?) {}
            override fun onProviderDisabled(provider: String?) {}
            // Only the first non-null position from any provider recenters the map, because
            // handling it unregisters all three listeners.
            override fun onLocationChanged(location: Location?) {
                if (location != null) {
                    lastLatLng = location.toLatLng()
                    googleMap?.moveCamera(location.toLatLng().toCameraUpdate(17f))
                    removeLocationUpdates()
                }
            }
        })

    private fun removeLocationUpdates() {
        // When the fragment is detached, activity is null and nothing is unregistered here.
        val lm = activity?.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        if (lm != null) {
            lm.removeUpdates(gpsListener)
            lm.removeUpdates(networkListener)
            lm.removeUpdates(passiveListener)
        }
    }

    override fun onDestroy() {
        // Updates are stopped before the fragment is torn down, so listeners no longer move a map
        // that is going away.
        removeLocationUpdates()
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Any request code other than REQUEST_LOCATION is ignored.
        when (requestCode) {
            LocationPermissions.REQUEST_LOCATION -> {
                // The stored request is granted only when the permission was given.
                if (PermissionUtils.verifyPermissions(*grantResults)) {
                    LocationPermissions.pendingRequest?.grant()
                } else {
                    // No rationale after a denial means the system will not prompt again, so the
                    // user is pointed to the app settings instead.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *LocationPermissions.locationPermissions)) {
                        activity?.appSettingsAlert(R.string.permission_location_rationale, NoOpAction)
                    }
                }
                // The slot is cleared on every outcome so a stale callback cannot be granted by a
                // later result.
                LocationPermissions.pendingRequest = null
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        btnBack.onClick {
            viewModel.router.exit()
        }
        btnShare.onClick {
            // Nothing happens until the map exists.
            googleMap?.let { map ->
                val latLng = map.cameraPosition.target
                // The message gets a random id, empty text and the camera center coordinates; a
                // center of 55.75, 37.61 becomes LocationMessageOptions(55.75, 37.61).
                val message = ChatMessageDTO(
                    UUID.randomUUID().toString(),
                    viewModel.chatId,
                    "",
                    LocationType,
                    LocationMessageOptions(latLng.latitude, latLng.longitude)
                )
                // The participant is present only when a user was passed in the arguments.
                val participant = viewModel.selectedUser?.toParticipantUiModelFromUser()
                // Success and failure both leave the screen, and an error is only logged. The
                // subscription is tied to the view model's disposables.
                viewModel.sendMessageUseCase.execute(message, participant?.toParticipantDomainEntityFromUi(), null)
                    .applySchedulers()
                    .subscribeBy(
                        onError = {
                            Timber.e(it)
                            viewModel.router.exit()
                        },
                        onComplete = {
                            viewModel.router.exit()
                        }
                    ).addTo(viewModel.disposables)
            }
        }
        (childFragmentManager.findFragmentById(R.id.map) as? SupportMapFragment)?.getMapAsync(this)
        viewModel.apply {
            // Safe casts turn a missing or wrong-typed argument into null.
            val chatId = arguments?.get(CHAT_ID_EXTRA) as? String
            val user = arguments?.get(USER_EXTRA) as? UserUIModel
            // The lateinit chatId is assigned here, synchronously in onViewCreated, so it is set
            // before any share tap can read it.
            this.chatId = createChatUseCase.resolveChatId(
                userId = user?.id,
                chatId = chatId
            )
            selectedUser = user
        }
    }

    override fun getLayoutId() = R.layout.fragment_map_picker
}
