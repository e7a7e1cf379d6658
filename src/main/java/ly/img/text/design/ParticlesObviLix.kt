/*
 * Configures a decorative text design that frames the text with one pair of particle holder images
 * and separates lines with a particle renderer. Both choices go through pickers registered in
 * randomSources. Each constructor sets a padding of 0.3 on every side. Decorative rows are
 * switched off, while the edge rows stay decorated.
 */
package ly.img.text.design

import android.os.Parcel
import android.os.Parcelable
import app.text.particles.BrushParticleDesign
import app.text.particles.CircleParticleDesign
import app.text.particles.Decoration
import app.text.particles.ParticleDesign
import app.text.particles.TriangleParticleDesign
import com.evterex.R
import ly.img.android.pesdk.backend.decoder.ImageSource
import util.random.RandomListPicker
import util.random.RandomRangePicker

open class ParticlesObviLix : DecorativeObviLix {

  constructor() : super("brivatix_text_design_particles", particleFonts) {
    padding.apply {
      top = 0.3f
      left = 0.3f
      bottom = 0.3f
      right = 0.3f
    }
  }

  constructor(parcel: Parcel)
      : super(parcel) {
    // This is repeated here because the parcel path runs only this constructor body. The values
    // are set after the superclass constructor returns.
    padding.apply {
      top = 0.3f
      left = 0.3f
      bottom = 0.3f
      right = 0.3f
    }
  }

  override val hasDecorativeRows: Boolean get() = false

  override val isEdgeRowDecorated: Boolean get() = true

  val particleRenderers = listOf<ParticleDesign>(
      BrushParticleDesign(),
      CircleParticleDesign(),
      TriangleParticleDesign()
  )

  /**
   * particleRenderers is declared first, so the list is initialized before this picker is built.
   */
  val lazyEffects = RandomListPicker { particleRenderers }.also { randomSources.plusAssign(it) }
  val randomizer = RandomRangePicker { 0..2 }.also { randomSources.plusAssign(it) }

  override fun pickDecorations(): Array<ImageSource> {
    // The range 0..2 matches the three branches. For example, a pick of 1 yields holders 03 and
    // 04.
    return when (randomizer.pick()) {
      0 -> arrayOf(
          ImageSource.create(R.drawable.brivatix_text_design_particle_holder_01),
          ImageSource.create(R.drawable.brivatix_text_design_particle_holder_02))
      1 -> arrayOf(
          ImageSource.create(R.drawable.brivatix_text_design_particle_holder_03),
          ImageSource.create(R.drawable.brivatix_text_design_particle_holder_04))
      2 -> arrayOf(
          ImageSource.create(R.drawable.brivatix_text_design_particle_holder_05),
          ImageSource.create(R.drawable.brivatix_text_design_particle_holder_06))
      else -> throw RuntimeException("Random out of range")
    }
  }

  /**
   * Each call goes through lazyEffects, so different lines can get different renderers.
   */
  override fun getLineBreaker(): Decoration {
    return lazyEffects.pick()
  }

  companion object {

    val particleFonts = listOf("brivatix_font_permanent_marker",
        "brivatix_font_wolesbro",
        "brivatix_font_wolesbro",
        "brivatix_font_montserrat_light")

    @JvmField
    val CREATOR: Parcelable.Creator<ParticlesObviLix> = object : Parcelable.Creator<ParticlesObviLix> {
      override fun createFromParcel(parcel: Parcel): ParticlesObviLix {
        return ParticlesObviLix(parcel)
      }

      override fun newArray(size: Int): Array<out ParticlesObviLix?> {
        return arrayOfNulls(size)
      }
    }

  }
}
