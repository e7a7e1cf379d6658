package app.di

import com.google.gson.Gson

object GsonFactory : Function1<f0.a.a.e.a_2, Gson> {
    override fun invoke(it: f0.a.a.e.a_2): Gson {
        // Plain default Gson with no adapters or naming policy configured.
        return Gson()
    }
}
