/*
 * Wraps a SafetyNet attestation call in an RxJava Single that emits true when the device fails the
 * basicIntegrity check and false when it passes. Each subscription sends a random UUID as the
 * nonce, then decodes the returned JWS payload and reads its basicIntegrity field. A missing JWS,
 * a non-boolean field, a JSON error and a failed task all go through tryOnError. An error that
 * arrives after the subscriber is gone is routed to RxJavaPlugins.onError.
 */
package app.splash

import android.util.Base64
import com.google.android.gms.safetynet.SafetyNet
import com.evterex.R
import com.evterex.presentation.splash.SplashActivity
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.plugins.RxJavaPlugins
import org.json.JSONException
import org.json.JSONObject
import java.util.UUID

class SafetyNetCheck(private val activity: SplashActivity)
    : SingleOnSubscribe<Boolean> {

    override fun subscribe(emitter: SingleEmitter<Boolean>) {
        // A new nonce is made per subscription, so subscribing again repeats the whole attestation
        // request.
        val identifier = UUID.randomUUID().toString()
        // Invoke the SafetyNet Attestation API with a request nonce.

        activity.run {
            SafetyNet.getClient(this)
                .attest(identifier.toByteArray(), getString(R.string.google_maps_key))
                .addOnSuccessListener(this) {
                    val result = it.jwsResult
                    if (result == null) {
                        val exception = Exception("jws is null")
                        // tryOnError returns false once the subscriber is disposed, and the error
                        // then goes to the global RxJava error handler.
                        if (!emitter.tryOnError(exception)) {
                            RxJavaPlugins.onError(exception)
                        }
                        return@addOnSuccessListener
                    }


                    try {
                        // The JWS body is the second dot-separated part, base64url encoded
                        val jwsBodyJson = String(
                            Base64.decode(result.split(".")[1], Base64.URL_SAFE or Base64.NO_WRAP),
                            charset("UTF-8")
                        )
                        // get throws JSONException when the key is absent, and the catch below
                        // turns that into an error signal.
                        val isBasicIncorrect = JSONObject(jwsBodyJson).get("basicIntegrity")
                        if (isBasicIncorrect is Boolean) {
                            // The value is inverted: basicIntegrity false is emitted as true,
                            // meaning the device failed the check.
                            emitter.onSuccess(isBasicIncorrect.not())
                        }else {
                            val exception = Exception(
                                "Can't parse jws " +
                                        "basicIntegrity is not boolean but $isBasicIncorrect"
                            )
                            if (!emitter.tryOnError(exception)) {
                                RxJavaPlugins.onError(exception)
                            }
                        }
                    } catch (e: JSONException) {
                        val exception = Exception("Can't parse jws", e)
                        if (!emitter.tryOnError(exception)) {
                            RxJavaPlugins.onError(exception)
                        }
                    }

                }
                .addOnFailureListener(this) { e ->
                    if (!emitter.tryOnError(e)) {
                        RxJavaPlugins.onError(e)
                    }
                }
        }
    }

}
